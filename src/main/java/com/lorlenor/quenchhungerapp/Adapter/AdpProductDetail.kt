/*
 * Shows each product of a list as a row with image, name, category, price and a quantity, and
 * keeps a local SQLite cart table (through cartdata) in step with the row's add and delete
 * buttons. onCreateViewHolder inflates a row and onBindViewHolder hands the product to bindItems,
 * which reads the product's cart quantity and then wires click listeners that insert, update or
 * delete cart rows. After each change the listeners re-query sum(qty) and write it to the cart
 * badge txtcartno in the host activity. Adding a product from another restaurant asks before
 * clearing the cart, so the cart normally holds one restaurant's items.
 */
package com.lorlenor.quenchhungerapp.Adapter

import android.app.AlertDialog
import android.content.DialogInterface
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.facebook.FacebookSdk
import com.lorlenor.quenchhungerapp.Database.cartdata
import com.lorlenor.quenchhungerapp.R
import com.lorlenor.quenchhungerapp.model.SummaryProduct
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator

/**
 * The host activity c is dereferenced with !! when inflating and when finding the badge, so it
 * must be non-null while rows are created and bound.
 */
class AdpProductDetail( var c: FragmentActivity?, val userList: List<SummaryProduct>) : RecyclerView.Adapter<AdpProductDetail.ViewHolder>() {

    // database reference
    lateinit var sql:SQLiteDatabase

