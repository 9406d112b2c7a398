/*
 * Runs a two-stage chain. This callback receives the address check, and only a response code of
 * "0" starts the order call, whose anonymous callback finishes the checkout. Each stage has its
 * own progress dialog. The constructor values go unchanged into the order call, with the payment
 * mode read from cart.paymode when the call is made. Both responses are stored on the Cart
 * (verifyresponse, orderresponse). The success path also updates Cart's view, database and
 * preferences, the activity's bottom-bar tabs and its fragment container.
 */
package com.lorlenor.quenchhungerapp.fragments

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.lorlenor.quenchhungerapp.R
import com.lorlenor.quenchhungerapp.model.ordermodel
import com.lorlenor.quenchhungerapp.model.verifycustaddress
import com.lorlenor.quenchhungerapp.retrofitconfig
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit Callback for the customer address check in Cart.getotherdata.
 * When the address is accepted, it places the order, opens the online payment page if needed,
 * empties the cart and switches to the History screen.
 */
class VerifyAddressCallback(
    private val cart: Cart,
    private val alert: AlertDialog,
    private val custId: String,
    private val restaurantId: String,
    private val items: String,
    private val deliveryCharge: String,
    private val remark: String,
    private val sessionId: String,
    private val promoCode: String,
    private val totalBill: String,
    private val discount: String,
    private val receivedAmount: String,
) : Callback<verifycustaddress?> {

    /**
     * The same "Not registered" toast covers network errors and a missing body routed here from
     * onResponse.
     */
    override fun onFailure(call: Call<verifycustaddress?>, t: Throwable) {
        Toast.makeText(cart.context, "Not registered", Toast.LENGTH_SHORT).show()
        alert.dismiss()
    }

    override fun onResponse(
        call: Call<verifycustaddress?>,
        response: Response<verifycustaddress?>
    ) {
        // The address-check dialog is closed before the body is checked, so a null body reaches
        // onFailure with the dialog already dismissed.
        alert.dismiss()
        if (response.body() == null) return onFailure(call, Throwable(response.message()))
        cart.verifyresponse = response.body()!!

        // Any other code, including a null list, leads to the out-of-area toast, and no order is
        // sent.
        if (cart.verifyresponse.getVerifyCustomerAddress?.get(0)?.response_code == "0") {
            val alertDialogProgressBar = AlertDialog.Builder(cart.context)
            alertDialogProgressBar.setView(R.layout.progressbar)
            // This second dialog covers the order call. It is dismissed right after the body is
            // read, or in onFailure or the catch block.
            val alertProgressBar = alertDialogProgressBar.show()
            // Place order
            val buildURLInterface = retrofitconfig.endpoints
            // The argument order must match the endpoint's parameter list.
            buildURLInterface.Get_Order_Details_View(
                custId,
                restaurantId,
                items,
                deliveryCharge,
                remark,
                sessionId,
                promoCode,
                totalBill,
                discount,
                receivedAmount,
                cart.paymode
            ).enqueue(object : Callback<ordermodel?> {
                override fun onFailure(call: Call<ordermodel?>, t: Throwable) {
                    Toast.makeText(cart.context, "Not registered", Toast.LENGTH_SHORT).show()
                    alertProgressBar.dismiss()
                }

                override fun onResponse(
                    call: Call<ordermodel?>,
                    response: Response<ordermodel?>
                ) {
                    // The try block turns a null body (through !!) or a later exception, such as a
                    // null inflaterL, database, activity or fragmentManager, into a toast of the
                    // exception text.
                    try {
                        cart.orderresponse = response.body()!!
                        alertProgressBar.dismiss()
                        if (cart.orderresponse.get_Order_Details_View?.get(0)?.response_code != "0") {
                            Toast.makeText(cart.context, "Order not placed", Toast.LENGTH_SHORT).show()
                        } else {
                            // Only the exact string "online" opens the payment page; any other
                            // mode goes straight to clearing the cart.
                            if (cart.paymode == "online") {
                                // Amount, customer id and order id come from the server's order
                                // response, not from local totals; paymentwebview loads the page.
                                val intent = Intent(cart.context, paymentwebview::class.java)
                                intent.putExtra("amt", cart.orderresponse.get_Order_Details_View?.get(0)?.tot_Bill_Amt)
                                intent.putExtra("custid", cart.orderresponse.get_Order_Details_View?.get(0)?.cust_id)
                                intent.putExtra("oid", cart.orderresponse.get_Order_Details_View?.get(0)?.order_id)
                                cart.startActivity(intent)
                            }
                            // The empty-cart layout is inflated into cart.v with attachToRoot
                            // false, so it is not added to containerL here.
                            cart.v = cart.inflaterL!!.inflate(R.layout.emptycart, cart.containerL, false)

                            // The local cart and the applied promo are cleared only after the
                            // server confirms the order.
                            cart.database!!.delete()
                            // amt and promocode are overwritten with empty strings rather than
                            // removed.
                            cart.sp.edit().putString("amt", "").putString("promocode", "").commit()

                            // The cart badge in the activity's bar is reset to 0 and hidden.
                            val cartno = cart.activity!!.findViewById<View>(R.id.txtcartno) as TextView
                            cartno.text = "0"
                            cartno.visibility = View.GONE

                            val option = cart.activity!!.findViewById<View>(R.id.imghome) as TextView
                            val fav = cart.activity!!.findViewById<View>(R.id.imgserch) as TextView
                            val cart1 = cart.activity!!.findViewById<View>(R.id.imgprofile) as TextView
                            val home = cart.activity!!.findViewById<View>(R.id.imghis) as TextView
                            // History is drawn as the selected tab, and the other three tabs are
                            // reset to white.
                            option.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.o_white, 0, 0)
                            fav.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.s_white, 0, 0)
                            cart1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.p_white, 0, 0)
                            home.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.h_green, 0, 0)

                            home.setTextColor(Color.parseColor("#00C227"))
                            fav.setTextColor(Color.parseColor("#FFFFFF"))
                            option.setTextColor(Color.parseColor("#FFFFFF"))
                            cart1.setTextColor(Color.parseColor("#FFFFFF"))

                            // No addToBackStack call is made, so this replacement of llmain is not
                            // recorded on the back stack.
                            val fragment: Fragment = History()
                            val fragmentManager = cart.fragmentManager
                            val fragmentTransaction = fragmentManager!!.beginTransaction()
                            fragmentTransaction.replace(R.id.llmain, fragment)
                            fragmentTransaction.commit()
                        }
                    } catch (e: Exception) {
                        // Shows the raw exception text, for example the NullPointerException from
                        // a null body.
                        Toast.makeText(cart.context, e.toString(), Toast.LENGTH_SHORT).show()
                        alertProgressBar.dismiss()
                    }
                }
            })
        } else {
            val toast = Toast.makeText(cart.context, "Delivery location outside of the area", Toast.LENGTH_LONG)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }
    }
}
