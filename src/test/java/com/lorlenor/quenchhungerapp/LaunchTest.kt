/*
 * One test checks that a freshly built Login activity, with no sign-in step, shows both its phone
 * number field and its login button.
 */
package com.lorlenor.quenchhungerapp

import android.view.View
import android.widget.TextView
import com.lorlenor.quenchhungerapp.Activity.Login
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchTest : ServerTest() {
    @Test
    fun signedOutLaunchShowsSignInForm() {
        val login = Robolectric.buildActivity(Login::class.java).setup().get()
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.edtnumber).visibility)
        assertEquals(View.VISIBLE, login.findViewById<TextView>(R.id.loginbutton).visibility)
    }
}
