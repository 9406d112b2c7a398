/*
 * Handles a password-reset request: the user types an email address, and a valid one is sent to
 * the forgotpwd endpoint. While the call runs, a progress dialog stays open. A usable reply opens
 * Login and shows a support notice. A missing body shows "Server Error", and a network failure
 * only closes the dialog.
 */
package com.lorlenor.quenchhungerapp.Activity

import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import com.lorlenor.quenchhungerapp.R
import com.lorlenor.quenchhungerapp.model.forgotpwd
import com.lorlenor.quenchhungerapp.retrofitconfig
import retrofit2.Call
import retrofit2.Response

class ForgetPwd : AppCompatActivity() {
    lateinit var btnsubmit:TextView
    lateinit var edtforgotpwd:EditText
    /**
     * Holds the parsed reply body and is assigned only inside onResponse, so reading it before a
     * successful reply throws.
     */
    lateinit var fpwdresponse:forgotpwd
    private var sp: SharedPreferences? = null
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget_pwd)
        sp=getSharedPreferences("quench",MODE_PRIVATE)
        edtforgotpwd=findViewById(R.id.edtforgotpwd)
        // The submit control is a TextView bound by id, and any click on it runs the validation
        // and request path.
        btnsubmit=findViewById(R.id.textView19)
        btnsubmit.setOnClickListener(View.OnClickListener {
            forgotpwd()
        })
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun forgotpwd(){
        // An empty field fails the first check before the pattern is tried. A value such as "abc"
        // fails the pattern, so no request is sent and the error at the else branch is shown.
        if(!edtforgotpwd.text.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(edtforgotpwd.text).matches()){
            // Clears an error left by an earlier invalid attempt once the input passes.
            edtforgotpwd.error=null
            val builder = AlertDialog.Builder(this)
            // AlertDialog.Builder.setView with a layout resource id needs API 21, which is why
            // these methods carry the Lollipop annotation.
            builder.setView(R.layout.progressbar)
           // show() both creates and displays the dialog, and the returned handle lets every
           // callback branch dismiss it.
           var alert = builder.show()
            val url = retrofitconfig.getEndpoints()
            url.forgotpwd(edtforgotpwd.text.toString()).enqueue(object : retrofit2.Callback<forgotpwd> {
                // A network or conversion failure only closes the dialog, and the user sees no
                // message.
                override fun onFailure(call: Call<forgotpwd>, t: Throwable) {
                    alert.dismiss()
                }
                override fun onResponse(
                    call: Call<forgotpwd>,
                    response: Response<forgotpwd>
                ) {
                    try {
                        // The !! throws when the body is null, for example on a non-success
                        // response, which sends control to the catch block.
                        fpwdresponse=response.body()!!
                        alert.dismiss()
                        // Login is started without finishing this activity, so this screen stays
                        // on the back stack.
                        val intent= Intent(this@ForgetPwd,Login::class.java)
                        startActivity(intent)

                        Toast.makeText(this@ForgetPwd,"Our Support team will soon revert you back", Toast.LENGTH_LONG).show()
                    }catch (e:Exception){
                        // This message covers a null body as well as any other exception raised
                        // inside the try block.
                        Toast.makeText(this@ForgetPwd,"Server Error", Toast.LENGTH_SHORT).show()
                        alert.dismiss()
                    }

                }
            })
        }else{
            edtforgotpwd.error="Enter a valid Email Address"
        }


    }

}
