/*
 * Shows the shopping cart held in the local SQLite "cart" table, works out the subtotal and
 * payable total, and starts checkout. The flow is onCreateView, then getdata, which loads the rows
 * into parallel lists, fills the total views and requests the restaurant's extra products through
 * getmorepro. The "quench" SharedPreferences carry state between this fragment and the promo,
 * location and login screens: "amt" holds the promo discount and "delcharge" the delivery charge.
 * Placing an order checks the payment mode, the login and a ₦1000 minimum, then getotherdata
 * builds the item string and sends it to the address-check callback.
 */
package com.lorlenor.quenchhungerapp.fragments

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorlenor.quenchhungerapp.Activity.Login
import com.lorlenor.quenchhungerapp.Activity.applypromo
import com.lorlenor.quenchhungerapp.Activity.searchlocation
import com.lorlenor.quenchhungerapp.Adapter.AdpCart
import com.lorlenor.quenchhungerapp.Adapter.AdpCartmorepro
import com.lorlenor.quenchhungerapp.Database.cartdata
import com.lorlenor.quenchhungerapp.R
import com.lorlenor.quenchhungerapp.model.cartmore
import com.lorlenor.quenchhungerapp.model.getofferAdmin
import com.lorlenor.quenchhungerapp.model.numberupdate
import com.lorlenor.quenchhungerapp.model.ordermodel
import com.lorlenor.quenchhungerapp.model.verifycustaddress
import com.lorlenor.quenchhungerapp.retrofitconfig

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Cart : Fragment() {

    private lateinit var offeradmin: getofferAdmin
    private lateinit var remarks: EditText
    /**
     * Set only by the place-order click: "COD" for the cash radio, "online" for the pay-now radio,
     * and "" when neither is checked, which blocks the order.
     */
    var paymode = ""
    private lateinit var txtchange: TextView
    internal lateinit var sp: SharedPreferences
    private lateinit var place: LinearLayout
    internal lateinit var orderresponse: ordermodel
    lateinit var radioCod: RadioButton
    lateinit var radiopaylater: RadioButton
    private lateinit var total: TextView
    private lateinit var delcharge: TextView
    private lateinit var totalmain: TextView
    /**
     * Subtotal as the sum of price × quantity over all rows, rebuilt from zero on each getdata or
     * getdata1 call.
     */
    var totalcount = 0f
    /**
     * productid, productname, price, qty, resturantid and resnamea are parallel lists, so index i
     * in each refers to the same cart row, and they are passed to AdpCart together.
     */
    private lateinit var productid: ArrayList<String>
    private lateinit var productname: ArrayList<String>
    private lateinit var price: ArrayList<String>
    private lateinit var qty: ArrayList<String>
    internal lateinit var database: cartdata
    private lateinit var sql: SQLiteDatabase
    private lateinit var cursor: Cursor
    private lateinit var resturantid: ArrayList<String>
    /**
     * Restaurant id from the first cart row. It is sent to the promo screen and to the
     * extra-products request. getotherdata declares its own local resid.
     */
    var resid = ""
    private lateinit var recmorepro: RecyclerView
    private lateinit var reccart: RecyclerView
    lateinit var productdetail: cartmore
    private lateinit var resname: TextView
    private lateinit var resnamea: ArrayList<String>
    private lateinit var totalbutton: TextView
    private lateinit var promo: TextView
    /**
     * Promo discount read from the "amt" preference as text. It is subtracted from the total, so
     * it must parse as a number.
     */
    var promode = ""
    private lateinit var address: TextView
    private lateinit var txtname: EditText
    private lateinit var txtnumber: TextView
    /**
     * Kept from onCreateView so getdata, getdata1 and onActivityResult can inflate the empty-cart
     * layout later.
     */
    internal lateinit var inflaterL: LayoutInflater
    internal var containerL: ViewGroup? = null
    lateinit var v: View
    /**
     * Offer percentage from getadminoffer, stored as an integer, for example 10 for ten percent.
     */
    private var offeradmin1 = 0
    internal lateinit var numberupdateresponse: numberupdate
    internal lateinit var verifyresponse: verifycustaddress

    /**
     * Runs again after the promo screen closes. It subtracts the stored "amt" from the total with
     * delivery, for example "1200.00" minus "150" gives "1050.0" on the button. When "amt" is
     * empty, toFloat throws, and the catch leaves the button unchanged, although the promo label
     * has already been updated.
     */
    override fun onResume() {
        super.onResume()
        address.text = sp.getString("address", "")
        try {
            promode = sp.getString("amt", "").toString()
            promo.text = "Apply Promo Code  " + promode
            totalbutton.text = ((totalmain.text.toString()
                .toFloat() - promode.toFloat()).toString() + "")
        } catch (ex: Exception) {
        }

    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The views are stored in fields because the click listeners, the callbacks and onResume
        // all read and write them after this method returns.
        v = inflater.inflate(R.layout.activity_cart, container, false)
        inflaterL = inflater
        containerL = container
        // Needs the fragment to be attached. When context is null, the !! throws before any view
        // is bound.
        sp = context!!.getSharedPreferences("quench", Context.MODE_PRIVATE)
        promo = v.findViewById(R.id.promo)
        reccart = v.findViewById(R.id.reccart)
        recmorepro = v.findViewById(R.id.recmorepro)
        resname = v.findViewById(R.id.txtrestaurant) as TextView
        total = v.findViewById(R.id.total) as TextView
        delcharge = v.findViewById(R.id.delcharge) as TextView
        totalmain = v.findViewById(R.id.totalmain) as TextView
        remarks = v.findViewById(R.id.remarks) as EditText
        totalbutton = v.findViewById(R.id.totalbutton) as TextView
        txtname = v.findViewById(R.id.txtname) as EditText
        txtnumber = v.findViewById(R.id.txtnumber) as TextView
        place = v.findViewById(R.id.place) as LinearLayout
        txtname.setText(sp.getString("name", ""))
        txtnumber.setText(sp.getString("phno", ""))
        address = v.findViewById(R.id.txtaddresss) as TextView
        address.text = sp.getString("address", "")
        radioCod = v.findViewById(R.id.radioCOD) as RadioButton
        radiopaylater = v.findViewById(R.id.radioPayNow) as RadioButton
        // This runs before getdata, and getdata later sets totalbutton to totalmain. The discount
        // shown on the button therefore comes from onResume.
        try {
            promode = sp.getString("amt", "").toString()
            promo.text = "Apply Promo Code " + promode
            totalbutton.text = ((totalbutton.text.toString()
                .toFloat() - promode.toFloat()).toString() + "")
        } catch (ex: Exception) {
        }
        txtchange = v.findViewById(R.id.change) as TextView
        // commit writes synchronously, so "fromresume" = "cart" is stored before this click
        // handler returns.
        txtchange.setOnClickListener({
            var intent:Intent = Intent(context, searchlocation::class.java)
            startActivity(intent)
            val editer = sp.edit()
            editer.putString("fromresume", "cart")
            editer.commit()
        })

        // Clears "amt" before opening the promo screen, so an earlier discount is no longer in the
        // preference. The subtotal and delivery charge are passed as the text shown on screen.
        promo.setOnClickListener({
            val editer = sp.edit()
            editer.putString("amt", "")
            editer.commit()
            val intent = Intent(context, applypromo::class.java)
            intent.putExtra("resid", resid)
            intent.putExtra("total", total.text.toString())
            intent.putExtra("del", delcharge.text.toString())
            startActivity(intent)
        })

        // getdata must run before return v. When the cart is empty, its catch block replaces v
        // with the empty-cart layout, and that layout is what this method returns.
        getdata()
        place.setOnClickListener({
            paymode = ""
            if (radioCod.isChecked) {
                paymode = "COD"
            } else if (radiopaylater.isChecked) {
                paymode = "online"
            }
            if (paymode != "") {
                if (sp.getString("custcode", "") != "") {
                    if (totalbutton.text.toString().toDouble() < 1000) {

                        val builder = AlertDialog.Builder(context)
                        builder.setMessage("Cart value at least ₦1000")
                        builder.setPositiveButton("OK", DialogNoOpClickListener)
                        builder.show()
                    } else {
                        getotherdata()
                    }
                } else {
                    // An empty "custcode" means there is no logged-in customer. The user is sent
                    // to Login and the host activity is closed.
                    var intent = Intent(context, Login::class.java)
                    startActivity(intent)
                    activity!!.finish()
                }
            } else {
                Toast.makeText(context, "Please select Payment mode", Toast.LENGTH_SHORT).show()
            }
        })
        return v
    }

    /**
     * Reads the cart again, so it uses the stored rows and not the in-memory lists. It then
     * collects the order fields from preferences and views. When no phone number is saved it opens
     * the phone dialog; otherwise it starts the address check and gives every order field to
     * VerifyAddressCallback.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun getotherdata() {

        var name = ""
        var resid = ""
        database = cartdata(context)
        sql = database.getReadableDatabase()
        cursor = sql.rawQuery("SELECT * FROM cart", null)
        // Each line item is "productId,qty,lineTotal;"
        while (cursor.moveToNext()) {
            // For rows (P1, price 250, qty 2) and (P2, price 100, qty 1), name becomes
            // "P1,2,500.0;P2,1,100.0;". The line total is a Float, so it always ends in ".0" or a
            // decimal part.
            name = name + cursor.getString(1) + "," + cursor.getString(5) + "," + (cursor.getString(
                3
            ).toFloat() * cursor.getString(5).toFloat()) + ";"
            // Overwritten on each row, so the last row's restaurant id is used.
            resid = cursor.getString(0)
        }
        cursor.close()
        database.close()
        // Removes the trailing ';', which gives the item string "(P1,2,500.0;P2,1,100.0)". At
        // least one row is needed; with none, the end index is -1 and substring throws.
        var lostfor = name.substring(0, name.length - 1)

        var custcode = sp.getString("custcode", "")
        var item = "(" + lostfor + ")"
        var de_charge = sp.getString("delcharge", "")
        var remark = remarks.text.toString()
        var sessionid = sp.getString("sessionid", "")
        var promocode = sp.getString("promocode", "")
        var totalprice = totalbutton.text.toString()
        var totalfront = total.text.toString()
        // An empty "amt" is sent as "0", so the request always gets a number for the discount.
        var deliver_max = if (sp.getString("amt", "") == "") {
            "0"
        } else {
            sp.getString("amt", "")
        }
        Log.d(
            "oooo",
            "" + custcode + resid + item + de_charge + remark + promocode + "\n" + totalprice + "\n" + deliver_max + sp.getString(
                "phno",
                ""
            )
        )
        // Without a saved phone number, a full-screen translucent dialog collects it.
        // PhoneNumberClickListener is given the fragment, the input field, the customer code and
        // the dialog.
        if (sp.getString("phno", "") == "") {
            val pd1 = Dialog(context, android.R.style.Theme_Translucent_NoTitleBar)
            pd1.requestWindowFeature(Window.FEATURE_NO_TITLE)
            pd1.setContentView(R.layout.activity_adddeviceactivity)
            val lp1 = WindowManager.LayoutParams()
            lp1.copyFrom(pd1.getWindow()!!.getAttributes())
            lp1.width = WindowManager.LayoutParams.MATCH_PARENT
            lp1.height = WindowManager.LayoutParams.MATCH_PARENT
            lp1.gravity = Gravity.CENTER
            lp1.horizontalMargin = 20f
            pd1.getWindow()!!.setAttributes(lp1)
            var edittext1 = pd1.findViewById<View>(R.id.editText) as TextView
            val cancel = pd1.findViewById<View>(R.id.button3) as Button
            cancel.setOnClickListener(PhoneNumberClickListener(this, edittext1, custcode!!, pd1))
            pd1.show()
        } else {
            // The progress dialog is not closed here. It is passed to VerifyAddressCallback along
            // with the order fields.
            var mBuilder = AlertDialog.Builder(context)
            mBuilder.setView(R.layout.progressbar)

            var mAlertDialog = mBuilder.show()

            val apiendpoints = retrofitconfig.endpoints

            // Sends the saved address and the "lat"/"lang" coordinates with the restaurant id from
            // the last cart row.
            apiendpoints.getVerifyCustomerAddress(
                custcode!!,
                sp.getString("address", ""),
                resid,
                sp.getString("lat", ""),
                sp.getString("lang", "")
            )
                .enqueue(VerifyAddressCallback(this, mAlertDialog, custcode, resid, item,
                    de_charge!!, remark, sessionid!!, promocode!!, totalfront,
                    deliver_max!!, totalprice))

        }

    }

    /**
     * A resultCode of -1 is Activity.RESULT_OK. Any other result is ignored, and a successful
     * result must carry a "MESSAGE" extra or the !! throws.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == -1) {
            var msgs = data!!.getStringExtra("MESSAGE")
            Toast.makeText(context, msgs, Toast.LENGTH_SHORT).show()
            // Only the exact text "Payment Success" clears the cart table. It then hides the
            // cart-count badge and marks the history tab as active with the green colour and the
            // other tabs white.
            if (msgs == "Payment Success") {
                database.delete()
                var carno = activity!!.findViewById(R.id.txtcartno) as TextView
                carno.visibility = View.GONE
                view!!.findViewById<TextView>(R.id.imghome)
                    .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.o_white, 0, 0)
                view!!.findViewById<TextView>(R.id.imgserch)
                    .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.s_white, 0, 0)
                view!!.findViewById<TextView>(R.id.imgprofile)
                    .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.p_white, 0, 0)
                view!!.findViewById<TextView>(R.id.imghis)
                    .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.h_white, 0, 0)
                view!!.findViewById<TextView>(R.id.imghome).setTextColor(Color.parseColor("#FFFFFF"))
                view!!.findViewById<TextView>(R.id.imgserch).setTextColor(Color.parseColor("#FFFFFF"))
                view!!.findViewById<TextView>(R.id.imghis).setTextColor(Color.parseColor("#00C227"))
                view!!.findViewById<TextView>(R.id.imgprofile).setTextColor(Color.parseColor("#FFFFFF"))
                // Replaces the llmain container with History and adds the transaction to the back
                // stack under "MainActivity".
                val fragmentHome12 = History()
                val fragmentManager12 = fragmentManager
                val fragmentTransaction12 = fragmentManager12!!.beginTransaction()
                fragmentTransaction12.addToBackStack("MainActivity")
                fragmentTransaction12.replace(R.id.llmain, fragmentHome12)
                fragmentTransaction12.commit()

            } else {
                // Other messages only reassign v. The fragment's view is not replaced after
                // onCreateView has returned.
                v = inflaterL.inflate(R.layout.emptycart, containerL, false)
            }

        }
    }

    /**
     * Fills the cart list and the totals from the table. An empty table makes resnamea.get(0)
     * throw, which the catch turns into a "No item in cart" toast and the empty-cart layout.
     */
    fun getdata() {
        totalcount = 0f
        resturantid = ArrayList()
        productid = ArrayList()
        productname = ArrayList()
        price = ArrayList()
        qty = ArrayList()
        resnamea = ArrayList()
        try {
            val database = cartdata(context)
            sql = database.getReadableDatabase()
            cursor = sql.rawQuery("SELECT * FROM cart", null)
            while (cursor.moveToNext()) {
                resturantid.add(cursor.getString(0))
                productid.add(cursor.getString(1))
                productname.add(cursor.getString(2))
                price.add(cursor.getString(3))
                qty.add(cursor.getString(5))
                resnamea.add(cursor.getString(6))
                // Column 3 is the unit price and column 5 the quantity. Text that is not numeric
                // throws and is caught like an empty cart.
                totalcount = totalcount + (cursor.getString(3).toFloat() * cursor.getString(5)
                    .toFloat())
            }
            cursor.close()
            database.close()
            // The restaurant name and id come from row 0. Only the first row's restaurant is
            // shown.
            resname.text = resnamea.get(0)


            resid = resturantid.get(0)
            // Shown with two decimals, for example 750 becomes "750.00". The promo screen receives
            // this text.
            total.text = String.format("%.2f", totalcount) + ""
            delcharge.text = sp.getString("delcharge", "")
            try {
                totalmain.text = (String.format(
                    "%.2f",
                    totalcount + sp.getString("delcharge", "").toDouble()
                ) + "")
            } catch (ex: Exception) {
                totalmain.text = String.format("%.2f", totalcount + 0) + ""
            }
            totalbutton.text = totalmain.text

            // The adapter receives this fragment as well as the lists.
            var carinfo = AdpCart(activity, resturantid, productid, productname, price, qty, resnamea, this)
            reccart.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            reccart.adapter = carinfo
            // Called only after resid is set, because the extra-products request is filtered by
            // it.
            getmorepro()
        } catch (ex: Exception) {
            Toast.makeText(context, "No item in cart", Toast.LENGTH_SHORT).show()
            v = inflaterL.inflate(R.layout.emptycart, containerL, false)
        }
    }

    /**
     * Same refresh as getdata except that it does not request extra products. Its totals are
     * written with Float/Double toString and no two-decimal format, for example "750.0" and
     * "800.0".
     */
    @SuppressLint("WrongConstant")
    fun getdata1() {
        totalcount = 0f
        resturantid = ArrayList()
        productid = ArrayList()
        productname = ArrayList()
        price = ArrayList()
        qty = ArrayList()
        resnamea = ArrayList()
        try {
            val database = cartdata(context)
            sql = database.getReadableDatabase()
            cursor = sql.rawQuery("SELECT * FROM cart", null)
            while (cursor.moveToNext()) {
                resturantid.add(cursor.getString(0))
                productid.add(cursor.getString(1))
                productname.add(cursor.getString(2))
                price.add(cursor.getString(3))
                qty.add(cursor.getString(5))
                resnamea.add(cursor.getString(6))
                totalcount = totalcount + (cursor.getString(3).toFloat() * cursor.getString(5)
                    .toFloat())
            }
            cursor.close()
            database.close()
            resname.text = resnamea.get(0)


            resid = resturantid.get(0)
            // Without formatting, a Float subtotal can show float rounding digits.
            total.text = "" + totalcount
            delcharge.text = sp.getString("delcharge", "")
            try {
                totalmain.text =
                    ("" + (totalcount + sp.getString("delcharge", "").toDouble()))
            } catch (ex: Exception) {
                totalmain.text = "" + (totalcount + 0)
            }
            totalbutton.text = totalmain.text
            var carinfo = AdpCart(activity, resturantid, productid, productname, price, qty, resnamea, this)
            reccart.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            reccart.adapter = carinfo

        } catch (ex: Exception) {
            Toast.makeText(context, "No item in cart", Toast.LENGTH_SHORT).show()
            v = inflaterL.inflate(R.layout.emptycart, containerL, false)
        }

    }

    /**
     * Looks up an admin offer for the logged-in customer before calling getotherdata. getotherdata
     * runs in both branches, and only a failed request stops it.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("NewApi")
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun getadminoffer() {

        val mBuilder = android.app.AlertDialog.Builder(context)
        mBuilder.setView(R.layout.progressbar)

        var mAlertDialog = mBuilder.show()


        val apiendpoints = retrofitconfig.endpoints
        apiendpoints.getofferadmin(sp.getString("custcode", "")).enqueue(object : Callback<getofferAdmin> {
            override fun onFailure(call: Call<getofferAdmin>, t: Throwable) {
                Toast.makeText(context, t.message, Toast.LENGTH_SHORT).show()
                mAlertDialog!!.dismiss()
            }

            override fun onResponse(call: Call<getofferAdmin>, response: Response<getofferAdmin>) {
                // An error response or an empty body makes !! throw inside the callback, and the
                // progress dialog is then left open.
                offeradmin = response.body()!!
                mAlertDialog!!.dismiss()
                // Requires GET_OFFER_ADMIN_NEW to have at least one entry. An empty offer_per
                // means there is no offer.
                if (offeradmin.get_OFFER_ADMIN_NEW[0].offer_per == "") { // offer_per
                    getotherdata()
                } else {
                    offeradmin1 = offeradmin.get_OFFER_ADMIN_NEW[0].offer_per.toInt()
                    var price = totalbutton.text.toString()
                    // For offer_per "10" and a button total of 1200, totalamount is 1200 − 1200 ×
                    // 0.10 = 1080. An offer_per that is not an integer, such as "10.5", makes
                    // toInt throw first.
                    var totalamount: Float = (price.toFloat() - (price.toFloat() * (offeradmin1 / 100.0f)))
                    getotherdata()
                }

            }
        })


    }

    /**
     * Loads the restaurant's extra products into the horizontal list. It depends on resid already
     * being set by getdata.
     */
    fun getmorepro() {
        val mBuilder = AlertDialog.Builder(context)
        mBuilder.setView(R.layout.progressbar)
        var mAlertDialog = mBuilder.show()
        val apiendpoint = retrofitconfig.endpoints
        // Any network failure shows "No Restaurant Found" and closes the progress dialog. The list
        // is left as it was.
        apiendpoint.getaddmore(resid).enqueue(object : Callback<cartmore> {
            override fun onFailure(call: Call<cartmore>, t: Throwable) {
                Toast.makeText(context, "No Restaurant Found", Toast.LENGTH_SHORT).show()
                mAlertDialog!!.dismiss()
            }

            override fun onResponse(call: Call<cartmore>, response: Response<cartmore>) {
                // A null body makes !! throw before the dialog is closed.
                productdetail = response.body()!!
                mAlertDialog!!.dismiss()
                recmorepro.layoutManager =
                    LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                val adapteraddmore =
                    AdpCartmorepro(activity, productdetail.get_AddMore_Product, this@Cart)
                recmorepro.adapter = adapteraddmore
                // Scrolls back to the first card after each load.
                recmorepro.smoothScrollToPosition(0)
            }
        })
    }


}
