/*
 * Runs the app's main screen: a location label, a cart icon with a count badge, and a bottom bar
 * of five tabs that swap fragments into the llmain container. Each tab click recolours the bar,
 * with green for the chosen tab and white for the rest, then replaces the container's fragment and
 * pushes the change onto the back stack. onCreate reads the "quench" preferences for the address,
 * custcode and redirect keys. It also sums a column of the cart table from cartdata to fill the
 * badge. The redirect key decides whether History or Home2 is shown first, and onResume refreshes
 * the address label whenever the screen comes back.
 */
package com.lorlenor.quenchhungerapp.Activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.lorlenor.quenchhungerapp.Database.cartdata
import com.lorlenor.quenchhungerapp.R
import com.lorlenor.quenchhungerapp.fragments.Cart
import com.lorlenor.quenchhungerapp.fragments.Eventmain
import com.lorlenor.quenchhungerapp.fragments.History
import com.lorlenor.quenchhungerapp.fragments.Home2
import com.lorlenor.quenchhungerapp.fragments.Profile
import com.lorlenor.quenchhungerapp.fragments.SearchActivity

/**
 * The lateinit views and sp are all assigned in onCreate, so touching them before that throws
 * UninitializedPropertyAccessException.
 */
class MainActivity : AppCompatActivity() {

    lateinit var txtlocation: TextView
    lateinit var imgcart: ImageView
    lateinit var imghome: TextView
    lateinit var imgsearch: TextView
    lateinit var imghistory: TextView
    lateinit var imgprofile: TextView
    lateinit var imgevent: TextView
    /**
     * Holds the "quench" preferences file, which this class reads for the keys address, custcode
     * and redirect.
     */
    lateinit var sp: SharedPreferences
    /**
     * sql and cursor are only used inside the try block in onCreate, which opens and closes them
     * there.
     */
    lateinit var sql: SQLiteDatabase
    lateinit var cursor: Cursor
    /**
     * Running badge total, starting at 0 for each activity instance; onCreate adds to it without
     * resetting it first.
     */
    var count: Int = 0

    internal var imageList = arrayOf(
            R.drawable.logotrans,
            R.drawable.logotrans,
            R.drawable.logotrans,
            R.drawable.logotrans,
            R.drawable.logotrans)

