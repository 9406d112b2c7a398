/*
 * Rewards screen fragment that shows the user's referral total from a REST call and hosts three
 * tabs, swapping their content into the child container llrewards. Tapping a tab restyles all
 * three labels (white background and blue text for the chosen one, blue background and white text
 * for the rest) and replaces the child fragment, with earnproccess shown at start. The customer
 * code kept in the "quench" preferences drives both the referral-count request and the shared
 * referral text. sp must be set in onCreateView before getdata or shareReferral run, since both
 * read it.
 */
package com.lorlenor.quenchhungerapp.fragments

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StrictMode
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import com.lorlenor.quenchhungerapp.R
import com.lorlenor.quenchhungerapp.RestInetApi
import com.lorlenor.quenchhungerapp.model.referalcount
import com.lorlenor.quenchhungerapp.retrofitconfig
import java.io.File
import java.io.FileOutputStream
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class rewardsmain : Fragment() {

    /**
     * Read for "custcode" by getdata and for "custcode" and "name" by shareReferral.
     */
    private lateinit var sp: SharedPreferences
    lateinit var v: View
    lateinit var txthelp : TextView
    lateinit var txtfaq : TextView
    lateinit var txtearn : TextView
    lateinit var totalcount: TextView
    lateinit var mdes: String
    /**
     * Assigned only when a response body arrives, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var refercountresponse: referalcount
    lateinit var refer: TextView
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        v=inflater.inflate(R.layout.activity_rewardsmain,container,false)
        txtfaq=v.findViewById(R.id.txtfaq)
        // The !! throws if the fragment is not attached to a context when the view is created.
        sp = context!!.getSharedPreferences("quench", Context.MODE_PRIVATE)
        totalcount=v.findViewById(R.id.totalcount)
        txtearn=v.findViewById(R.id.txtearnprocess)
        refer=v.findViewById(R.id.refer)
        txthelp=v.findViewById(R.id.txthelp)
       txthelp.setOnClickListener {
           txthelp.setBackgroundResource(R.drawable.whitedesign)
           txtearn.setBackgroundResource(R.drawable.bluedesign)
           txtfaq.setTextColor(Color.WHITE)
           txtearn.setTextColor(Color.WHITE)
           txthelp.setTextColor(Color.BLUE)
           txtfaq.setBackgroundResource(R.drawable.bluedesign)
           val fragment = help()
           val ft = childFragmentManager.beginTransaction()
           ft.replace(R.id.llrewards, fragment)
           ft.commit()
       }
       refer.setOnClickListener({
           shareReferral()

       })
        // Puts the earn-process fragment into the container as the initial content, before any tab
        // is tapped.
        val f2=earnproccess()
        val ft = childFragmentManager.beginTransaction()
        ft.replace(R.id.llrewards, f2)
        ft.commit()

        txtfaq.setOnClickListener {
            txtearn.setBackgroundResource(R.drawable.bluedesign)
            txthelp.setBackgroundResource(R.drawable.bluedesign)
            txtfaq.setTextColor(Color.BLUE)
            txtearn.setTextColor(Color.WHITE)
            txthelp.setTextColor(Color.WHITE)
            txtfaq.setBackgroundResource(R.drawable.whitedesign)
            val fragment = faq()
            val ft = childFragmentManager.beginTransaction()
            ft.replace(R.id.llrewards, fragment)
            ft.commit()
        }
        txtearn.setOnClickListener {
            txtearn.setBackgroundResource(R.drawable.whitedesign)
            txtfaq.setBackgroundResource(R.drawable.bluedesign)
            txthelp.setBackgroundResource(R.drawable.bluedesign)
            txtearn.setTextColor(Color.BLUE)
            txthelp.setTextColor(Color.WHITE)
            txtfaq.setTextColor(Color.WHITE)
            val al=earnproccess()
            val ft3 =   childFragmentManager.beginTransaction()
            ft3.replace(R.id.llrewards,al )
            ft3.commit()
        }

        // Runs last so sp and totalcount are already set when the request and its callback use
        // them.
        getdata()
        return v

    }
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
   fun getdata()
   {
       // The progress dialog stays up until the callback dismisses it, which happens on failure,
       // on success and on any caught exception.
       val dialog = AlertDialog.Builder(context)
       dialog.setView(R.layout.progressbar)
       var alertDialog = dialog.show()
       var endpoints: RestInetApi = retrofitconfig.getEndpoints()
       // A missing code falls back to the empty default, and that value is still sent.
       val custcode =  sp.getString("custcode","")

       val call = endpoints.refercount(custcode)
       // enqueue runs the request off the main thread, and Retrofit on Android delivers these
       // callbacks on the main thread, so the TextView can be updated here.
       call.enqueue(object : Callback<referalcount> {
           override fun onFailure(call: Call<referalcount>, t: Throwable) {
            alertDialog.dismiss()
           }

           override fun onResponse(call: Call<referalcount>, response: Response<referalcount>) {
               try{

                   // A null body, as with an error status, makes !! throw, and the catch below
                   // shows the exception text in a toast; an empty list makes get(0) throw and
                   // ends up on the same path.
                   refercountresponse = response.body()!!
                   alertDialog.dismiss()
                    totalcount.setText(refercountresponse.get_Order_Referal_Code.get(0).total_Referal_code)
                  }
                  catch(ex:Exception)
                  {
                      Toast.makeText(context,ex.toString(),Toast.LENGTH_SHORT).show()
                      alertDialog.dismiss()
                  }
               }


    })

   }
   private fun shareReferral() {
       val share = Intent(android.content.Intent.ACTION_SEND)
       share.setAction(Intent.ACTION_SEND)
       share.setType("image/png")
       share.putExtra(android.content.Intent.EXTRA_EMAIL, "")
       share.putExtra(android.content.Intent.EXTRA_SUBJECT, "Quenchhunger")

       // The code and name are joined with no separator, so code "C12" and name "Ann" end the text
       // with "C12Ann".
       mdes="https://play.google.com/store/apps/details?id=com.lorlenor.quenchhungerapp"+" \n"+"Reffer Code"+" :"+" "+sp.getString("custcode","")+sp.getString("name","")
       share.putExtra(android.content.Intent.EXTRA_TEXT, mdes);

       val extStorageDirectory = Environment.getExternalStorageDirectory()
       val banner:ImageView
       try {

           banner=ImageView(context)
           // The cast below throws if the drawable is not a BitmapDrawable, and the empty catch
           // then skips writing the file.
           val draw=resources.getDrawable(R.drawable.banner)
           val bitmap=(draw as BitmapDrawable).bitmap
           var outStream: FileOutputStream
           // Writes to a fixed name in the external storage root, replacing any earlier copy; the
           // quality value 100 has no effect because PNG is lossless.
           outStream = FileOutputStream(extStorageDirectory.toString()+"/quenchhungerimg.png")

           bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream)
           outStream.close()
       }
       catch (e:Exception)
       {

       }

       // Allows sharing a file:// Uri on API 24+ without a FileUriExposedException
       if (Build.VERSION.SDK_INT >= 24) {
           try{
               // Looked up by reflection, so a missing method only prints a stack trace and
               // sharing goes on.
               val m = StrictMode::class.java.getMethod("disableDeathOnFileUriExposure")
               m.invoke(null)
           }catch(e: Exception) {
               e.printStackTrace();
           }

       }


        // Points at the same path written above, whether or not that write succeeded.
        share.putExtra(Intent.EXTRA_STREAM,Uri.fromFile( File(Environment.getExternalStorageDirectory().toString() + "/quenchhungerimg.png")));
       share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
       // Opens a chooser so the user picks which app receives the text and image.
       super.startActivity(Intent.createChooser(share, "send"))

   }
}
