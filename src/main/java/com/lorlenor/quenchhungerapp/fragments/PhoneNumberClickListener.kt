/*
 * Validates the field, then runs one Retrofit update call behind a progress dialog. The anonymous
 * callback reads the first response entry's code to decide whether to save the number or explain
 * the refusal. State is shared through the Cart passed in: its context for dialogs and toasts, its
 * preferences, and its numberupdateresponse field, which the callback overwrites. The outer number
 * dialog closes only on code "0".
 */
package com.lorlenor.quenchhungerapp.fragments

import android.app.AlertDialog
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.lorlenor.quenchhungerapp.R
import com.lorlenor.quenchhungerapp.model.numberupdate
import com.lorlenor.quenchhungerapp.retrofitconfig
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Click listener for the phone-number dialog opened from Cart.getotherdata.
 *
 * Checks that at least 11 digits were entered, sends the new number to the server and,
 * on success, stores it under "phno" and closes the dialog.
 */
class PhoneNumberClickListener(
    private val cart: Cart,
    private val editText: TextView,
    private val custId: String,
    private val dialog: Dialog,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Only the text length is checked, so a 10-character entry is stopped here with an inline
        // error and no network call, while any 11 characters pass.
        if (editText.text.isNullOrEmpty() || editText.text.toString().length < 11) {
            editText.error = "Please enter 11 digit number"
            editText.requestFocus()
            return
        }
        val alertDialog = AlertDialog.Builder(cart.context)
        alertDialog.setView(R.layout.progressbar)
        // The progress dialog is kept as alert so that both callback paths can dismiss it.
        val alert = alertDialog.show()
        val buildURLInterface = retrofitconfig.endpoints
        // The arguments are the customer id, the email stored in preferences and the entered text,
        // in that order.
        buildURLInterface.updateCustomerDetail(
            custId,
            cart.sp.getString("email", ""),
            editText.text.toString()
        ).enqueue(object : Callback<numberupdate?> {
            override fun onFailure(call: Call<numberupdate?>, t: Throwable) {
                Toast.makeText(cart.context, "Something went wrong", Toast.LENGTH_SHORT).show()
                alert.dismiss()
            }

            override fun onResponse(
                call: Call<numberupdate?>,
                response: Response<numberupdate?>
            ) {
                // A missing body is routed to onFailure, which shows the generic toast and closes
                // the progress dialog.
                if (response.body() == null) return onFailure(call, Throwable(response.message()))
                cart.numberupdateresponse = response.body()!!
                alert.dismiss()

                // If updateCustomerDetail is null, the comparison is false, the "2" check also
                // fails, and "Server Problem" is shown.
                if (cart.numberupdateresponse.updateCustomerDetail?.get(0)?.responce_code == "0") {
                    val editor = cart.sp.edit()
                    editor.putString("phno", editText.text.toString())
                    // commit writes synchronously, so "phno" is stored before the dialog closes.
                    editor.commit()
                    dialog.dismiss()
                } else {
                    if (cart.numberupdateresponse.updateCustomerDetail?.get(0)?.responce_code == "2") {
                        val toast = Toast.makeText(cart.context, "This number belongs to some other user. Please enter different number", Toast.LENGTH_LONG)
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        toast.show()
                    } else {
                        val toast = Toast.makeText(cart.context, "Server Problem", Toast.LENGTH_LONG)
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        toast.show()
                    }
                }
            }
        })
    }
}
