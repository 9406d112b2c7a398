/*
 * Submits the referral code typed in the referral dialog: a click shows a progress dialog and
 * sends the stored customer code, the entered code and the stored device id to the refer endpoint,
 * leaving the answer to ReferCallback.
 */
package com.lorlenor.quenchhungerapp.Activity

import android.app.AlertDialog
import android.view.View
import android.widget.TextView

import com.lorlenor.quenchhungerapp.R
import com.lorlenor.quenchhungerapp.retrofitconfig

internal class ReferSubmitListener(loginActivity: Login, edtrefer: TextView) : View.OnClickListener {

    val edtrefer = edtrefer
    val login = loginActivity

    override fun onClick(p0: View?) {
        var builder = AlertDialog.Builder(login)
        builder.setView(R.layout.progressbar)
        var alert = builder.show()
        val temp = retrofitconfig.Companion.getEndpoints().refer(
            login.prefrence.getString("custcode", ""),
            edtrefer.text.toString(),
            login.prefrence.getString("Deviceid", "")
        )
        temp.enqueue(ReferCallback(this,alert))
    }

}
