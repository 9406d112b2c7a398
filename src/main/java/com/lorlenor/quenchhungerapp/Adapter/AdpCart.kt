/*
 * Shows cart items as RecyclerView rows built from parallel string lists, and lets the user raise
 * or lower each item's quantity. A tap writes the new count back into the qty list and the
 * cartdata database, then shifts the host activity's total TextViews by one unit price and updates
 * the toolbar cart badge. It also clears the saved promo amount and calls getmorepro on the Cart
 * fragment. The activity views are looked up in onCreateViewHolder, so a row must be created
 * before any tap can use them.
 */
package com.lorlenor.quenchhungerapp.Adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.lorlenor.quenchhungerapp.Database.cartdata
import com.lorlenor.quenchhungerapp.R
import com.lorlenor.quenchhungerapp.fragments.Cart

import java.util.ArrayList

/**
 * Every list is read at the same position, so each must hold at least as many entries as
 * resturantid, which sets the item count.
 */
class AdpCart(var c: FragmentActivity?,
              val resturantid: ArrayList<String>,
              val productid: ArrayList<String>,
              val productname: ArrayList<String>,
              val price: ArrayList<String>,
              val qty: ArrayList<String>,
              val resname: ArrayList<String>,
              var fragment: Cart
): RecyclerView.Adapter<AdpCart.ViewHolder>() {


    /**
     * These belong to the activity layout, not the row. They stay unassigned until the first
     * onCreateViewHolder call.
     */
    lateinit var total: TextView
    lateinit var totalmain: TextView

     lateinit var totalbutton:TextView
     private lateinit var delcharge:TextView
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.activity_adp_cart, parent, false)
        // This runs again for each new holder. It needs c to be non-null, or the !! throws.
        total=c!!.findViewById<TextView>(R.id.total)
        totalmain=c!!.findViewById<TextView>(R.id.totalmain)
        totalbutton=c!!.findViewById<TextView>(R.id.totalbutton)
        delcharge=c!!.findViewById(R.id.delcharge)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItems(resturantid[position], productid[position], productname[position], price[position],qty[position])
    }

    override fun getItemCount(): Int {
        return resturantid.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bindItems(resturantid:String, productid:String, productname:String, price:String, qty:String) {

            val txtproname =itemView.findViewById<View>(R.id.txtproname) as TextView
            val txtprice =itemView.findViewById<View>(R.id.txtprice) as TextView
            val txtsubtract =itemView.findViewById<View>(R.id.txtsubtract) as TextView
            val txtcount =itemView.findViewById<View>(R.id.txtcount) as TextView
            val txtadd =itemView.findViewById<View>(R.id.txtadd) as TextView


            // Each space-separated word is capitalized, so "veg burger" becomes "Veg Burger".
            txtproname.text = productname.split(' ').joinToString(" "){ it ->
                it.capitalize() }
            // The line price is unit price times quantity, so "12.5" and "2" give "25.0". Text
            // that is not a number throws NumberFormatException.
            txtprice.text =""+ price.toFloat()*qty.toFloat()
            txtcount.text =qty
            // A row taken down to 0 stays hidden; a reused row of another product shows again.
            itemView.visibility = if (qty == "0") View.GONE else View.VISIBLE
            // Both click lambdas below share this count, so repeated taps keep counting from the
            // last value.
            var count=qty.toInt() + 0
            // cart badge in the activity toolbar
            val vv=c!!.findViewById<TextView>(R.id.txtcartno)
            val database = cartdata(c)


            txtadd.setOnClickListener {


                // The totals are re-parsed from their shown text and raised by one unit price, so
                // "100.0" becomes "112.5" when the price is "12.5". This happens before the count
                // check.
                total.setText(""+ (total.text.toString().toFloat() + price.toFloat()))
                totalmain.setText(""+ (totalmain.text.toString().toFloat() + price.toFloat()))

                totalbutton.text=totalmain.text





                // Only a non-zero count is incremented, saved, shown and added to the badge.
                if(count!=0)
                {
                    count += 1
                    // The count is stored at adapterPosition so a later rebind of this row shows
                    // the new quantity.
                    this@AdpCart.qty[adapterPosition] = "" + count


                    database.updateqty(productid,count,resturantid,price.toFloat())
                    txtcount.text =""+ count
                    vv.text =""+ (vv.text.toString().toInt()+1)
                }
                // any applied promo is reset when the cart changes
                c!!.findViewById<TextView>(R.id.promo).setText("Apply Promo Code")
                val preferences = c!!.getSharedPreferences("quench", Context.MODE_PRIVATE)
                val editor = preferences.edit()
                // An empty "amt" is saved in the "quench" preferences. commit writes it at once.
                editor.putString("amt", "" )
                editor.commit()
                txtprice.text=""+  price.toFloat() * txtcount.text.toString().toFloat()

                fragment.getmorepro()


            }
            txtsubtract.setOnClickListener {


                // The count drops and is stored before the branch, so a count of 0 is kept in the
                // list as "0" and the row stays hidden on rebind.
                count -= 1
                this@AdpCart.qty[adapterPosition] = "" + count

                if(count!=0) {



                    database.updateqty(productid,count,resturantid,price.toFloat())
                    txtcount.text =""+count
                    vv.text =""+ (vv.text.toString().toInt()-1)
                    txtcount.text =""+count

                    total.setText(""+ (total.text.toString().toFloat() - price.toFloat()))
                    totalmain.setText(""+ (totalmain.text.toString().toFloat() - price.toFloat()))

                    totalbutton.text=totalmain.text
                    // When the total equals the delivery charge, such as "30" and "30.0" compared
                    // as doubles, the delivery charge, button and main total are all set to "0".
                    if(delcharge.text.toString().toDouble()==totalbutton.text.toString().toDouble())
                    {
                        delcharge.text="0"
                        totalbutton.text="0"
                        totalmain.text="0"
                    }

                }
                else
                {
                    // At zero the product's row is deleted from the database by product id and its
                    // view is hidden.
                    database.deleteidbasis(productid)
                    txtcount.text =""+count
                    vv.text =""+ (vv.text.toString().toInt()-1)
                    txtcount.text =""+count
                    itemView.visibility=View.GONE

                    total.setText(""+ (total.text.toString().toFloat() - price.toFloat()))
                    totalmain.setText(""+ (totalmain.text.toString().toFloat() - price.toFloat()))

                    totalbutton.text=totalmain.text
                    if(delcharge.text.toString().toDouble()==totalbutton.text.toString().toDouble())
                    {
                        delcharge.text="0"
                        totalbutton.text="0"
                        totalmain.text="0"
                    }

                }
                c!!.findViewById<TextView>(R.id.promo).setText("Apply Promo Code")
                val preferences = c!!.getSharedPreferences("quench", Context.MODE_PRIVATE)
                val editor = preferences.edit()
                editor.putString("amt", "" )
                editor.commit()
                // The line price is recomputed from the shown count, so it reads "0.0" after the
                // last unit is removed.
                txtprice.text=""+  price.toFloat() * txtcount.text.toString().toFloat()



                // cart is empty: reload the cart screen
                if(vv.text.toString()=="0")
                {
                    vv.visibility=View.GONE
                    // A new Cart replaces the content of llmain, with a back stack entry named
                    // "MainActivity". commitAllowingStateLoss lets this run even after the
                    // activity state has been saved.
                    val fr=Cart()
                    val fragmentTransaction = c!!.supportFragmentManager!!.beginTransaction()
                    fragmentTransaction.replace(R.id.llmain, fr)
                    fragmentTransaction.addToBackStack("MainActivity")
                    fragmentTransaction.commitAllowingStateLoss()
                }

                // The fragment is asked to refresh after every subtract tap, whether or not the
                // cart was reloaded.
                fragment.getmorepro()

            }


        }




    }


}
