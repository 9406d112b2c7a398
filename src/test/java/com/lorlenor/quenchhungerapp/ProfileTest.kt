/*
 * Robolectric tests for the profile menu and the screens reached from it and from the bottom bar:
 * edit profile, rewards with its help, FAQ and earn tabs, favourites, order history, pending
 * orders, tracking, feedback, event booking and event history. Each test builds its own
 * MainActivity through `main`. `click` drains the main looper after each tap, so what the tap
 * started is finished before the next assertion. `rows` forces a tall layout so that every list
 * item exists as a child view. `placeOrder` creates a pending order through the app's own Retrofit
 * endpoints, and some tests read server state back through those same endpoints.
 */
package com.lorlenor.quenchhungerapp

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.database.DatabaseUtils
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lorlenor.quenchhungerapp.Activity.Login
import com.lorlenor.quenchhungerapp.Activity.MainActivity
import com.lorlenor.quenchhungerapp.Activity.Ordertracking
import com.lorlenor.quenchhungerapp.Activity.Restaurantdetail
import com.lorlenor.quenchhungerapp.Database.cartdata
import com.lorlenor.quenchhungerapp.fragments.History
import com.lorlenor.quenchhungerapp.fragments.Eventmain
import com.lorlenor.quenchhungerapp.fragments.Home2
import com.lorlenor.quenchhungerapp.fragments.earnproccess
import com.lorlenor.quenchhungerapp.fragments.faq
import com.lorlenor.quenchhungerapp.fragments.feedback
import com.lorlenor.quenchhungerapp.fragments.help
import com.lorlenor.quenchhungerapp.fragments.profilemain
import com.lorlenor.quenchhungerapp.fragments.rewardsmain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ProfileTest : ServerTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * No controller is kept, so these activities are never paused or resumed by the tests.
     */
    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun click(a: Activity, id: Int) {
        a.findViewById<View>(id).performClick()
        // Runs every main-looper task due now, such as fragment transactions, toasts and dialogs,
        // before the caller's next check.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun type(a: Activity, id: Int, s: String) = a.findViewById<EditText>(id).setText(s)

    /**
     * Gives null for each field that has no error set.
     */
    private fun errors(a: Activity, vararg ids: Int) = ids.map { a.findViewById<EditText>(it).error?.toString() }

    private fun shown(a: FragmentActivity, id: Int = R.id.llmain): Fragment? = a.supportFragmentManager.findFragmentById(id)

    /** Lays the list out tall enough for every row and returns the rows. */
    private fun rows(a: Activity, id: Int): List<View> {
        val rv = a.findViewById<RecyclerView>(id)
        // A fixed 1080 x 20000 size lets the RecyclerView bind every item; at normal size only the
        // rows on screen would exist as children.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 20000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    /**
     * first() throws NoSuchElementException when no row's `field` holds `value`.
     */
    private fun row(a: Activity, list: Int, field: Int, value: String) =
        rows(a, list).first { it.findViewById<TextView>(field).text.toString() == value }

    /** A signed-in MainActivity with the profile menu open. */
    private fun profileMenu(): MainActivity {
        signedIn()
        val a = main()
        click(a, R.id.imgprofile)
        return a
    }

    /** Customer 1001 orders at restaurant 101 (through the app's API): pending, with partner DB1 on the way. */
    private fun placeOrder() {
        // A response_code of "0" in the first element is taken as the order having been placed.
        val placed = retrofitconfig.getEndpoints().Get_Order_Details_View("1001", "101", "(10102,1,1500)", "500", "", "", "", "2000", "0", "2000", "COD").execute()
        assertEquals("0", placed.body()!!.get_Order_Details_View[0].response_code)
    }

    @Test
    fun p1ProfileShowsAccountAndLogoutSignsOut() {
        // Without signedIn, tapping the profile icon starts Login instead of opening the menu.
        val guest = main()
        click(guest, R.id.imgprofile)
        assertEquals(Login::class.java.name, shadowOf(guest).nextStartedActivity.component!!.className)

        prefs.edit().putString("proimage", server.baseUrl() + "img/ada.png").commit()
        // A cart row is added so that logout can be shown to empty the "cart" table.
        cartdata(app).insert("101", "10101", "Jollof Rice", 1350f, 1, "", "Mama Put Kitchen")
        val a = profileMenu()
        assertEquals("Ada Okafor", text(a, R.id.username))
        assertEquals("Lagos", text(a, R.id.txtproloc))
        assertTrue(shown(a, R.id.llhistory) is profilemain)
        // Picasso hands its batch to the main thread after 200 ms of the (paused) clock.
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); (a.findViewById<ImageView>(R.id.proimg).drawable as? BitmapDrawable)?.bitmap?.width == 48 }

        click(a, R.id.txtlogout)
        // Logout writes an empty custcode rather than removing the key.
        assertEquals("", prefs.getString("custcode", null))
        // use() closes the database after the count is read.
        assertEquals(0L, cartdata(app).readableDatabase.use { DatabaseUtils.queryNumEntries(it, "cart") })
        assertEquals(Login::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertTrue(a.isFinishing)
    }

    /** Opens profileedit from the profile menu and sends [phone] and [email]. */
    private fun editProfile(phone: String, email: String): MainActivity {
        val a = profileMenu()
        click(a, R.id.txtedit)
        type(a, R.id.edtmobile, phone)
        type(a, R.id.edtmailpro, email)
        click(a, R.id.txtupdate)
        return a
    }

    @Test
    fun p2EditProfileStoresOnServerAndInPrefs() {
        val a = editProfile("08030000001", "ada.obi@example.com")
        idleUntil { prefs.getString("phno", "") == "08030000001" }
        assertEquals("ada.obi@example.com", prefs.getString("email", ""))
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // Logging in again with the new phone proves that the server, not just the preferences,
        // holds the new email.
        val login = retrofitconfig.getEndpoints().login("08030000001", "abc123", "", "", "").execute().body()!!
        assertEquals("ada.obi@example.com", login.put_login__Validation_New[0].cust_email)
    }

    @Test
    fun profileEditRefusesBadPhoneOrEmail() {
        // Ten digits and an email without "@" are both refused, each with its own field error.
        val a = editProfile("0803123456", "ada.example.com")
        assertEquals(listOf("enter a valid Number", "enter a valid Email Address"), errors(a, R.id.edtmobile, R.id.edtmailpro))
        assertNull(shadowOf(a).nextStartedActivity)
        // The stored phone keeps the value it had before the refused edit.
        assertEquals("08031234567", prefs.getString("phno", ""))
    }

    @Test
    fun p3RewardsShowReferralsShareTheCodeAndSwitchTabs() {
        val a = profileMenu()
        click(a, R.id.rewardspoint)
        idleUntil { text(a, R.id.totalcount) == "1" }
        // Looked up again on each call, because every tab tap replaces the child fragment.
        val tab = { (shown(a) as rewardsmain).childFragmentManager.findFragmentById(R.id.llrewards) }
        assertTrue(tab() is earnproccess)

        click(a, R.id.refer)
        val chooser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text ends with the customer code directly followed by the name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("Reffer Code : 1001Ada Okafor"))

        click(a, R.id.txthelp)
        assertTrue(tab() is help)
        click(a, R.id.txtfaq)
        assertTrue(tab() is faq)
        click(a, R.id.txtearnprocess)
        assertTrue(tab() is earnproccess)
    }

    @Test
    fun rewardsTabsGoWithTheRewardsScreen() {
        val a = profileMenu()
        click(a, R.id.rewardspoint)
        click(a, R.id.txtfaq)
        a.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // Going back from rewards must remove its child tabs as well.
        assertTrue(a.supportFragmentManager.fragments.none { it is faq || it is earnproccess })
    }

    @Test
    fun p4HelpNumbersCallOnceCallsAreAllowedAndFaqLoadsItsPage() {
        val a = profileMenu()
        click(a, R.id.rewardspoint)
        click(a, R.id.txthelp)
        // Robolectric records requestPermissions as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).nextStartedActivity.action)
        val ask = shadowOf(a).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CALL_PHONE), ask.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        // The grant is made in the shadow and the result is then delivered by hand, because
        // Robolectric does not call back on its own.
        a.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        shadowOf(Looper.getMainLooper()).idle()
        // Each topic tap reveals its number, and each number starts ACTION_CALL to the same tel
        // URI.
        for ((topic, number) in listOf(R.id.txt11 to R.id.txtcall1, R.id.txt21 to R.id.txtcall2, R.id.txt31 to R.id.txtcall3, R.id.txt41 to R.id.txtcall4)) {
            click(a, topic)
            assertEquals(View.VISIBLE, a.findViewById<View>(number).visibility)
            click(a, number)
            val call = shadowOf(a).nextStartedActivity
            assertEquals(Intent.ACTION_CALL, call.action)
            assertEquals("tel: +2348000000000", call.dataString)
        }
        click(a, R.id.txtfaq)
        assertEquals("http://app-host.example/FAQ/FAQ.aspx", shadowOf(a.findViewById<WebView>(R.id.webfaq)).lastLoadedUrl)
        click(a, R.id.txthelp) // allowed now: the numbers call at once
        click(a, R.id.txt11)
        click(a, R.id.txtcall1)
        assertEquals(Intent.ACTION_CALL, shadowOf(a).nextStartedActivity.action)
    }

    @Test
    fun p5FavouritesListAndOpenARestaurant() {
        val a = profileMenu()
        click(a, R.id.txtfavres)
        idleUntil { rows(a, R.id.lvrestaurant).isNotEmpty() }
        val first = rows(a, R.id.lvrestaurant)[0]
        assertEquals("Mama Put Kitchen", first.findViewById<TextView>(R.id.txtresname).text.toString())
        // The favourites row shows how many times this customer has ordered there.
        assertEquals("You have orderes 2 times", first.findViewById<TextView>(R.id.txtoffer).text.toString())
        first.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val detail = shown(a) as Restaurantdetail
        assertEquals("101", detail.requireArguments().getString("resname"))
    }

    @Test
    fun p5ReusedFavouriteRowsShowTheirOwnOffersAndOpenState() {
        // Suya Spot, with no offer, is closed
        restart(seed { it.getAsJsonArray("restaurants").map { it.asJsonObject }.single { it["id"].asString == "102" }.addProperty("status", "Close") })
        val a = profileMenu()
        click(a, R.id.txtfavres)
        idleUntil { rows(a, R.id.lvrestaurant).size == 2 }
        // the list reuses Suya Spot's row for Mama Put Kitchen (10, Free Zobo, 15), and Mama Put Kitchen's for Suya Spot
        val list = a.findViewById<RecyclerView>(R.id.lvrestaurant)
        // Row 1 is rebound to item 0 (mama) and row 0 to item 1 (suya), so each row view ends up
        // holding the other restaurant.
        val (mama, suya) = listOf(1 to 0, 0 to 1).map { (row, item) -> rebind(list, row, item) }
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE), listOf(R.id.discper_text, R.id.discountresdetail, R.id.per_text).map { mama.findViewById<View>(it).visibility })
        assertEquals(0x00DBDBDB, (mama.background as ColorDrawable).color)
        assertTrue(mama.hasOnClickListeners() && !suya.hasOnClickListeners())
    }

    @Test
    fun p6HistoryOpensFeedbackOrTracking() {
        placeOrder()
        val a = profileMenu()
        click(a, R.id.yourorder)
        // The three seeded orders plus the one just placed make four rows.
        idleUntil { rows(a, R.id.reshistory).size == 4 }
        // A pending order with a partner opens Ordertracking with that partner's id as "did".
        row(a, R.id.reshistory, R.id.txtstatus, "Pending").performClick()
        val track = shadowOf(a).nextStartedActivity
        assertEquals(Ordertracking::class.java.name, track.component!!.className)
        assertEquals("DB1", track.getStringExtra("did"))

        // The order with OTP 4821 opens feedback, which carries the order, restaurant and partner
        // ids as arguments.
        row(a, R.id.reshistory, R.id.txtotp, "4821").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val args = (shown(a) as feedback).requireArguments()
        assertEquals(listOf("5001", "101", "DB1"), listOf(args.getString("oid"), args.getString("rid"), args.getString("did")))
    }

    @Test
    fun historyOpenedByTheRedirectFlagLeavesOnBack() {
        signedIn()
        // With the "redirect" flag set to "history", MainActivity opens History directly, and
        // going back then finishes the activity.
        prefs.edit().putString("redirect", "history").commit()
        val a = main()
        assertTrue(shown(a) is History)
        a.onBackPressedDispatcher.onBackPressed()
        assertTrue(a.isFinishing)
    }

    @Test
    fun historyOrderWithoutPartnerWaits() {
        signedIn()
        // Customer 1004's single order has no partner, so tapping it shows a toast and opens
        // nothing.
        prefs.edit().putString("custcode", "1004").commit()
        val a = main()
        click(a, R.id.imghis)
        idleUntil { rows(a, R.id.reshistory).size == 1 }
        rows(a, R.id.reshistory)[0].performClick()
        assertEquals("Waiting for delivery partner", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test
    fun p7PendingOrdersListsUndelivered() {
        placeOrder()
        val a = profileMenu()
        click(a, R.id.txtpendingorder)
        idleUntil { rows(a, R.id.reshistory).isNotEmpty() }
        val rows = rows(a, R.id.reshistory)
        assertEquals(1, rows.size)
        assertEquals("Mama Put Kitchen", rows[0].findViewById<TextView>(R.id.txtresname).text.toString())
        assertEquals("Pending", rows[0].findViewById<TextView>(R.id.txtstatus).text.toString())
    }

    @Test
    fun p8TrackingShowsAndRefreshesThePartner() {
        signedIn()
        val t = Robolectric.buildActivity(Ordertracking::class.java, Intent(app, Ordertracking::class.java).putExtra("did", "DB1")).setup().get()
        try {
            // Reading mMap before onMapReady throws, and runCatching turns that into null until
            // the map is ready.
            idleUntil { t.runCatching { mMap.markers }.getOrNull()?.isNotEmpty() == true } // mMap is set by onMapReady
            assertEquals(6.5244, t.mMap.markers.single().position.latitude, 1e-6) // delivered 5003: at the customer
            placeOrder()
            t.Update.run() // what the 30 s timer posts
            // After the new order is placed, the marker moves to that order's partner.
            idleUntil { t.mMap.markers.single().position.latitude == 6.5201 } // the new order's partner, at base
        } finally {
            // Cancelled in `finally`, so the tracking timer never outlives the test.
            t.timer.cancel()
        }
        // An empty "did" makes the screen show a toast and finish; its timer is cancelled first so
        // it cannot fire.
        val none = Robolectric.buildActivity(Ordertracking::class.java, Intent(app, Ordertracking::class.java).putExtra("did", "")).setup().get()
        none.timer.cancel()
        idleUntil { none.isFinishing }
        assertEquals("Delivery partnernot assigned yet.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun p9FeedbackShowsTheOrderAndStoresRatingsOnce() {
        val a = profileMenu()
        click(a, R.id.yourorder)
        // Without placeOrder, only the three seeded orders are listed.
        idleUntil { rows(a, R.id.reshistory).size == 3 }
        row(a, R.id.reshistory, R.id.txtotp, "4821").performClick()
        idleUntil { text(a, R.id.txtorderid) == "5001" }
        assertEquals("Emeka Obi", text(a, R.id.textdel))
        assertEquals("Mama Put Kitchen", text(a, R.id.txtresname))
        click(a, R.id.imageView7)
        a.findViewById<RatingBar>(R.id.resrating).rating = 4f
        click(a, R.id.btnsubmit)
        // A submitted rating returns the user to home.
        idleUntil { shown(a) is Home2 }

        click(a, R.id.imghis)
        idleUntil { rows(a, R.id.reshistory).size == 3 }
        row(a, R.id.reshistory, R.id.txtotp, "4821").performClick()
        // Opening the same order again is refused, because its feedback is already stored.
        idleUntil { ShadowToast.getTextOfLatestToast() == "Feedback Already Submitted" }
    }

    @Test
    fun feedbackErrorStatusIsTold() {
        signedIn()
        val a = main()
        click(a, R.id.imghis)
        idleUntil { rows(a, R.id.reshistory).size == 3 }
        row(a, R.id.reshistory, R.id.txtotp, "4821").performClick()
        idleUntil { text(a, R.id.txtorderid) == "5001" }
        answerNotFound()
        click(a, R.id.btnsubmit)
        idleUntil { ShadowToast.getTextOfLatestToast() == "Not submited" }
        // When the submit fails, the feedback screen stays open.
        assertTrue(shown(a) is feedback)
    }

    @Test
    fun p10EventBookingSubmitsTheForm() {
        signedIn()
        val a = main()
        click(a, R.id.imgevent)
        // Five cities means the first state's city list has loaded.
        idleUntil { (a.findViewById<Spinner>(R.id.spinnercity).adapter?.count ?: 0) == 5 }
        assertEquals(5, a.findViewById<Spinner>(R.id.speventtype).adapter.count)
        // Choosing the second state makes the app ask for that state's cities.
        a.findViewById<Spinner>(R.id.spinnerstate).setSelection(1)
        // The state spinner may ask for the cities more than once: wait for the last answer.
        idleUntil { a.findViewById<Spinner>(R.id.spinnercity).adapter.getItem(0) == "Ibadan" && !ShadowDialog.getLatestDialog().isShowing }
        a.findViewById<Spinner>(R.id.spinnercity).setSelection(1)
        a.findViewById<Spinner>(R.id.speventtype).setSelection(1)

        click(a, R.id.editText7)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // The year is one ahead so the date lies in the future. Month 2 is zero-based, so the
        // field shows "$y-3-5": the month is shifted by one and nothing is zero-padded.
        val y = Calendar.getInstance().get(Calendar.YEAR) + 1
        picker.updateDate(y, 2, 5)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("$y-3-5", text(a, R.id.editText7))

        type(a, R.id.edtname, "Ada Okafor")
        type(a, R.id.editText3, "08031234567")
        type(a, R.id.editText4, "ada@example.com")
        type(a, R.id.editText5, "Ring Road, Ibadan")
        type(a, R.id.editText9, "50")
        type(a, R.id.editText10, "200000")
        type(a, R.id.editText11, "Jollof rice")
        type(a, R.id.editText12, "Zobo")
        type(a, R.id.editText13, "Live band")
        click(a, R.id.button4)
        idleUntil { shown(a) is Home2 }
        assertEquals("Detail submitted successfully", ShadowToast.getTextOfLatestToast())
        // The stored event is read back from the server to check state, city, type and date.
        val stored = retrofitconfig.getEndpoints().getCustomerEventHistory("1001").execute().body()!!.getCustomerEventHistory[0]
        assertEquals(listOf("Oyo", "Ogbomosho", "Wedding", "$y-3-5"), listOf(stored.state_name, stored.city_Name, stored.eventName, stored.eventDate))
    }

    @Test
    fun eventFormRefusesBadPhoneOrEmailOrEmptyFields() {
        signedIn()
        val a = main()
        click(a, R.id.imgevent)
        type(a, R.id.editText3, "0803")
        type(a, R.id.editText4, "ada@")
        click(a, R.id.button4)
        // Each bad field gets its own error, and the form is also refused as a whole with a toast.
        assertEquals(listOf("enter a valid Number", "Enter a valid Email Address"), errors(a, R.id.editText3, R.id.editText4))
        assertEquals("Enter all fields", ShadowToast.getTextOfLatestToast())
        // a valid phone and email with the name and other fields left empty is refused too
        ShadowToast.reset()
        type(a, R.id.editText3, "08031234567")
        type(a, R.id.editText4, "ada@example.com")
        click(a, R.id.button4)
        assertEquals("Enter all fields", ShadowToast.getTextOfLatestToast())
    }

    /** The event form of a signed-in MainActivity, its lists loaded and its fields filled. */
    private fun eventForm(): MainActivity {
        signedIn()
        val a = main()
        click(a, R.id.imgevent)
        // Also waits for the loading dialog to close, so no late answer can overwrite the lists
        // after the fields are filled.
        idleUntil { (a.findViewById<Spinner>(R.id.spinnercity).adapter?.count ?: 0) == 5 && !ShadowDialog.getLatestDialog().isShowing }
        for ((id, s) in listOf(R.id.edtname to "Ada Okafor", R.id.editText3 to "08031234567", R.id.editText4 to "ada@example.com",
                R.id.editText5 to "Ring Road", R.id.editText9 to "50", R.id.editText10 to "200000", R.id.editText11 to "Jollof rice",
                R.id.editText12 to "Zobo", R.id.editText13 to "Live band")) type(a, id, s)
        return a
    }

    @Test
    fun eventFormTellsWhenTheDetailIsNotStored() {
        val a = eventForm()
        answerNotFound()
        click(a, R.id.button4)
        idleUntil { ShadowToast.getTextOfLatestToast() == "Detail not submitted" }
        assertTrue(shown(a) is Eventmain)
        ShadowToast.reset()
        // With the server stopped, the same message is shown, and the loading dialog must also
        // close.
        server.stop()
        click(a, R.id.button4)
        idleUntil { ShadowToast.getTextOfLatestToast() == "Detail not submitted" }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun eventFormWithoutTheStatesCitiesIsRefused() {
        // Every city whose "state" is "4" is removed from the seed.
        restart(seed { it.getAsJsonArray("cities").removeAll { it.asJsonObject["state"].asString == "4" } }) // Kano has no city
        val a = eventForm()
        // Kept so that the wait below can tell the city request's dialog apart from the earlier
        // one.
        val loaded = ShadowDialog.getLatestDialog()
        a.findViewById<Spinner>(R.id.spinnerstate).setSelection(3)
        // A new dialog that has closed means the empty city answer for that state has come back.
        idleUntil { ShadowDialog.getLatestDialog().let { it !== loaded && !it.isShowing } }
        click(a, R.id.button4)
        // With no city available, the otherwise filled form is refused.
        assertEquals("Enter all fields", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun p11EventHistoryListsTheCustomersEvents() {
        val a = profileMenu()
        click(a, R.id.txtevent)
        idleUntil { rows(a, R.id.recview).isNotEmpty() }
        val r = rows(a, R.id.recview).single()
        // The single event row shows its date and its status.
        assertEquals("2025-12-20", r.findViewById<TextView>(R.id.eventdate).text.toString())
        assertEquals("Confirmed", r.findViewById<TextView>(R.id.status).text.toString())
    }

    @Test
    fun screensLeftBeforeTheirAnswerLetItGo() {
        val a = profileMenu()
        // Pending transactions run first, so the back press pops the screen that was just opened.
        val leave = { a.supportFragmentManager.executePendingTransactions(); a.onBackPressedDispatcher.onBackPressed(); shadowOf(Looper.getMainLooper()).idle() }
        a.findViewById<View>(R.id.txtfavres).performClick()
        leave()
        click(a, R.id.yourorder)
        idleUntil { rows(a, R.id.reshistory).size == 3 }
        // An order that has already been rated answers with a toast instead of opening feedback.
        row(a, R.id.reshistory, R.id.txtotp, "1937").performClick() // already rated
        leave()
        click(a, R.id.imgevent)
        idleUntil { (a.findViewById<Spinner>(R.id.spinnercity)?.adapter?.count ?: 0) == 5 && !ShadowDialog.getLatestDialog().isShowing }
        (shown(a) as Eventmain).getcity() // as choosing a state does
        leave()
        // Waits at least a second so the late answers arrive; the test passes as long as nothing
        // fails when they do.
        val end = System.currentTimeMillis() + 1000
        idleUntil { System.currentTimeMillis() > end } // the answers arrive for screens already gone
    }
}
