/*
 * Shows the signed-in user's name, address and profile picture, all read from the "quench"
 * preferences, and hosts a child area (R.id.llhistory) that switches between profilemain and
 * profileedit. Picasso loads the picture from the stored URL, with a placeholder shown until it
 * arrives. Logout blanks the stored customer code, deletes the saved cart through cartdata, opens
 * Login and finishes the hosting activity.
 */
package com.lorlenor.quenchhungerapp.fragments

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.lorlenor.quenchhungerapp.Activity.Login
import com.lorlenor.quenchhungerapp.Database.cartdata
import com.lorlenor.quenchhungerapp.R
import com.squareup.picasso.Picasso

import de.hdodenhof.circleimageview.CircleImageView

class Profile : Fragment() {
    lateinit var sp:SharedPreferences
    lateinit var lllogout: TextView
   lateinit var username: TextView
    lateinit var txtloc: TextView
    lateinit var imgpro:CircleImageView
    lateinit var txtedit:TextView
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var view= inflater.inflate(R.layout.activity_profile, container, false)
        sp=context!!.getSharedPreferences("quench", Context.MODE_PRIVATE)

        lllogout=view.findViewById(R.id.txtlogout) as TextView
        txtloc=view.findViewById(R.id.txtproloc) as TextView
        username=view.findViewById(R.id.username) as TextView
        username.text=sp.getString("name","")
        imgpro=view.findViewById(R.id.proimg) as CircleImageView
        try {
            // Only exceptions thrown synchronously while this request is built end up in the catch
            // block and are shown as a toast.
            Picasso.with(context).load(sp.getString("proimage", "")).placeholder(R.drawable.larki).into(imgpro)
        }catch (e:java.lang.Exception){
            Toast.makeText(context,e.message,Toast.LENGTH_SHORT).show()
        }
        txtloc.text=sp.getString("address","")
        txtedit=view.findViewById(R.id.txtedit) as TextView
        txtedit.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                var profileedit=profileedit()
                // Uses the fragmentManager that hosts this fragment, not a child manager, to swap
                // the fragment inside llhistory.
                var fg=fragmentManager!!.beginTransaction()
                fg.replace(R.id.llhistory,profileedit)
                fg.commit()
            }
        })
        lllogout.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                var editor=sp.edit()
                // The code is overwritten with an empty string rather than removed, and commit()
                // writes it synchronously before the activity changes.
                editor.putString("custcode","")
                editor.commit()
                var cd=cartdata(context)
                // The locally stored cart is cleared together with the customer code, so nothing
                // from this session remains.
                cd.delete()
                startActivity(Intent(context, Login::class.java))
                activity!!.finish()
            }
        })
        // profilemain is placed in llhistory every time this view is created, so an open edit
        // screen is replaced whenever the view is rebuilt.
        var profilemain=profilemain()
        var fg=fragmentManager!!.beginTransaction()
        fg.replace(R.id.llhistory,profilemain)
        fg.commit()
        return view
    }
}