    /**
     * attachToRoot is false because RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // here we are inflating the layout
        // of our recycler view item on below line.
        val listItem = c!!.getLayoutInflater().inflate(R.layout.activity_adp_product_detail, parent, false)
        return ViewHolder(listItem)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Items are read straight from userList by position, so the list must not change without
        // the adapter being notified.
        val user: SummaryProduct = userList.get(position)
        holder.bindItems(user)
        Log.d("sizeeeee",userList.size.toString())
    }

    // the method is used to return the size of recycler view.
    override fun getItemCount(): Int {
        return userList.size
    }

    // View holder class for initializing of
    // your views such as TextView and Imageview.
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)  {
        /**
         * no is this product's cart quantity and no2 the cart total; both are locals captured by
         * the click listeners below, so repeated presses keep counting from the last value until
         * the row is bound again and no is re-read from the database.
         */
        fun bindItems(user:SummaryProduct) {
            // quantity of this product in the cart
            var no=0
            var cursor:Cursor?=null
            // total quantity of the cart
            var no2=0
            try{
                val creator: RequestCreator
                try {
                    // Picasso loads image1 asynchronously and shows the placeholder meanwhile; an
                    // exception here is only shown as a toast, and binding continues.
                    creator = Picasso.with(c).load(user.image1).placeholder(R.drawable.placeholderimage)
                    val image: ImageView = itemView.findViewById(R.id.imgadpproductdetail)
                    creator.into(image)
                } catch (e: Exception) {
                    Toast.makeText(c,e.message,Toast.LENGTH_SHORT).show()
                }
                // The same cartdata helper is kept by the listeners; SQLiteOpenHelper reopens the
                // database on readableDatabase or writableDatabase, so the close below does not
                // stop later clicks from working.
                var db=cartdata(FacebookSdk.getApplicationContext())
                try {
                    sql=db.readableDatabase
                    // no first takes the row count, then is replaced by the stored qty if a row
                    // exists; with no row the qty view shows "0" and no stays 0.
                    cursor= sql.rawQuery("SELECT qty FROM cart where productid=?", arrayOf(user.prod_id.toString()))
                    no=cursor.count

                    try {
                        if (cursor.moveToNext()) {
                            no= cursor.getInt(0)
                            itemView.findViewById<TextView>(R.id.qty).setText("" +  cursor.getInt(0))
                        }
                        else itemView.findViewById<TextView>(R.id.qty).setText("0")
                    }catch (e:Exception){no=0;}
                    cursor.close()
                    db.close()
                }catch (e:Exception){ no=0;}
                // this method is setting our text to textview.
                try{
                    // The badge is looked up in the activity, not the row; if it is missing, the
                    // exception skips everything below, including the button listeners.
                    var vv: TextView = c!!.findViewById(R.id.txtcartno)
                    // Each space-separated word gets a capital first letter, e.g. "veg fried rice"
                    // becomes "Veg Fried Rice"; the category gets the same treatment.
                    itemView.findViewById<TextView>(R.id.txtproductname).setText(user.product_Name.split(" ").map({words-> words.capitalize()}).joinToString(" "))
                    itemView.findViewById<TextView>(R.id.txtprocategory).setText(user.category.split(" ").map({words-> words.capitalize()}).joinToString(" "))
                    // Discount is shown in place of price unless it is "" or "0"; the same test
                    // picks the unit price stored in the cart below.
                    if(! user.discount.equals("") && ! user.discount.equals("0"))
                    {
                        itemView.findViewById<TextView>(R.id.txtprice1).setText(""+ user.discount)
                    }
                    else itemView.findViewById<TextView>(R.id.txtprice1).setText(""+ user.price)
                    // Add has three cases: an empty cart, a cart from this product's restaurant,
                    // and a cart from another restaurant.
                    itemView.findViewById<TextView>(R.id.add).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            vv.visibility = View.VISIBLE
                            // A badge text of "0" is taken to mean an empty cart, so the table is
                            // wiped and this product is inserted with quantity no+1.
                            if(vv.text.toString().equals("0"))
                            {
                                // empty cart: start a new one with this product
                                db.writableDatabase.execSQL("delete from  cart")
                                no++
                                vv.setText("" + no2)
                                if(user.discount.equals("") || user.discount.equals("0"))
                                    db.insert(user.res_id, user.prod_id, user.product_Name,user.price.toFloat(),no,user.image1,user.restaurant_Name)
                                else  db.insert( user.res_id, user.prod_id, user.product_Name,user.discount.toFloat(),no,user.image1,user.restaurant_Name)

                                // The badge is first bumped by one and then overwritten with
                                // sum(qty) from the database, so the database total is what stays
                                // on screen.
                                vv.setText(""+((vv.text.toString().toInt())+1))
                                sql=db.readableDatabase
                                // Only column 0, the summed quantity, is read; the summed price is
                                // not used here.
                                cursor= sql.rawQuery("SELECT sum(qty) as qty,sum(price) as price FROM cart",null)
                                cursor!!.moveToNext()
                                no2=cursor!!.getInt(0)
                                cursor!!.close()
                                vv.setText("" + no2)
                            }
                            else
                            {
                                // Any row whose resid matches this product's restaurant means the
                                // cart already belongs to that restaurant.
                                var cursor2: Cursor =db.readableDatabase.rawQuery("SELECT * FROM cart where resid=?", arrayOf(user.res_id.toString()))
                                if(cursor2.moveToNext())
                                {
                                    cursor2.close()
                                    // no of 0 means this product has no cart row yet, so it is
                                    // inserted with quantity 1; otherwise the existing row is
                                    // updated, e.g. no 2 becomes 3 and updateqty stores 3.
                                    if(no==0)
                                    {
                                        no++
                                        vv.setText("" + no2)
                                        if(user.discount.equals("") || user.discount.equals("0")) db.insert(user.res_id, user.prod_id, user.product_Name,user.price.toFloat(),no,user.image1,user.restaurant_Name)
                                        else db.insert( user.res_id, user.prod_id, user.product_Name,user.discount.toFloat(),no,user.image1,user.restaurant_Name)

                                        vv.setText(""+((vv.text.toString().toInt())+1))
                                        sql=db.readableDatabase
                                        cursor2= sql.rawQuery("SELECT sum(qty) as qty,sum(price) as price FROM cart",null)
                                        cursor2.moveToNext()
                                        no2=cursor2.getInt(0)
                                        cursor2.close()
                                        vv.setText("" + no2)
                                    }
                                    //update case when data is already there
                                    else {
                                        no++
                                        if(user.discount.equals("") || user.discount.equals("0")) db.updateqty(user.prod_id,no,user.res_id,user.price.toFloat())
                                        else db.updateqty(user.prod_id,no,user.res_id,user.discount.toFloat())
                                        vv.setText(""+((vv.text.toString().toInt())+1))

                                        sql=db.readableDatabase
                                        cursor2= sql.rawQuery("SELECT sum(qty) as qty,sum(price) as price FROM cart",null)
                                        cursor2.moveToNext()
                                        no2=cursor2.getInt(0)
                                        cursor2.close()
                                        vv.setText("" + no2)
                                    }
                                }
                                else
                                {
                                    // No row for this restaurant means the cart holds another
                                    // restaurant's items.
                                    cursor2.close()
                                    // product of another restaurant: ask before clearing the cart
                                    val builder = AlertDialog.Builder(c)
                                    builder.setMessage("When you select another restaurant! Your cart item will be removed from cart")
                                    builder.setPositiveButton("Ok",
                                        DialogInterface.OnClickListener { dialog, id ->
                                            db.writableDatabase.execSQL("delete from  cart")
                                            // Inside the Ok callback the captured no is
                                            // incremented and the cleared cart gets just this
                                            // product.
                                            no++
                                            vv.setText("" + no2)
                                            if(user.discount.equals("") || user.discount.equals("0")) db.insert(user.res_id, user.prod_id, user.product_Name,user.price.toFloat(),no,user.image1,user.restaurant_Name)
                                            else db.insert( user.res_id, user.prod_id, user.product_Name,user.discount.toFloat(),no,user.image1,user.restaurant_Name)

                                            vv.setText(""+((vv.text.toString().toInt())+1))
                                            sql=db.readableDatabase
                                            cursor2= sql.rawQuery("SELECT sum(qty) as qty,sum(price) as price FROM cart",null)
                                            cursor2.moveToNext()
                                            no2=cursor2.getInt(0)
                                            cursor2.close()
                                            vv.setText("" + no2)
                                            // The qty view is set again here because the line
                                            // after the if/else runs as soon as the dialog
                                            // appears, before the user answers, and shows no
                                            // unchanged.
                                            itemView.findViewById<TextView>(R.id.qty).setText("" + no)
                                        })
                                    builder.setNegativeButton("Cancel",
                                        DialogInterface.OnClickListener { dialog, id ->
                                        })
                                    builder.create()
                                    // show does not block, so Cancel simply closes the dialog and
                                    // leaves the cart and counts as they were.
                                    builder.show()

                                }
                            }
                            // Runs after every add branch; in the dialog branch it still shows the
                            // old no.
                            itemView.findViewById<TextView>(R.id.qty).setText("" + no)
                        }
                    })
                    // Delete lowers this product's quantity by one, using the qty text as a guard
                    // so nothing happens at zero.
                    itemView.findViewById<TextView>(R.id.delete).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            var xx:TextView= itemView.findViewById(R.id.qty)
                            if(xx.text.toString().toInt()>0)
                            {
                                // With no still above zero the row's quantity is updated; at zero
                                // the row is removed, e.g. quantity 1 goes to 0 and deleteidbasis
                                // drops the product.
                                no--
                                if (no != 0)
                                {
                                    if(user.discount.equals("") || user.discount.equals("0")) db.updateqty(user.prod_id,no,user.res_id,user.price.toFloat())
                                    else db.updateqty(user.prod_id,no,user.res_id,user.discount.toFloat())
                                    vv.setText(""+((vv.text.toString().toInt())-1))
                                }
                                else
                                {
                                    db.deleteidbasis(user.prod_id)
                                    vv.setText(""+((vv.text.toString().toInt())-1))
                                }
                                sql=db.readableDatabase
                                // The total is re-read from the table so the badge reflects the
                                // database after the update or delete.
                                cursor= sql.rawQuery("SELECT sum(qty) as qty,sum(price) as price FROM cart",null)
                                cursor!!.moveToNext()
                                no2=cursor!!.getInt(0)
                                cursor!!.close()
                                vv.setText("" + no2)
                                itemView.findViewById<TextView>(R.id.qty).setText("" + no)
                                // The badge is hidden once the cart total reaches "0"; add makes
                                // it visible again.
                                if(vv.text.toString().equals("0")) vv.visibility=View.GONE
                            }
                        }
                    })
                }catch (e:Exception) {
                    // Failures while filling text or wiring listeners are only logged, leaving the
                    // row partly bound.
                    Log.d("errorrrr",e.toString())
                }


            }catch (e:Exception) {
                // Any other failure in binding is only logged, so one bad item does not stop the
                // list.
                Log.d("errorrrr",e.toString())
            }


        }

    }

}
