/*
 * Signs a customer in with phone and password against the app's backend, creates a backend account
 * from phone, email and password, or signs in through Google or Facebook via Firebase and then
 * registers that user with the backend. When a customer code is already stored in the "quench"
 * preferences, the screen is skipped and MainActivity opens at once. Each sign-in or sign-up the
 * backend accepts writes the customer's details and customer code into those preferences. Sign-up,
 * and a social sign-in with no referral recorded, then show a referral dialog; its submit button
 * hands off to ReferSubmitListener and ReferCallback, which reach back into this activity's
 * preferences, dialog and response fields. Google results return through onActivityResult under
 * RC_SIGN_IN, all other results go to the Facebook callback manager, and each backend call shows a
 * progress dialog that the call's callbacks dismiss.
 */
package com.lorlenor.quenchhungerapp.Activity

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.lorlenor.quenchhungerapp.Database.cartdata
import com.lorlenor.quenchhungerapp.R
import com.lorlenor.quenchhungerapp.model.loginmodel
import com.lorlenor.quenchhungerapp.model.refer
import com.lorlenor.quenchhungerapp.model.registration_model
import com.lorlenor.quenchhungerapp.model.signup
import com.lorlenor.quenchhungerapp.retrofitconfig

import java.util.Arrays

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Login : AppCompatActivity(), View.OnClickListener{


    /**
     * Parsed login body: the first entry of put_login__Validation_New_responce holds the result
     * code and session token, and the first entry of put_login__Validation_New holds the
     * customer's profile.
     */
    private lateinit var loginresponse : loginmodel
    /**
     * Written by ReferCallback, a separate class in the same module, so it cannot be private.
     */
    internal lateinit var referresponse : refer
    lateinit var signuptab : TextView
    lateinit var signintab : TextView
    lateinit var signuptabline : TextView
    lateinit var signintabline : TextView
    lateinit var linearlayoutsignup : LinearLayout
    lateinit var linearlayoutsignin : LinearLayout
    private lateinit var edtsphno : EditText
    private lateinit var edtsemail : EditText
    private lateinit var edtspwd : EditText
    private lateinit var edtlpwd: EditText
    lateinit var imgskip : TextView
    lateinit var imggmail : Button
    lateinit var mGoogleSignInClient : GoogleSignInClient
    private lateinit var callbackManager : CallbackManager
    private lateinit var auth: FirebaseAuth
    /**
     * Request code that lets onActivityResult tell the Google sign-in result apart from results
     * meant for the Facebook callback manager.
     */
    private val RC_SIGN_IN = 9001
    /**
     * Request code for the CALL_PHONE permission request, matched again in
     * onRequestPermissionsResult.
     */
    private val RC_CALL = 9002
    private var EMAIL = "email"
    private lateinit var loginButton: Button
    /**
     * The "quench" preferences file, opened in onCreate. It holds the signed-in customer
     * (custcode, sessionid, name, phno, email), the location and device values sent with each
     * request, and the "refer" marker. ReferSubmitListener reads it and ReferCallback writes it,
     * so it is internal.
     */
    internal lateinit var prefrence : SharedPreferences
    private lateinit var modelresponse : registration_model
    lateinit var lat : String
    lateinit var lang : String


    /**
     * Shared handler for the Google button and the two tabs. A tab shows its own underline and
     * form and hides the other pair. The unused form is GONE so it takes no space, while its
     * underline is only INVISIBLE and keeps its place.
     */
    override fun onClick(p0: View?) {
        when(p0)
        {
            imggmail ->{
                signIn()
            }
            signintab ->{
                signintabline.visibility = View.VISIBLE
                signuptabline.visibility = View.INVISIBLE
                linearlayoutsignin.visibility = View.VISIBLE
                linearlayoutsignup.visibility = View.GONE
            }
            signuptab ->{
                signintabline.visibility = View.INVISIBLE
                signuptabline.visibility = View.VISIBLE
                linearlayoutsignin.visibility = View.GONE
                linearlayoutsignup.visibility = View.VISIBLE
            }
        }
    }
    private lateinit var loginbutton : TextView
    private lateinit var signupresponse : signup
    private lateinit var btnsignup : TextView
    private lateinit var call : TextView
    /**
     * Binds the phone forms, the call link and the forgot-password link first. It then either
     * leaves at once for MainActivity when a customer code is stored, or sets up Facebook, Google
     * and guest entry.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Firebase is initialised before FirebaseAuth.getInstance is used further down, and the
        // Facebook SDK before LoginManager is.
        FirebaseApp.initializeApp(this)
        setContentView(R.layout.activity_login)
        FacebookSdk.sdkInitialize(getApplicationContext())
        AppEventsLogger.activateApp(this)

        signintab = findViewById(R.id.signintab)
        signuptab = findViewById(R.id.signuptab)
        signintabline = findViewById(R.id.signintabline)
        signuptabline = findViewById(R.id.signuptabline)
        linearlayoutsignin = findViewById(R.id.linearLayoutsignin)
        linearlayoutsignup = findViewById(R.id.linearLayoutsignup)
        edtsphno = findViewById(R.id.edtphno)
        edtspwd = findViewById(R.id.edtpwd)
        edtsemail = findViewById(R.id.edtemail)
        edtlpwd = findViewById(R.id.edtpassword)
        btnsignup = findViewById(R.id.signupbutton)
        loginbutton = findViewById(R.id.loginbutton)
        edtnumber = findViewById(R.id.edtnumber)
        edtpassword = findViewById(R.id.edtpassword)
        call = findViewById(R.id.call)
       call.setOnClickListener(
           object : View.OnClickListener{
               override fun onClick(p0: View?) {
                   // ACTION_CALL needs CALL_PHONE granted at run time: it is asked for first, and
                   // onRequestPermissionsResult places the call once it is granted.
                   if (ActivityCompat.checkSelfPermission(this@Login, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                       ActivityCompat.requestPermissions(this@Login, arrayOf(android.Manifest.permission.CALL_PHONE), RC_CALL)
                       return
                   }
                   val intent = Intent(Intent.ACTION_CALL)
                   intent.data = Uri.parse("tel: +15550000000")
                   startActivity(intent)
               }
           }
       )
        loginbutton.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                login()
            }

        })
        btnsignup.setOnClickListener(object: View.OnClickListener{
            override fun onClick(p0: View?) {
                signup()
            }

        })
        forgotpwd = findViewById(R.id.forgotpwd)
        forgotpwd.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                var intent = Intent(this@Login,ForgetPwd::class.java)
                startActivity(intent)
            }

        })
        // Both tabs go to this activity's onClick, which switches between the sign-in and sign-up
        // forms.
        signuptab.setOnClickListener(this@Login)
        signintab.setOnClickListener(this@Login)


        prefrence = getSharedPreferences("quench", Context.MODE_PRIVATE)
        // A non-empty customer code means a sign-in was stored earlier, so the screen is skipped.
        // The social sign-in clients and the guest link are set up only in the else branch.
        if (!prefrence.getString("custcode","").equals("")){
            var i = Intent(this@Login,MainActivity::class.java)
            i.putExtra("redirect","")
            val editor = prefrence.edit()
            // Writes "address" back with its current value, or an empty string when none is
            // stored, before MainActivity starts.
            editor.putString("address", prefrence.getString("address",""))
            editor.commit()
            startActivity(i)
            finish()
        }else {

            imgskip = findViewById(R.id.imageView4)
            imggmail = findViewById(R.id.googlelogin)
            callbackManager = CallbackManager.Factory.create()
            auth = FirebaseAuth.getInstance()
            auth.currentUser
            loginButton = findViewById(R.id.login_button)
            // Facebook login asks for email and public_profile. Its result arrives in
            // onActivityResult, which passes it to callbackManager and so to the callback
            // registered below.
            loginButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    LoginManager.getInstance().logInWithReadPermissions(this@Login, Arrays.asList("email", "public_profile"))
                }
            })
            // On success the Facebook access token is exchanged for a Firebase credential; cancel
            // and error are only logged.
            LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
                override fun onSuccess(loginResult: LoginResult) {
                    Log.d("facebook success", "facebook:onSuccess:$loginResult")
                    var token: AccessToken = loginResult.accessToken
                    handleFacebookAccessToken(token)

                }

                override fun onCancel() {
                    Log.d("facebook cancel", "facebook:onCancel")
                }

                override fun onError(error: FacebookException) {
                    Log.d("facebook error", "facebook:onError", error)
                }

            })
            Log.d("beforeg", "signInWithCredential:success")
            // Guest entry stores only the name "Guest" and no customer code, so the next launch
            // shows this screen again.
            imgskip.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    var i = Intent(this@Login, MainActivity::class.java)
                    i.putExtra("redirect", "")
                    val editor = prefrence.edit()
                    editor.putString("name", "Guest")
                    editor.commit()
                    startActivity(i)
                    finish()
                }
            })
            // Google sign-in asks for an ID token, which firebaseAuthWithGoogle turns into a
            // Firebase credential, and for the account's email.
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                    .requestEmail()
                    .build()
            Log.d("signinsuccess", "signInWithCredential:success")
            mGoogleSignInClient = GoogleSignIn.getClient(this, gso)
            imggmail.setOnClickListener(this@Login)
        }
    }
    /**
     * Once CALL_PHONE is granted, performClick reruns the call link's listener, which now passes
     * the permission check and dials. A denial, or a cancelled request with empty results, does
     * nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == RC_CALL && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) call.performClick()
    }
    /**
     * Opens Google's account picker; its result comes back to onActivityResult under RC_SIGN_IN.
     */
    private fun signIn(){
        val signInIntent  = mGoogleSignInClient.signInIntent
        startActivityForResult(signInIntent,RC_SIGN_IN)
    }
    /**
     * Sends a Google result on to Firebase. getResult throws ApiException when sign-in failed or
     * was cancelled; that is logged and ends the attempt. Any other request code is handed to the
     * Facebook callback manager, which calls the callback registered in onCreate.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode==RC_SIGN_IN)
        {
            val task : Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            try{
                val account = task.getResult(ApiException::class.java)!!
                firebaseAuthWithGoogle(account)
            }catch(e : ApiException){
                Log.w("fail", "Google sign in failed" + e.message, e)
            }
        } else{
            callbackManager.onActivityResult(requestCode,resultCode,data)
        }

    }
    /**
     * Exchanges the Google ID token for a Firebase credential, passing no access token. Once
     * Firebase signs in, the user is registered with the backend as a "Google" customer; a
     * Firebase failure is only logged.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun firebaseAuthWithGoogle(account: GoogleSignInAccount){
        Log.d("","firebaseAuthWithGoogle:" + account.id!!)
        val credential = GoogleAuthProvider.getCredential(account.idToken,null)
        auth.signInWithCredential(credential)
            .addOnCompleteListener(this, object : OnCompleteListener<AuthResult>{
                override fun onComplete(task: Task<AuthResult>) {
                    if(task.isSuccessful){
                        Log.d("","signInWithCredential:success" )
                        val user: FirebaseUser? = auth.currentUser
                        user?.let {
                            updateUI(it,"Google")
                        }
                    }else{
                        Log.w("","signInWithCredential:failure",task.exception )
                    }
                }

            })

    }
    /**
     * Same exchange for a Facebook token. A Firebase failure shows a toast, and success registers
     * the user as a "Facebook" customer.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun handleFacebookAccessToken(token: AccessToken) {
        Log.d("facebook token", "handleFacebookAccessToken:$token")
        val credential = FacebookAuthProvider.getCredential(token.token)
        auth.signInWithCredential(credential)
            .addOnCompleteListener(this, object : OnCompleteListener<AuthResult> {
                override fun onComplete(task: Task<AuthResult>) {
                    if (task.isSuccessful) {
                        Log.d("facebook token success", "signInWithCredential:success")
                        val user = auth.currentUser
                        updateUI(user!!, "Facebook")
                    } else {
                        Log.w("facebook token failed", "signInWithCredential:failure", task.exception)
                        Toast.makeText(baseContext, "Authentication failed.",
                            Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }
    /**
     * Creates a backend account from the sign-up form. The name is always sent as "Guest", and
     * location, address, platform, device id and push token come from preferences. On success it
     * stores the returned name and customer id and the first session token, clears the local cart
     * and shows the referral dialog instead of going straight to MainActivity.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun signup(){
        if(!validate2()){
            return
        }
        if(small == false || num == false) {
            return
        }
        // The progress dialog uses R.layout.progressbar and stays up until the response or failure
        // arrives.
        var builder = AlertDialog.Builder(this@Login)
        builder.setView(R.layout.progressbar)
        var alert = builder.show()
        val temp = retrofitconfig.Companion.getEndpoints().signup(
            "Guest",
            edtsphno.text.toString(),
            edtsemail.text.toString(),
            edtspwd.text.toString(),
            prefrence.getString("lat",""),
            prefrence.getString("lang",""),
            prefrence.getString("address",""),
            prefrence.getString("platform",""),
            prefrence.getString("Deviceid",""),
            prefrence.getString("Tokenid","")
        )
        temp.enqueue(object : Callback<signup> {
            override fun onFailure(call: Call<signup>, t: Throwable) {
                Toast.makeText(this@Login,"Sign Up Failed"+t.message,Toast.LENGTH_SHORT).show()
                alert.dismiss()
            }

            override fun onResponse(call: Call<signup>, response: Response<signup>) {
                try {
                    // An error status has no body and ends like a failure. A body without data
                    // (phone or email already registered) throws below and the catch says so.
                    if (response.body() == null) {
                        Toast.makeText(this@Login,"Sign Up Failed"+response.message(),Toast.LENGTH_SHORT).show()
                        alert.dismiss()
                        return
                    }
                    signupresponse = response.body()!!
                    Log.d("ressss",signupresponse.toString())
                    alert.dismiss()
                    val editor = prefrence.edit()
                    editor.putString("name", signupresponse.data.userData.cust_name)
                    editor.putString("address", prefrence.getString("address",""))
                    editor.putString("sessionid",signupresponse.get_Sing_up_Responce[0].token_id)
                    editor.putString("promocode", "")
                    editor.putString("custcode",signupresponse.data.userData.cust_Id)
                    editor.putString("phno", edtsphno.text.toString())
                    editor.putString("email", edtsemail.text.toString())
                    editor.putString("address", prefrence.getString("address",""))
                    editor.commit()
                    // Clears the cart stored on the device through cartdata before the referral
                    // dialog opens.
                    var cart = cartdata(this@Login)
                    cart.delete()

                    referdata()
                }catch (e : Exception){
                    Toast.makeText(this@Login,if (signupresponse.data == null) "Allready Registered" else "Sign Up Failed"+e.message,Toast.LENGTH_SHORT).show()
                    alert.dismiss()
                }
            }
        })
    }
    /**
     * Registers a Firebase-signed-in Google or Facebook user with the backend, sending type as the
     * sign-in source together with the Firebase uid and the photo URL. The first summary entry
     * returned supplies the customer code; sessionid is stored empty for these users.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun updateUI(user : FirebaseUser,type:String) {
        var builder = AlertDialog.Builder(this@Login)
        builder.setView(R.layout.progressbar)
        var alert = builder.show()
        // A Firebase field that is null (a Google account has no phone number) is sent empty.
        val temp = retrofitconfig.Companion.getEndpoints().registration(
            user.displayName ?: "",
            prefrence.getString("address", ""),
            user.phoneNumber ?: "",
            user.email ?: "",
            prefrence.getString("lat", ""),
            prefrence.getString("lang", ""),
            type,
            user.photoUrl?.toString() ?: "",
            "Android",
            prefrence.getString("Deviceid", ""),
            prefrence.getString("Tokenid", ""),
            user.uid

        )
        temp.enqueue(object : Callback<registration_model> {
            override fun onFailure(call: Call<registration_model>, t: Throwable) {
                Toast.makeText(this@Login, "Not registered", Toast.LENGTH_SHORT).show()
                alert.dismiss()
            }

            override fun onResponse(
                call: Call<registration_model>,
                response: Response<registration_model>
            ) {
                try{
                    modelresponse = response.body()!!
                    alert.dismiss()
                    var editor = prefrence.edit()
                    if(user.phoneNumber==""){
                        editor.putString("phno","")
                    }else {
                        editor.putString("phno", user.phoneNumber)
                    }
                    editor.putString("name", user.displayName)
                    editor.putString("email", user.email)
                    editor.putString("sessionid","")
                    // The string template stores a missing photo URL as the text "null".
                    editor.putString("proimage","${user.photoUrl}")
                    editor.putString("custcode", modelresponse.summary[0].customer_Id)
                    editor.putString("promocode", "")
                    editor.commit()
                    // An empty "refer" marker means no referral has been accepted on this device,
                    // so the referral dialog is offered. Once ReferCallback stores "done", later
                    // social sign-ins go straight to MainActivity.
                    if (prefrence.getString("refer","").equals("")){
                        referdata()
                    }
                    else{
                        Toast.makeText(this@Login.baseContext, "Welcome to Quench Hunger", Toast.LENGTH_LONG).show()
                        var intent = Intent(this@Login,MainActivity::class.java)
                        intent.putExtra("redirect","")
                        startActivity(intent)
                        finish()
                    }

                }catch (e : Exception){
                    // A null body or an empty summary list throws into this catch.
                    Toast.makeText(this@Login, "Server not working", Toast.LENGTH_SHORT).show()
                    alert.dismiss()
                }
            }

        })

    }
    /**
     * These flags are set to true while validate or validate2 scans the password for a lowercase
     * letter and a digit; each of those calls starts them false.
     */
    var num = false
    var small = false
    /**
     * Checks the sign-up form and marks each bad field with an error. The phone must be longer
     * than 10 characters: "9876543210" fails and "09876543210" passes. The password must be 4 to 6
     * characters with at least one lowercase letter and one digit: "ab12" passes, "ABC12" fails
     * for lack of a lowercase letter, and "abcd123" fails on length. The email must match
     * Patterns.EMAIL_ADDRESS. All three fields are checked even after one fails, so every error
     * shows at once.
     */
    fun validate2() : Boolean{
        var p1 = edtsemail.text.toString()
        var p2 = edtspwd.text.toString()
        var p3 = edtsphno.text.toString()
        var valid = true
        small = false
        num = false
        if(p3.length!=0 && p3.length> 10){
            edtsphno.error = null
        }else{
            edtsphno.error ="enter a valid Number"
            valid = false
        }
        if(p2.isEmpty() || p2.length < 4 || p2.length > 6 ){
            edtspwd.error = "between 4 and 6 alphanumeric characters"
            valid = false
        }else {
            // Other characters, such as capitals or symbols, are allowed; the scan only needs one
            // lowercase letter and one digit somewhere, so "aB1!" passes.
            for(i in 0..p2.length-1){
                if (p2[i] in 'a'..'z'){
                    small = true
                }
                if(p2[i] in '0'..'9'){
                    num =true
                }
            }
            if (small == true && num == true){
                edtspwd.error = null
            }else{
                edtspwd.error = "between 4 and 6 alphanumeric characters"
                valid = false
            }

        }
        if (p1.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(p1).matches()) {
            edtsemail.error = "Enter a valid Email Address"
            valid = false
        } else {
            edtsemail.error = null
        }
        return valid

    }
    private lateinit var edtnumber : EditText
    private lateinit var edtpassword : EditText
    lateinit var forgotpwd : TextView
    /**
     * Logs in with phone and password against the backend, sending platform "Android" with the
     * stored device id and push token. Result code "0" stores the profile, address, session token
     * and customer code, then opens MainActivity and finishes. Any other code keeps the user here
     * with a toast, and a transport failure goes to onLoginFailed.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun login() {
        if(!validate()){
            return
        }
        if (small==false||num==false){
            return
        }
        var builder = AlertDialog.Builder(this@Login)
        builder.setView(R.layout.progressbar)
        var alert = builder.show()
        var temp = retrofitconfig.Companion.getEndpoints().login(
            edtnumber.text.toString(),
            edtpassword.text.toString(),
            "Android",
                prefrence.getString("Deviceid", ""),
                prefrence.getString("Tokenid", ""))
        temp.enqueue(object : Callback<loginmodel> {
            override fun onResponse(call: Call<loginmodel>, response: Response<loginmodel>) {
                try {
                    loginresponse = response.body()!!
                    alert.dismiss()
                    if (loginresponse.put_login__Validation_New_responce[0].response_Code.toString().equals("0")) {
                        var editor = prefrence.edit()
                        editor.putString("phno", loginresponse.put_login__Validation_New[0].contact_No.toString())
                        editor.putString("email", loginresponse.put_login__Validation_New[0].cust_email.toString())
                        editor.putString("name", loginresponse.put_login__Validation_New[0].cust_name.toString())
                        editor.putString("address",loginresponse.put_login__Validation_New[0].cust_address.toString())
                        editor.putString("sessionid", loginresponse.put_login__Validation_New_responce[0].token_Id)
                        editor.putString("promocode", "")
                        editor.putString("custcode", loginresponse.put_login__Validation_New[0].cust_code)
                        editor.commit()
                        onLoginSuccess()
                        finish()
                    } else {
                        Toast.makeText(this@Login, "Login Failed you are using wrong credential", Toast.LENGTH_SHORT).show()
                    }
                }catch  (e : Exception){
                    // A null body or an empty response list ends here, and the exception text
                    // itself is shown.
                    var x = e.toString()
                    Toast.makeText(this@Login,x,Toast.LENGTH_SHORT).show()
                    alert.dismiss()
                }
            }

            override fun onFailure(call: Call<loginmodel>, t: Throwable) {
                onLoginFailed()
                alert.dismiss()
            }

        })
    }

    /**
     * Same phone and password rules as validate2, applied to the login form without an email
     * check. It also resets and then sets small and num.
     */
    fun validate() : Boolean{
        var p1 = edtnumber.text.toString()
        var p2 = edtpassword.text.toString()
        var valid = true
        small = false
        num = false
        if(p1.length!=0 && p1.length> 10){
            edtnumber.error = null
        }else{
            edtnumber.error ="enter a valid Number"
            valid = false
        }
        if(p2.isEmpty() || p2.length < 4 || p2.length > 6 ){
            edtpassword.error = "Enter valid Password"
            valid = false
        }else {
            for(i in 0..p2.length-1){
                if (p2[i] in 'a'..'z'){
                    small = true
                }
                if(p2[i] in '0'..'9'){
                    num =true
                }
            }
            if (small == true && num == true){
                edtpassword.error = null
            }else{
                edtpassword.error = "Enter Valid Password"
                valid = false
            }

        }
        return valid
    }

    /**
     * Called from login only on a transport failure; a rejected password is reported by the toast
     * in onResponse instead.
     */
    fun onLoginFailed(){
        Toast.makeText(baseContext, "Login failed", Toast.LENGTH_LONG).show()
        loginbutton.isEnabled = true
    }
    /**
     * Starts MainActivity without finishing; login calls finish right after.
     */
    fun onLoginSuccess(){
        loginbutton.isEnabled = true
        Toast.makeText(baseContext, "Welcome to Quench Hunger", Toast.LENGTH_LONG).show()
        var intent = Intent(this,MainActivity::class.java)
        intent.putExtra("redirect","")
        startActivity(intent)

    }

    /**
     * The referral dialog, kept in a field so ReferCallback can dismiss it after an accepted code.
     */
    internal lateinit var d : Dialog
    /**
     * Shows the referral-code dialog with a translucent, title-less theme, stretched to full width
     * and centred. Skip goes to MainActivity without recording a referral, so a later social
     * sign-in offers the dialog again. Submit hands the code field to ReferSubmitListener.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun referdata() {

        d = Dialog(this, android.R.style.Theme_Translucent_NoTitleBar)
        d.requestWindowFeature(Window.FEATURE_NO_TITLE)
        d.setContentView(R.layout.activity_refral)

        // The window's current attributes are copied first so that only width, height, gravity and
        // margin change.
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(d.window!!.attributes)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        lp.horizontalMargin = 20F
        d.window!!.attributes = lp

        var edtrefer = d.findViewById<TextView>(R.id.edtrefcode)
        val btnskip = d.findViewById<TextView>(R.id.btnskip)
        val btnsubmit = d.findViewById<TextView>(R.id.btnsubmit)
        btnskip.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                d.dismiss()
                var intent = Intent(this@Login,MainActivity::class.java)
                intent.putExtra("redirect","")
                startActivity(intent)
                finish()
            }
        })
        btnsubmit.setOnClickListener(ReferSubmitListener(this,edtrefer))
        d.create()
        d.show()
    }

}
