/*
 * Shows the user's profile fields loaded from the "quench" shared preferences, lets them be
 * edited, and on tap of the update view checks the phone and email before sending all four values
 * plus the stored customer code through the Retrofit endpoint. A progress dialog covers the
 * asynchronous call and is dismissed on every callback path. Only a response that has a body
 * writes the edited values back to the same preferences and starts MainActivity. The preferences
 * object is set in onCreateView, so the click handler and callbacks depend on that having run
 * first.
 */
package com.lorlenor.quenchhungerapp.fragments

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import com.lorlenor.quenchhungerapp.R
import com.lorlenor.quenchhungerapp.retrofitconfig
import com.lorlenor.quenchhungerapp.Activity.MainActivity
import com.lorlenor.quenchhungerapp.model.profileupdate
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class profileedit : Fragment() {
    private lateinit var edtname: EditText
    private lateinit var edtphnno: EditText
    private lateinit var edtemail: EditText
    private lateinit var edtaddress: EditText
    private lateinit var btnupdate: TextView
    var num = false
    private var prefrence: SharedPreferences? = null
    private lateinit var sp: SharedPreferences
    private lateinit var updateresponse: profileupdate

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.activity_profileedit, container, false)
        edtname = v.findViewById(R.id.edtname)
        edtphnno = v.findViewById(R.id.edtmobile)
        edtemail = v.findViewById(R.id.edtmailpro)
        edtaddress = v.findViewById(R.id.edtaddress)
        btnupdate = v.findViewById(R.id.txtupdate)



        // The same preferences object is read here, read again for the customer code at click
        // time, and written on success, so all three see one store; missing keys fill the fields
        // with empty text.
        sp = this.context!!.getSharedPreferences("quench", Context.MODE_PRIVATE)
        edtname.setText(sp.getString("name", ""))
        edtphnno.setText(sp.getString("phno", ""))
        edtemail.setText(sp.getString("email", ""))
        edtaddress.setText(sp.getString("address", ""))

        btnupdate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Nothing is sent unless both checks pass.
                if (validate2()) {
                    val builder = AlertDialog.Builder(context)
                    builder.setView(R.layout.progressbar)
                    // Kept in a local so each callback branch below can dismiss the same dialog.
                    val dialog = builder.show()
                    val api = retrofitconfig.getEndpoints()
                    val name =
                        edtname.getText().toString()
                    val address =
                        edtaddress.getText().toString()
                    val phoneno: String =
                        edtphnno.getText().toString()
                    val emailid: String =
                        edtemail.getText().toString()
                    val custcode = sp.getString("custcode", "")
                    // enqueue returns at once and Retrofit on Android delivers the callbacks on
                    // the main thread, so touching views and the dialog inside them is allowed.
                    api.updateprofile(name, address, phoneno, emailid, custcode).enqueue(object :
                        Callback<profileupdate> {
                        override fun onFailure(call: Call<profileupdate>, t: Throwable) {
                            dialog.dismiss()
                        }

                        override fun onResponse(
                            call: Call<profileupdate>,
                            response: Response<profileupdate>
                        ) {
                            try {
                                // A response without a body, such as a non-2xx reply, makes !!
                                // throw, which the catch below turns into a Toast instead of
                                // saving anything.
                                updateresponse = response.body()!!
                                dialog.dismiss()

                                val editor = sp.edit()
                                // Values are read from the fields again at response time, so edits
                                // made while the request was running are what gets stored.
                                editor.putString("phno", edtphnno.getText().toString())
                                editor.putString("email", edtemail.getText().toString())
                                editor.putString("name", edtname.getText().toString())
                                editor.putString("address", edtaddress.getText().toString())
                                // commit writes synchronously, so MainActivity started next reads
                                // the new values.
                                editor.commit()
                                val intent = Intent(context, MainActivity::class.java)
                                intent.putExtra("redirect", "")
                                startActivity(intent)

                            } catch (e: Exception) {
                                // Shows the exception text, for example a NullPointerException
                                // from a missing body.
                                Toast.makeText(
                                    context,
                                    e.toString(),
                                    Toast.LENGTH_SHORT
                                ).show()
                                dialog.dismiss()
                            }
                        }
                    })
                }
            }
        })
        return v
    }

    /**
     * Both checks always run so each bad field shows its own error at once; returns true only when
     * neither failed.
     */
    fun validate2(): Boolean {
        var valid = true
        val email = edtemail.getText().toString()
        val phone = edtphnno.getText().toString()
        // Length must be exactly 11 characters with no digit check, so "0123456789" (10) fails and
        // any 11 characters pass.
        if (phone.isEmpty() || phone.length != 11) {
            edtphnno.setError("enter a valid Number")
            valid = false
        } else {
            // Clears an error left from an earlier failed attempt.
            edtphnno.setError(null)
        }
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            edtemail.setError("enter a valid Email Address")
            valid = false
        } else {
            edtemail.setError(null)
        }
        return valid
    }


}
