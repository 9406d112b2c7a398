/*
 * Handles the backend's answer to a referral code submitted from the referral dialog, working on
 * the Login activity it reaches through the ReferSubmitListener it is given. An accepted code
 * records the referral and leaves Login; other answers stay on the dialog with a toast. The
 * progress dialog passed in is dismissed whatever the outcome.
 */
package com.lorlenor.quenchhungerapp.Activity

import android.app.AlertDialog
import android.content.Intent
import android.widget.Toast

import com.lorlenor.quenchhungerapp.model.refer

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ReferCallback(listener: ReferSubmitListener, alert: AlertDialog) : Callback<refer> {

    val alert = alert
    val listener = listener
    override fun onFailure(call: Call<refer>, t: Throwable) {
        Toast.makeText(listener.login, "Not registered", Toast.LENGTH_SHORT).show()
        alert.dismiss()
    }

    override fun onResponse(call: Call<refer>, response: Response<refer>) {
        try {
            listener.login.referresponse = response.body()!!
            alert.dismiss()
            // Only a response code of "0" counts as an accepted referral. It marks "refer" as
            // "done" and replaces Login with MainActivity.
            if (listener.login.referresponse.put_Order_Referal_Code[0].responce_code.equals("0")) {
                var editor = listener.login.prefrence.edit()
                editor.putString("refer", "done")
                editor.commit()
                var intent = Intent(listener.login, MainActivity::class.java)
                intent.putExtra("redirect", "")
                listener.login.startActivity(intent)
                listener.login.d.dismiss()
                listener.login.finish()
            } else {
                // Any code other than "0" is shown as its raw text, and the referral dialog stays
                // open for another try.
                Toast.makeText(listener.login, ""+
                        listener.login.referresponse.put_Order_Referal_Code[0].responce_code, Toast.LENGTH_SHORT
                ).show()
            }
        } catch (e: Exception) {
            // A null body or an empty put_Order_Referal_Code list throws into this catch; the
            // referral dialog is left open.
            Toast.makeText(listener.login, "Server not working", Toast.LENGTH_SHORT).show()
            alert.dismiss()
        }
    }
}