    override fun onRestart() {
        super.onRestart()
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after onCreate and again on return from searchlocation, so a
        // newly saved "address" shows up; a missing key gives an empty label.
        txtlocation.text = sp.getString("address", "")

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        sp = this.getSharedPreferences("quench", Context.MODE_PRIVATE)
        txtlocation = findViewById(R.id.txtlocation)
        txtlocation.text = sp.getString("address", "")
        // Tapping the location label opens the searchlocation activity, whose new address is then
        // picked up by onResume.
        txtlocation.setOnClickListener {
            val intent = Intent(this, searchlocation::class.java)
            startActivity(intent)
        }
        imgcart = findViewById(R.id.imagecart)
        // The cart opens through commitAllowingStateLoss, so a tap after the state is saved does
        // not throw, but the change may be lost on restore; the tab bar is not recoloured here.
        imgcart.setOnClickListener {

            val cart = Cart()
            val manager = this.supportFragmentManager
            val transaction = manager.beginTransaction()
            transaction.replace(R.id.llmain, cart)
            transaction.addToBackStack("MainActivity")
            transaction.commitAllowingStateLoss()
        }
        imghome = findViewById(R.id.imghome)
        imgsearch = findViewById(R.id.imgserch)
        imghistory = findViewById(R.id.imghis)
        imgprofile = findViewById(R.id.imgprofile)
        imgevent = findViewById(R.id.imgevent)

        // Every tab handler follows the same pattern: its own top drawable goes green and its text
        // #00C227, the others go white. It then builds a new fragment and commits a back-stack
        // replace. Repeated taps stack up entries that Back pops one by one. commit() throws
        // IllegalStateException if it runs after onSaveInstanceState.
        imghome.setOnClickListener {
            imghome.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.o_green, 0, 0)
            imgsearch.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.s_white, 0, 0)
            imgprofile.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.p_white, 0, 0)
            imghistory.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.h_white, 0, 0)
            imgevent.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.eventswhite, 0, 0)
            imghome.setTextColor(Color.parseColor("#00C227"))
            imgsearch.setTextColor(Color.parseColor("#FFFFFF"))
            imghistory.setTextColor(Color.parseColor("#FFFFFF"))
            imgprofile.setTextColor(Color.parseColor("#FFFFFF"))
            imgevent.setTextColor(Color.parseColor("#FFFFFF"))
            val home = Home2()
            val manager = this.supportFragmentManager
            val transaction = manager.beginTransaction()
            transaction.replace(R.id.llmain, home)
            transaction.addToBackStack("MainActivity")
            transaction.commit()
        }
        imgsearch.setOnClickListener {
            imghome.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.o_white, 0, 0)
            imgsearch.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.s_green, 0, 0)
            imgprofile.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.p_white, 0, 0)
            imghistory.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.h_white, 0, 0)
            imgevent.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.eventswhite, 0, 0)
            imghome.setTextColor(Color.parseColor("#FFFFFF"))
            imgsearch.setTextColor(Color.parseColor("#00C227"))
            imghistory.setTextColor(Color.parseColor("#FFFFFF"))
            imgevent.setTextColor(Color.parseColor("#FFFFFF"))
            imgprofile.setTextColor(Color.parseColor("#FFFFFF"))
            val activity = SearchActivity()
            val manager = this.supportFragmentManager
            val transaction = manager.beginTransaction()
            transaction.replace(R.id.llmain, activity)
            transaction.addToBackStack("MainActivity")
            transaction.commit()
        }
        imghistory.setOnClickListener {
            imghome.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.o_white, 0, 0)
            imgsearch.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.s_white, 0, 0)
            imgprofile.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.p_white, 0, 0)
            imghistory.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.h_green, 0, 0)
            imgevent.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.eventswhite, 0, 0)
            imghome.setTextColor(Color.parseColor("#FFFFFF"))
            imgsearch.setTextColor(Color.parseColor("#FFFFFF"))
            imghistory.setTextColor(Color.parseColor("#00C227"))
            imgevent.setTextColor(Color.parseColor("#FFFFFF"))
            imgprofile.setTextColor(Color.parseColor("#FFFFFF"))
            val history = History()
            val manager = this.supportFragmentManager
            val transaction = manager.beginTransaction()
            // addToBackStack comes before replace here, which changes nothing, because the whole
            // transaction is applied at commit.
            transaction.addToBackStack("MainActivity")
            transaction.replace(R.id.llmain, history)
            transaction.commit()
        }
        imgevent.setOnClickListener {
            imghome.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.o_white, 0, 0)
            imgsearch.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.s_white, 0, 0)
            imgprofile.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.p_white, 0, 0)
            imghistory.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.h_white, 0, 0)
            imgevent.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.eventgreen, 0, 0)
            imghome.setTextColor(Color.parseColor("#FFFFFF"))
            imgsearch.setTextColor(Color.parseColor("#FFFFFF"))
            imghistory.setTextColor(Color.parseColor("#FFFFFF"))
            imgprofile.setTextColor(Color.parseColor("#FFFFFF"))
            imgevent.setTextColor(Color.parseColor("#00C227"))
            val eventMain = Eventmain()
            val manager = this.supportFragmentManager
            val transaction = manager.beginTransaction()
            transaction.replace(R.id.llmain, eventMain)
            transaction.addToBackStack("MainActivity")
            transaction.commit()
        }
        imgprofile.setOnClickListener {
            imghome.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.o_white, 0, 0)
            imgsearch.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.s_white, 0, 0)
            imgprofile.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.p_green, 0, 0)
            imghistory.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.h_white, 0, 0)
            imgevent.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.eventswhite, 0, 0)
            imghome.setTextColor(Color.parseColor("#FFFFFF"))
            imgsearch.setTextColor(Color.parseColor("#FFFFFF"))
            imghistory.setTextColor(Color.parseColor("#FFFFFF"))
            imgevent.setTextColor(Color.parseColor("#FFFFFF"))
            imgprofile.setTextColor(Color.parseColor("#00C227"))
            // Profile opens only when a non-empty custcode is stored; otherwise Login is launched,
            // though the profile tab has already been coloured green.
            if (sp.getString("custcode", "") != "") {
                val profile = Profile()
                val manager = this.supportFragmentManager
                val transaction = manager.beginTransaction()
                transaction.replace(R.id.llmain, profile)
                transaction.addToBackStack("MainActivity")
                transaction.commit()
            } else {
                val intent = Intent(this, Login::class.java)
                startActivity(intent)

            }
        }
        val txtcartno: TextView = findViewById(R.id.txtcartno)
        // Any failure, such as a missing cart table or a column 5 value that is not an integer,
        // jumps to the catch, which drops any partial sum.
        try {
            sql = cartdata(this).readableDatabase
            cursor = sql.rawQuery("SELECT * FROM cart", null)
            // Add up column 5 of every cart row to get the badge count
            while (cursor.moveToNext()) {
                // getString(5).toInt() throws NumberFormatException for non-numeric text, which
                // ends up in the catch below.
                this.count = this.count + cursor.getString(5).toInt()
            }
            cursor.close()
            sql.close()
            // Appending "" turns the Int into a String; for example, rows holding 2 and 3 give
            // count 5 and a badge reading "5".
            txtcartno.text = count.toString() + ""
            // The badge is only hidden when the total is 0; any other total leaves its visibility
            // as the layout sets it.
            if (txtcartno.text.toString() == "0") {
                txtcartno.visibility = View.GONE
            }
        } catch (ex: Exception) {
            // Resets the count so the badge shows 0 and is hidden whenever the database read
            // fails.
            this.count = 0
            txtcartno.text = count.toString() + ""
            if (txtcartno.text.toString() == "0") {
                txtcartno.visibility = View.GONE
            }
        }

        // A "history" value in redirect makes the screen open on History instead of Home2, with
        // the history tab highlighted.
        if (sp.getString("redirect", "") == "history") {
            var editor = sp.edit()
            editor.putString("redirect", "")
            // The flag is cleared with a synchronous commit, so the next creation of this screen
            // opens Home2 again.
            editor.commit()
            imghome.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.o_white, 0, 0)
            imgsearch.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.s_white, 0, 0)
            imgprofile.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.p_white, 0, 0)
            imghistory.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.h_green, 0, 0)
            imghome.setTextColor(Color.parseColor("#FFFFFF"))
            imgsearch.setTextColor(Color.parseColor("#FFFFFF"))
            imghistory.setTextColor(Color.parseColor("#00C227"))
            imgprofile.setTextColor(Color.parseColor("#FFFFFF"))
            val history = History()
            val manager = this.supportFragmentManager
            val transaction = manager.beginTransaction()
            // The first fragment is not added to the back stack, so Back from it leaves the
            // activity rather than showing an empty container.
            transaction.replace(R.id.llmain, history)
            transaction.commit()
        } else {
            val home = Home2()
            val manager = this.supportFragmentManager
            val transaction = manager.beginTransaction()
            transaction.replace(R.id.llmain, home)
            // commitAllowingStateLoss lets the default Home2 load even if the state was already
            // saved.
            transaction.commitAllowingStateLoss()
        }


    }
}
