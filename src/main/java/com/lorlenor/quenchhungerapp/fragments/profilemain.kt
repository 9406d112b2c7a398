/*
 * Acts as a profile menu in which each of five text views swaps the container R.id.llmain for a
 * different screen fragment. Every swap goes on the back stack under the name "MainActivity", so
 * pressing back returns to this menu. A private helper writes the banner drawable to external
 * storage as a PNG, then opens a share chooser carrying a text message and a file Uri to that
 * image. The file path is built the same way in both places, so the share points at what was just
 * written.
 */
package com.lorlenor.quenchhungerapp.fragments

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lorlenor.quenchhungerapp.R
import java.io.File
import java.io.FileOutputStream

class profilemain : Fragment() {
    /**
     * Share text, assigned inside buk just before the intent that sends it is built.
     */
    lateinit var mdes: String
    private lateinit var order: TextView
    private lateinit var txtpending: TextView
    private lateinit var rewardspoint: TextView
    private lateinit var favres: TextView
    private lateinit var txteventlist: TextView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater!!.inflate(R.layout.activity_profilemain, container, false)

        order = view!!.findViewById(R.id.yourorder)
        txtpending = view!!.findViewById(R.id.txtpendingorder)
        rewardspoint = view.findViewById(R.id.rewardspoint)
        favres = view.findViewById(R.id.txtfavres)



        txteventlist = view.findViewById(R.id.txtevent)
        order.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val fragment = History()
                // !! throws if the fragment is no longer attached when the click arrives.
                val fm = fragmentManager!!
                val transaction = fm.beginTransaction()
                // Placing addToBackStack before or after replace makes no difference, since both
                // take effect together at commit.
                transaction.addToBackStack("MainActivity")
                transaction.replace(R.id.llmain, fragment)
                transaction.commit()

            }

        })


        txtpending.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val fragment = PendingHistory()
                val fm = fragmentManager!!
                val transaction = fm.beginTransaction()
                // replace removes whatever fragment currently sits in llmain, including this menu,
                // and the back stack entry restores it.
                transaction.replace(R.id.llmain, fragment)
                transaction.addToBackStack("MainActivity")

                transaction.commit()
            }
        })


        rewardspoint.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val fragment = rewardsmain()
                val fm = fragmentManager!!
                val transaction = fm.beginTransaction()
                transaction.replace(R.id.llmain, fragment)
                transaction.addToBackStack("MainActivity")
                transaction.commit()
            }

        })


        favres.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val fragment: Fragment = YourFavourite()
                val fm = fragmentManager!!
                val transaction = fm.beginTransaction()
                transaction.replace(R.id.llmain, fragment)
                transaction.addToBackStack("MainActivity")
                transaction.commit()
            }

        })


        txteventlist.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val fragment = EventHistory()
                val fm = fragmentManager!!
                val transaction = fm.beginTransaction()
                transaction.replace(R.id.llmain, fragment)
                transaction.addToBackStack("MainActivity")

                transaction.commit()
            }
        })
        return view;
    }

    private fun refer() {


    }

    private fun buk() {
        mdes =
            "https://play.google.com/store/apps/details?id=com.lorlenor.quenchhungerapp "
        // The banner is written to this directory root + "/quenchhungerimg.png", and the same path
        // is rebuilt below for the share Uri.
        val root = Environment.getExternalStorageDirectory()
        try {

            val iv = ImageView(context)
            val d = resources.getDrawable(R.drawable.banner)
            // The cast throws if the drawable is not bitmap-backed; the catch below absorbs that,
            // and the share intent is still built afterwards.
            val bitmap = (d as BitmapDrawable).bitmap

            val WebViewImageStream =
                FileOutputStream(root.toString() + "/" + "quenchhungerimg.png")
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, WebViewImageStream)

        } catch (e: Exception) {

        }

        val action = Intent.ACTION_SEND
        action.also {
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.action = Intent.ACTION_SEND
            sharingIntent.type = "image/jpeg"
            sharingIntent.putExtra(Intent.EXTRA_EMAIL, "")
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Quenchhunger")
            // Carries the text held in mdes, set at the top of this method.
            sharingIntent.putExtra(Intent.EXTRA_TEXT, mdes)
            sharingIntent.putExtra(
                Intent.EXTRA_STREAM,
                Uri.fromFile(File(Environment.getExternalStorageDirectory().toString() + "/" + "quenchhungerimg.png"))
            )
            // Lets the app chosen in the chooser read the attached Uri.
            sharingIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            // Always shows the chooser with the title "send" rather than opening a default app.
            startActivity(
                Intent.createChooser(
                    sharingIntent,
                    "send"
                )
            );
        }

    }
}
