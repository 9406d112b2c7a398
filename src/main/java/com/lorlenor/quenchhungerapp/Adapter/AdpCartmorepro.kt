/*
 * Shows the extra products that can be added from the cart screen as RecyclerView rows, and ties
 * each row to a local SQLite cart table reached through cartdata. Binding loads the image with
 * Picasso, formats the name and price, and reads the product's stored quantity into the row. The
 * add and delete buttons change that quantity through cartdata. They then re-run sum(qty) over the
 * whole table, write it into the activity's txtcartno badge, and call fragment.getdata1(). If the
 * cart holds items from another restaurant, adding asks in a dialog whether to clear it. If a
 * delete brings the badge to "0", the llmain container is replaced with a new Cart fragment.
 */
package com.lorlenor.quenchhungerapp.Adapter

import android.app.AlertDialog
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.facebook.FacebookSdk
import com.lorlenor.quenchhungerapp.Database.cartdata
import com.lorlenor.quenchhungerapp.R
import com.lorlenor.quenchhungerapp.fragments.Cart
import com.lorlenor.quenchhungerapp.model.GetAddMoreProduct
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.activity_adp_cartmorepro.view.*

class AdpCartmorepro(var c: FragmentActivity?, val userList: List<GetAddMoreProduct>,
                     var fragment: Cart
): RecyclerView.Adapter<AdpCartmorepro.ViewHolder>() {

    override fun onBindViewHolder(holder: AdpCartmorepro.ViewHolder, position: Int) {
        // The item and the Cart fragment go to the holder, so the click listeners set up there can
        // call back into the fragment.
        holder.bindItems(userList[position],fragment)
        Log.d("sizeeeee",userList.size.toString())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The activity must be non-null here or the !! throws. The row is inflated with
        // attachToRoot false because RecyclerView attaches it itself.
        val v = c!!.layoutInflater.inflate(R.layout.activity_adp_cartmorepro, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return userList.size
    }
    // One field shared by every ViewHolder of this adapter, reassigned before each raw query both
    // at bind time and inside the click listeners, so it always holds the database last fetched by
    // any row.
    lateinit var sql: SQLiteDatabase
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindItems(user: GetAddMoreProduct,fragment: Cart) {
            // qty is this row's unit count and qtyy the cart-wide total. Both are locals captured
            // by the click listeners below, so each click starts from the value left by the
            // previous click on this binding, not from a fresh database read.
            var qty=0
            var qtyy=0
            var cursor:Cursor?=null
            try {

                try {
                    // Image load failures are only logged, so the rest of the row still binds.
                    Picasso.with(c).load(user.image1).placeholder(R.drawable.placeholderimage).into(itemView.imageView25)
                }
                catch (ex:Exception){
                    Log.d("sizeeeee",ex.message)
                }
                // The helper is built on the application context from FacebookSdk rather than the
                // activity, and the same instance is kept by both click listeners.
                var cartdata1 = cartdata(FacebookSdk.getApplicationContext())
                try {
                    sql = cartdata1.readableDatabase
                    // The product id is passed as a bound argument, converted to a string.
                    cursor=sql.rawQuery("SELECT qty FROM cart where productid=?", arrayOf(user.prod_id.toString()))
                    // The row count is used first, so with no matching row qty stays 0. When a row
                    // exists it is overwritten by the stored quantity on the next lines.
                    qty=cursor!!.count
                    if(cursor!!.moveToNext()){
                        qty=cursor?.getInt(0)!!
                        itemView.qty.text = cursor?.getInt(0).toString()+""

                    }
                    else {
                        itemView.qty.text = "0"
                    }
                    cursor!!.close()
                    cartdata1.close()
                }
                catch (ex:Exception){
                    // quantity could not be read, start from zero
                    qty=0
                }
                try {
                    // The badge lives in the activity layout, not in the row, so every row reads
                    // and writes the same TextView.
                    val vv = c!!.findViewById<TextView>(R.id.txtcartno)
                    // Each space-separated word is capitalized, e.g. "fried rice" becomes "Fried
                    // Rice".
                    itemView.txtproductname.text = user.product_Name.split(' ').map { it.capitalize() }.joinToString(" ")!!
                    // A discount that is neither empty nor "0" is shown in place of the price,
                    // e.g. price "1500" with discount "1200" shows 1200. The same rule picks the
                    // unit price stored by every insert and update below.
                    if (user.discount != "" && user.discount != "0") {
                        itemView.txtprice1.text = "\u20A6" + user.discount
                    } else {
                        itemView.txtprice1.text = "\u20A6" + user.price
                    }
                    // Three paths: an empty badge clears the table and inserts this product; a
                    // cart already holding this restaurant inserts or updates; any other cart asks
                    // before clearing.
                    itemView.add.setOnClickListener {
                        vv.visibility = View.VISIBLE
                        // A badge reading "0" is taken as an empty cart, so the delete runs before
                        // the insert and the new row is the only one.
                        if (vv.text.toString() == "0") {
                            cartdata1.writableDatabase.execSQL("delete from  cart")
                            qty++
                            vv.text = "" + qtyy
                            if (user.discount == "" || user.discount == "0") {
                                cartdata1.insert(
                                    user.res_id,
                                    user.prod_id,
                                    user.product_Name,
                                    user.price.toFloat(),
                                    qty,
                                    user.image1,
                                    user.restaurant_Name
                                )
                            } else {
                                cartdata1.insert(
                                    user.res_id,
                                    user.prod_id,
                                    user.product_Name,
                                    user.discount.toFloat(),
                                    qty,
                                    user.image1,
                                    user.restaurant_Name
                                )
                            }

                            // This increment is overwritten a few lines later by the sum read back
                            // from the table, so the badge ends on the stored total.
                            vv.text = (Integer.parseInt(vv.text.toString()) + 1).toString()
                            sql = cartdata1.readableDatabase
                            // Column 0 is sum(qty) over all rows, e.g. rows with qty 2 and 1 give
                            // 3. The price sum is selected but not read.
                            cursor = sql.rawQuery("SELECT sum(qty) as qty,sum(price) as price FROM cart", null)
                            cursor!!.moveToNext()
                            qtyy = cursor?.getInt(0)!!
                            cursor!!.close()
                            vv.text = "" + qtyy
                        } else {

                            // Any row whose resid matches this product's restaurant means the cart
                            // already belongs to the same restaurant.
                            cursor = cartdata1.readableDatabase.rawQuery(
                                "SELECT * FROM cart where resid=?",
                                arrayOf(user.res_id.toString())
                            )
                            if (cursor!!.moveToNext()) {
                                cursor!!.close()
                                // qty 0 means this product has no row yet, so a new one is
                                // inserted with quantity 1.
                                if (qty == 0) {
                                    qty++
                                    vv.text = "" + qtyy
                                    if (user.discount == "" || user.discount == "0") {
                                        cartdata1.insert(
                                            user.res_id,
                                            user.prod_id,
                                            user.product_Name,
                                            user.price.toFloat(),
                                            qty,
                                            user.image1,
                                            user.restaurant_Name
                                        )
                                    } else {
                                        cartdata1.insert(
                                            user.res_id,
                                            user.prod_id,
                                            user.product_Name,
                                            user.discount.toFloat(),
                                            qty,
                                            user.image1,
                                            user.restaurant_Name
                                        )
                                    }
                                    vv.text = (Integer.parseInt(vv.text.toString()) + 1).toString()
                                    sql = cartdata1.readableDatabase
                                    cursor =
                                        sql.rawQuery("SELECT sum(qty) as qty,sum(price) as price FROM cart", null)
                                    cursor!!.moveToNext()
                                    qtyy = cursor?.getInt(0)!!
                                    cursor!!.close()
                                    vv.text = "" + qtyy
                                } else {
                                    // The product already has a row, so only its quantity changes,
                                    // e.g. 2 becomes 3, with the unit price chosen as above.
                                    qty++
                                    if (user.discount == "" || user.discount == "0") {
                                        cartdata1.updateqty(
                                            user.prod_id,
                                            qty,
                                            user.res_id,
                                            user.price.toFloat()
                                        )
                                    } else {
                                        cartdata1.updateqty(
                                            user.prod_id,
                                            qty,
                                            user.res_id,
                                            user.discount.toFloat()
                                        )
                                    }

                                    vv.text = (Integer.parseInt(vv.text.toString()) + 1).toString()
                                    sql = cartdata1.readableDatabase
                                    cursor =
                                        sql.rawQuery("SELECT sum(qty) as qty,sum(price) as price FROM cart", null)
                                    cursor!!.moveToNext()
                                    qtyy = cursor?.getInt(0)!!
                                    cursor!!.close()
                                    vv.text = "" + qtyy
                                }
                            } else {
                                // The cursor is closed before the dialog opens, because the dialog
                                // callback reassigns it.
                                cursor!!.close()
                                // Nothing in the table changes until Ok is pressed. Cancel leaves
                                // the cart and badge as they were.
                                val alertDialog = AlertDialog.Builder(c)
                                // Set the Alert Dialog Message
                                alertDialog.setMessage("When you select another restaurant! Your cart item will be removed from cart")
                                    .setPositiveButton(
                                        "Ok"
                                    ) { dialog, which ->
                                        cartdata1.writableDatabase.execSQL("delete from  cart")
                                        // This runs when Ok is tapped, after the click handler has
                                        // returned, so it moves the same captured qty the other
                                        // clicks share.
                                        qty++
                                        vv.text = "" + qtyy
                                        if (user.discount == "" || user.discount == "0") {
                                            cartdata1.insert(
                                                user.res_id,
                                                user.prod_id,
                                                user.product_Name,
                                                user.price.toFloat(),
                                                qty,
                                                user.image1,
                                                user.restaurant_Name
                                            )
                                        } else {
                                            cartdata1.insert(
                                                user.res_id,
                                                user.prod_id,
                                                user.product_Name,
                                                user.discount.toFloat(),
                                                qty,
                                                user.image1,
                                                user.restaurant_Name
                                            )
                                        }
                                        vv.text =
                                            (Integer.parseInt(vv.text.toString()) + 1).toString()
                                        sql = cartdata1.readableDatabase
                                        cursor =
                                            sql.rawQuery(
                                                "SELECT sum(qty) as qty,sum(price) as price FROM cart",
                                                null
                                            )
                                        cursor!!.moveToNext()
                                        qtyy = cursor?.getInt(0)!!
                                        cursor!!.close()
                                        vv.text = "" + qtyy
                                        // The row text is set here because the line after this
                                        // branch has already run before the user answers the
                                        // dialog.
                                        itemView.qty.text = qty.toString() + ""
                                    }
                                    .setNegativeButton(
                                        "Cancel"
                                    ) { dialog, which ->
                                    }

                                alertDialog.create()
                                alertDialog.show()
                            }
                        }
                        // This runs straight after every add click. In the dialog path it still
                        // shows the old quantity, because the dialog has not been answered yet.
                        itemView.qty.text = qty.toString() + ""
                        // The fragment callback follows every add, including the dialog path
                        // before any change is made.
                        fragment!!.getdata1()
                    }
                    itemView.delete.setOnClickListener {

                        // The guard reads the row's displayed quantity, so tapping delete at 0
                        // changes no data, though getdata1 below is still called.
                        if (itemView.qty.text.toString().toInt() > 0) {
                            // Dropping to a nonzero count updates the row. Reaching zero removes
                            // the product's row by id, e.g. qty 1 leads to deleteidbasis.
                            qty--

                            if (qty != 0) {
                                if (user.discount == "" || user.discount == "0") {
                                    cartdata1.updateqty(user.prod_id, qty, user.res_id, user.price.toFloat())
                                } else {
                                    cartdata1.updateqty(
                                        user.prod_id,
                                        qty,
                                        user.res_id,
                                        user.discount.toFloat()
                                    )
                                }
                                // As with add, this decrement is replaced by the recomputed sum a
                                // few lines below.
                                vv.text = (Integer.parseInt(vv.text.toString()) - 1).toString()

                            } else {
                                cartdata1.deleteidbasis(user.prod_id)
                                vv.text = (Integer.parseInt(vv.text.toString()) - 1).toString()
                            }
                            sql = cartdata1.readableDatabase
                            cursor =
                                sql.rawQuery("SELECT sum(qty) as qty,sum(price) as price FROM cart", null)
                            cursor!!.moveToNext()
                            qtyy = cursor?.getInt(0)!!
                            cursor!!.close()
                            vv.text = "" + qtyy
                            itemView.qty.text = qty.toString() + ""
                            // The badge is hidden once the cart total reads "0".
                            if (vv.text.toString() == "0") {
                                vv.visibility = View.GONE
                            }
                        }
                        fragment!!.getdata1()
                        // This is checked again after getdata1 runs, so an emptied cart also
                        // replaces the llmain container with a new Cart fragment.
                        if (vv.text.toString() == "0") {
                            vv.visibility = View.GONE
                            val ft = c!!.supportFragmentManager.beginTransaction()

                            val cart = Cart()
                            ft.replace(
                                R.id.llmain,
                                cart
                            )
                            // The transaction is put on the back stack under "MainActivity", so
                            // pressing Back returns to the previous screen.
                            ft.addToBackStack("MainActivity")
                            // commitAllowingStateLoss does not throw if the activity state is
                            // already saved, but the change can then be lost if that state is
                            // restored.
                            ft.commitAllowingStateLoss()
                        }
                    }
                }

                catch (ex:Exception){
                    // Only failures while binding are caught here. Code inside the click listeners
                    // runs later, outside this try, so exceptions thrown there are not caught by
                    // it.
                    Log.d("errorrrr",ex.toString())
                }
            }
            catch (ex:Exception){
                // Failures outside the inner block, such as creating the cart helper, are logged
                // and leave the row partly bound.
                Log.d("errorrrr",ex.toString())
            }
        }
    }

}
