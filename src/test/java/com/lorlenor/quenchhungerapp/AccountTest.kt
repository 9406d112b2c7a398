/*
 * Drives the Login screen and the screens it leads to under Robolectric, against the test server
 * inherited from ServerTest, and checks what each sign-in path leaves behind. Small helpers type
 * into views, click them by id, read the next started activity and the latest toast, and find the
 * referral dialog; signUp and logIn chain them in the order a user fills each form. Most tests act
 * on the UI, then wait with idleUntil for the server's reply to show as a toast, a dialog or a
 * finishing activity. They then assert on the shared prefs, the cart table and the shadow's queue
 * of started activities.
 */
package com.lorlenor.quenchhungerapp

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.EditText
import android.widget.TextView
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.lorlenor.quenchhungerapp.Activity.ForgetPwd
import com.lorlenor.quenchhungerapp.Activity.Login
import com.lorlenor.quenchhungerapp.Activity.MainActivity
import com.lorlenor.quenchhungerapp.Database.cartdata
import com.lorlenor.quenchhungerapp.fragments.Home2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Robolectric runs each test on the JVM with a simulated Android framework, so activities, dialogs
 * and toasts can be inspected through their shadows.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTest : ServerTest() {
    /**
     * setup() takes the activity through create, start and resume, so its views and click
     * listeners are ready when this returns.
     */
    private fun launch(): Login = Robolectric.buildActivity(Login::class.java).setup().get()

    private fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)

    private fun click(a: Activity, id: Int) = a.findViewById<TextView>(id).performClick()

    /**
     * nextStartedActivity takes the intent off the shadow's queue, so each call yields the
     * following start, or null once nothing more was started.
     */
    private fun opened(a: Activity) = shadowOf(a).nextStartedActivity?.component?.className

    /**
     * Null if no toast has been shown since the last ShadowToast.reset().
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /** The referral dialog Login shows (the latest dialog holding edtrefcode), or null. */
    private fun referral(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.findViewById<EditText>(R.id.edtrefcode) != null }

    /**
     * Clicks the sign-up tab before typing, so the sign-up form is the active one when its three
     * fields are filled and its button pressed.
     */
    private fun signUp(login: Login, phone: String, email: String, pwd: String) {
        click(login, R.id.signuptab)
        type(login, R.id.edtphno, phone)
        type(login, R.id.edtemail, email)
        type(login, R.id.edtpwd, pwd)
        click(login, R.id.signupbutton)
    }

    /**
     * The login form has its own fields (edtnumber, edtpassword), separate from the sign-up ones.
     */
    private fun logIn(login: Login, phone: String, pwd: String) {
        type(login, R.id.edtnumber, phone)
        type(login, R.id.edtpassword, pwd)
        click(login, R.id.loginbutton)
    }

    /** Clicks a social sign-in button and answers the sign-in screen it starts, as the SDK returns it. */
    private fun answer(login: Login, button: Int, result: Int, data: Intent?): ShadowActivity.IntentForResult {
        click(login, button)
        // Takes the intent the button started, with its request code, so receiveResult can route
        // the reply back to Login's onActivityResult as the sign-in screen's answer.
        val started = shadowOf(login).nextStartedActivityForResult
        shadowOf(login).receiveResult(started.intent, result, data)
        return started
    }

    @Test
    fun a1LaunchSignedInOpensMainActivityWithHome2() {
        // Because signedIn() is called before launch, Login must forward to MainActivity and
        // finish with no user input.
        signedIn()
        val login = launch()
        val started = shadowOf(login).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        assertTrue(login.isFinishing)
        // Built from the exact intent Login started, so any extras Login put in it reach
        // MainActivity.
        val main = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
        assertTrue(main.supportFragmentManager.fragments.any { it is Home2 })
    }

    @Test
    fun a2SignUpStoresCustomerEmptiesCartAndOffersReferral() {
        // A cart row inserted before sign-up lets the test show that signing up empties the cart.
        cartdata(RuntimeEnvironment.getApplication()).insert("r1", "p1", "Rice", 5f, 1, "", "R")
        val login = launch()
        signUp(login, "08070000001", "new@example.com", "ab12")
        // The referral dialog appearing marks the end of the asynchronous sign-up, so prefs are
        // only read after it.
        idleUntil { referral() != null }
        assertEquals("Guest", prefs.getString("name", ""))
        // Session id and customer code come from the server's reply, so the test only checks that
        // they are non-empty.
        assertTrue(prefs.getString("sessionid", "")!!.isNotEmpty())
        assertTrue(prefs.getString("custcode", "")!!.isNotEmpty())
        assertEquals("08070000001", prefs.getString("phno", ""))
        assertEquals("new@example.com", prefs.getString("email", ""))
        cartdata(login).readableDatabase.rawQuery("select * from cart", null).use { assertEquals(0, it.count) }
        // Skipping the referral still opens MainActivity.
        referral()!!.findViewById<TextView>(R.id.btnskip).performClick()
        assertEquals(MainActivity::class.java.name, opened(login))
    }

    @Test
    fun a2SignUpRefusesBadFieldsAndRegisteredAccounts() {
        val login = launch()
        signUp(login, "0807000", "bad", "abcd")
        // All three field errors appear at once, from local checks and with no server call.
        assertEquals("enter a valid Number", login.findViewById<EditText>(R.id.edtphno).error)
        assertEquals("between 4 and 6 alphanumeric characters", login.findViewById<EditText>(R.id.edtpwd).error)
        assertEquals("Enter a valid Email Address", login.findViewById<EditText>(R.id.edtemail).error)
        // a digit-only password after a letter-only one is still refused
        signUp(login, "08070000001", "new@example.com", "9876")
        assertEquals("between 4 and 6 alphanumeric characters", login.findViewById<EditText>(R.id.edtpwd).error)
        // Seven characters is over the 4 to 6 limit.
        signUp(login, "08070000001", "new@example.com", "ab1234x")
        assertEquals("between 4 and 6 alphanumeric characters", login.findViewById<EditText>(R.id.edtpwd).error)
        // No dialog at all shows that none of the invalid attempts reached the server step.
        assertNull(ShadowDialog.getLatestDialog())
        // A phone number that is already registered is refused even with a new email; after that,
        // a new phone with a known email is refused too.
        signUp(login, "08031234567", "new@example.com", "ab12")
        idleUntil { toast() == "Allready Registered" }
        // Clears the first toast, so the next idleUntil waits for a new one instead of passing on
        // the old text.
        ShadowToast.reset()
        signUp(login, "08070000001", "ada@example.com", "ab12")
        idleUntil { toast() == "Allready Registered" }
        // custcode stays empty because neither refused sign-up stored a customer.
        assertEquals("", prefs.getString("custcode", ""))
    }

    @Test
    fun a3ReferralCodeShowsOtherCodesThenOpensMainActivity() {
        val login = launch()
        signUp(login, "08070000001", "new@example.com", "ab12")
        idleUntil { referral() != null }
        val dialog = referral()!!
        // An unknown code gets a toast reading "1" and leaves the dialog open for another try.
        dialog.findViewById<EditText>(R.id.edtrefcode).setText("9999")
        dialog.findViewById<TextView>(R.id.btnsubmit).performClick()
        idleUntil { toast() == "1" }
        assertTrue(dialog.isShowing)
        // A known customer code completes the referral; refer becomes done and MainActivity opens.
        dialog.findViewById<EditText>(R.id.edtrefcode).setText("1001")
        dialog.findViewById<TextView>(R.id.btnsubmit).performClick()
        idleUntil { prefs.getString("refer", "") == "done" }
        assertEquals(MainActivity::class.java.name, opened(login))
    }

    @Test
    fun a4LogInFillsPrefsAndOpensMainActivity() {
        val login = launch()
        logIn(login, "08031234567", "abc123")
        // Waits until Login finishes, then checks the fields that login stored.
        idleUntil { login.isFinishing }
        assertEquals("1001", prefs.getString("custcode", ""))
        assertEquals("Ada Okafor", prefs.getString("name", ""))
        assertEquals("ada@example.com", prefs.getString("email", ""))
        assertTrue(prefs.getString("sessionid", "")!!.isNotEmpty())
        assertEquals(MainActivity::class.java.name, opened(login))
    }

    @Test
    fun a4LogInRefusesBadFieldsWrongPasswordAndDeadServer() {
        val login = launch()
        // A 7-digit number and a 7-character password both fail the local checks.
        logIn(login, "0803123", "abc1234")
        assertEquals("enter a valid Number", login.findViewById<EditText>(R.id.edtnumber).error)
        assertEquals("Enter valid Password", login.findViewById<EditText>(R.id.edtpassword).error)
        // A letter-only and then a digit-only password are refused locally, and both give this
        // differently capitalised message; only the last one is asserted.
        logIn(login, "08031234567", "zzzz")
        logIn(login, "08031234567", "1111")
        assertEquals("Enter Valid Password", login.findViewById<EditText>(R.id.edtpassword).error)
        // A well-formed but wrong password reaches the server and is refused there.
        logIn(login, "08031234567", "abc999")
        idleUntil { toast() == "Login Failed you are using wrong credential" }
        // With the server stopped, the click resends the fields still typed in, and the request
        // failure gives a different toast.
        server.stop()
        click(login, R.id.loginbutton)
        idleUntil { toast() == "Login failed" }
        assertEquals("", prefs.getString("custcode", ""))
        // Across all these attempts no activity was started.
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun a5SkipAsGuest() {
        val login = launch()
        // Skipping as guest is synchronous, so no wait is needed before prefs and the started
        // activity are checked.
        click(login, R.id.imageView4)
        assertEquals("Guest", prefs.getString("name", ""))
        assertEquals(MainActivity::class.java.name, opened(login))
    }

    @Test
    fun a6GoogleSignInRegistersAndOffersReferral() {
        val login = launch()
        // The account is packed into the result intent that answer() returns to Login as the
        // sign-in reply.
        val account = GoogleSignInAccount.create("g-77", "gina@example.com", "Gina Obi", "tok-g-77", null)
        answer(login, R.id.googlelogin, Activity.RESULT_OK, GoogleSignIn.resultIntent(account))
        idleUntil { referral() != null }
        // The customer code is the one the test server assigns to a new social customer.
        assertEquals("1005", prefs.getString("custcode", ""))
        assertEquals("Gina Obi", prefs.getString("name", ""))
        assertEquals("gina@example.com", prefs.getString("email", ""))
    }

    @Test
    fun a6SocialSignInCancelledOrAlreadyReferred() {
        val login = launch()
        // Cancelled Google and Facebook sign-ins must leave no dialog and no stored customer.
        answer(login, R.id.googlelogin, Activity.RESULT_CANCELED, null)
        answer(login, R.id.login_button, Activity.RESULT_CANCELED, null)
        // Runs the main looper's pending tasks, so any late dialog would show before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals("", prefs.getString("custcode", ""))
        // a customer whose referral is done goes straight to MainActivity on the next sign-in
        prefs.edit().putString("refer", "done").commit()
        val account = GoogleSignInAccount.create("g-ngozi", "ngozi@example.com", "Ngozi Eze", "tok-ngozi", null)
        answer(login, R.id.googlelogin, Activity.RESULT_OK, GoogleSignIn.resultIntent(account))
        idleUntil { login.isFinishing }
        // The customer code the test server gives for this account.
        assertEquals("1003", prefs.getString("custcode", ""))
        assertNull(referral())
        assertEquals(MainActivity::class.java.name, opened(login))
    }

    @Test
    fun a7FacebookSignInRegistersAndOffersReferral() {
        val login = launch()
        val token = AccessToken("fb-tok-5", "fb-5", "Femi Ade", "femi@example.com", null)
        // Same route as the Google case, with the token packed into the returned intent, and it
        // must also end at the referral dialog.
        answer(login, R.id.login_button, Activity.RESULT_OK, LoginManager.resultIntent(token))
        idleUntil { referral() != null }
        assertEquals("1005", prefs.getString("custcode", ""))
        assertEquals("Femi Ade", prefs.getString("name", ""))
    }

    @Test
    fun a8ForgotPasswordChecksEmailThenTellsSupport() {
        val login = launch()
        click(login, R.id.forgotpwd)
        val started = shadowOf(login).nextStartedActivity
        assertEquals(ForgetPwd::class.java.name, started.component?.className)
        val forget = Robolectric.buildActivity(ForgetPwd::class.java, started).setup().get()
        type(forget, R.id.edtforgotpwd, "ada@")
        // An incomplete email is refused locally, and no dialog opens.
        click(forget, R.id.textView19)
        assertEquals("Enter a valid Email Address", forget.findViewById<EditText>(R.id.edtforgotpwd).error)
        assertNull(ShadowDialog.getLatestDialog())
        type(forget, R.id.edtforgotpwd, "ada@example.com")
        click(forget, R.id.textView19)
        // A valid email waits for the server's reply toast, after which ForgetPwd sends the user
        // back to Login.
        idleUntil { toast() == "Our Support team will soon revert you back" }
        assertEquals(Login::class.java.name, opened(forget))
    }

    @Test
    fun a9CallStartsActionCall() {
        val login = launch()
        // With CALL_PHONE granted before the click, Login starts the call at once.
        shadowOf(login.application).grantPermissions(Manifest.permission.CALL_PHONE)
        click(login, R.id.call)
        val started = shadowOf(login).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, started.action)
        // The Uri is compared exactly, including the space after "tel:".
        assertEquals(Uri.parse("tel: +15550000000"), started.data)
    }

    @Test
    fun a9CallAsksForTheCallPermissionFirst() {
        val login = launch()
        click(login, R.id.call)
        // Without the permission, Robolectric records the permission request as a started activity
        // with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(login).nextStartedActivity.action)
        val ask = shadowOf(login).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CALL_PHONE), ask.requestedPermissions.toList())
        // The shadow grant is set before the callback, so a permission check made inside it
        // passes.
        shadowOf(login.application).grantPermissions(Manifest.permission.CALL_PHONE)
        // Simulates the user allowing the request; Login then starts the call.
        login.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(Intent.ACTION_CALL, shadowOf(login).nextStartedActivity.action)
    }
}
