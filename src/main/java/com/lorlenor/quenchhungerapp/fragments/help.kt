/*
 * Shows a help screen with four headings, each of which reveals one matching call entry and hides
 * the other three, and makes each call entry place a phone call when tapped. onCreateView inflates
 * the layout into v, wires the heading listeners and then calls callPhoneNumber, which attaches
 * the calling listeners only if the call permission is held. If it is not, a permission request is
 * made, and onRequestPermissionsResult attaches the same listeners once the first result comes
 * back granted. v must be assigned before either method runs, since both look up the call entries
 * through it.
 */
package com.lorlenor.quenchhungerapp.fragments

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

import com.lorlenor.quenchhungerapp.R

class help : Fragment() {

    /**
     * Root view inflated in onCreateView and read by callPhoneNumber and
     * onRequestPermissionsResult; reading it before onCreateView assigns it throws for an
     * uninitialized lateinit.
     */
    lateinit var v:View
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult, so the
     * answer to this fragment's call permission request can be recognised.
     */
    private val MY_PERMISSIONS_REQUEST_CALL_PHONE = 1

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        v= inflater.inflate(R.layout.activity_help, container, false)
        // Each heading's listener makes exactly one call entry visible. For example, tapping txt21
        // sets txtcall2 to VISIBLE and txtcall1, txtcall3 and txtcall4 to GONE, so after any tap
        // at most one entry shows.
        var txt11=v.findViewById<TextView>(R.id.txt11)
        var txt21=v.findViewById<TextView>(R.id.txt21)
        var txt31=v.findViewById<TextView>(R.id.txt31)
        var txt41=v.findViewById<TextView>(R.id.txt41)
        txt11.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // Looked up again on every click through requireView, which returns the fragment's
                // current root view and throws if there is none; clicks only reach these listeners
                // while that view is attached.
                var txtcall1=requireView().findViewById<TextView>(R.id.txtcall1)
                txtcall1.visibility=View.VISIBLE
                var txtcall2=requireView().findViewById<TextView>(R.id.txtcall2)
                txtcall2.visibility=View.GONE
                var txtcall3=requireView().findViewById<TextView>(R.id.txtcall3)
                txtcall3.visibility=View.GONE
                var txtcall4=requireView().findViewById<TextView>(R.id.txtcall4)
                txtcall4.visibility=View.GONE
            }

        })
        txt21.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                var txtcall1=requireView().findViewById<TextView>(R.id.txtcall1)
                txtcall1.visibility=View.GONE
                var txtcall2=requireView().findViewById<TextView>(R.id.txtcall2)
                txtcall2.visibility=View.VISIBLE
                var txtcall3=requireView().findViewById<TextView>(R.id.txtcall3)
                txtcall3.visibility=View.GONE
                var txtcall4=requireView().findViewById<TextView>(R.id.txtcall4)
                txtcall4.visibility=View.GONE
            }

        })
        txt31.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                var txtcall1=requireView().findViewById<TextView>(R.id.txtcall1)
                txtcall1.visibility=View.GONE
                var txtcall2=requireView().findViewById<TextView>(R.id.txtcall2)
                txtcall2.visibility=View.GONE
                var txtcall3=requireView().findViewById<TextView>(R.id.txtcall3)
                txtcall3.visibility=View.VISIBLE
                var txtcall4=requireView().findViewById<TextView>(R.id.txtcall4)
                txtcall4.visibility=View.GONE
            }

        })
        txt41.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                var txtcall1=requireView().findViewById<TextView>(R.id.txtcall1)
                txtcall1.visibility=View.GONE
                var txtcall2=requireView().findViewById<TextView>(R.id.txtcall2)
                txtcall2.visibility=View.GONE
                var txtcall3=requireView().findViewById<TextView>(R.id.txtcall3)
                txtcall3.visibility=View.GONE
                var txtcall4=requireView().findViewById<TextView>(R.id.txtcall4)
                txtcall4.visibility=View.VISIBLE
            }

        })




        // Runs only after the layout has been inflated and assigned to v, because callPhoneNumber
        // finds the call entries through v. The listeners it attaches work alongside the
        // visibility toggles above without changing them.
        callPhoneNumber()

        return v
    }

    /**
     * Attaches a calling click listener to each of the four call entries when calls may be placed.
     * On API levels above 22, that is 23 and up, CALL_PHONE is checked at run time. If it is
     * missing, a request is sent and the method returns with no listeners set, leaving
     * onRequestPermissionsResult to attach them. On older levels the listeners are attached
     * directly.
     */
    fun callPhoneNumber(){
        try{
            if(android.os.Build.VERSION.SDK_INT>22){
                if(ActivityCompat.checkSelfPermission(requireContext(),android.Manifest.permission.CALL_PHONE)!=PackageManager.PERMISSION_GRANTED){
                    // The fragment's own requestPermissions routes the user's answer back to this
                    // fragment's onRequestPermissionsResult, carrying
                    // MY_PERMISSIONS_REQUEST_CALL_PHONE as the request code.
                    requestPermissions(arrayOf<String>(android.Manifest.permission.CALL_PHONE),MY_PERMISSIONS_REQUEST_CALL_PHONE)
                    // Until the permission is granted, taps on the call entries do nothing,
                    // because no listener has been set yet.
                    return
                }else{
                    var txtcall1=v.findViewById<TextView>(R.id.txtcall1)
                    txtcall1.setOnClickListener(object :View.OnClickListener{
                        override fun onClick(view: View?) {
                            // ACTION_CALL starts the call at once rather than opening the dialer,
                            // which is why CALL_PHONE must be held first. Every calling listener
                            // in this file uses the same tel URI.
                            var callintent= Intent(Intent.ACTION_CALL)
                            callintent.data=Uri.parse("tel: +2348000000000")
                            startActivity(callintent)
                        }

                    })
                    var txtcall2=v.findViewById<TextView>(R.id.txtcall2)
                    txtcall2.setOnClickListener(object :View.OnClickListener{
                        override fun onClick(view: View?) {
                            var callintent= Intent(Intent.ACTION_CALL)
                            callintent.data=Uri.parse("tel: +2348000000000")
                            startActivity(callintent)
                        }

                    })
                    var txtcall3=v.findViewById<TextView>(R.id.txtcall3)
                    txtcall3.setOnClickListener(object :View.OnClickListener{
                        override fun onClick(view: View?) {
                            var callintent= Intent(Intent.ACTION_CALL)
                            callintent.data=Uri.parse("tel: +2348000000000")
                            startActivity(callintent)
                        }

                    })
                    var txtcall4=v.findViewById<TextView>(R.id.txtcall4)
                    txtcall4.setOnClickListener(object :View.OnClickListener{
                        override fun onClick(view: View?) {
                            var callintent= Intent(Intent.ACTION_CALL)
                            callintent.data=Uri.parse("tel: +2348000000000")
                            startActivity(callintent)
                        }

                    })
                }
            }else{
                // Below API 23, permissions are granted at install time, so no run-time check is
                // made.
                var txtcall1=v.findViewById<TextView>(R.id.txtcall1)
                txtcall1.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(view: View?) {
                        var callintent= Intent(Intent.ACTION_CALL)
                        callintent.data=Uri.parse("tel: +2348000000000")
                        startActivity(callintent)
                    }

                })
                var txtcall2=v.findViewById<TextView>(R.id.txtcall2)
                txtcall2.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(view: View?) {
                        var callintent= Intent(Intent.ACTION_CALL)
                        callintent.data=Uri.parse("tel: +2348000000000")
                        startActivity(callintent)
                    }

                })
                var txtcall3=v.findViewById<TextView>(R.id.txtcall3)
                txtcall3.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(view: View?) {
                        var callintent= Intent(Intent.ACTION_CALL)
                        callintent.data=Uri.parse("tel: +2348000000000")
                        startActivity(callintent)
                    }

                })
                var txtcall4=v.findViewById<TextView>(R.id.txtcall4)
                txtcall4.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(view: View?) {
                        var callintent= Intent(Intent.ACTION_CALL)
                        callintent.data=Uri.parse("tel: +2348000000000")
                        startActivity(callintent)
                    }

                })
            }
        }catch (e:Exception){
            // Any exception from the view lookups or the permission check is only printed.
            // onCreateView still returns its view, and the call entries are left without
            // listeners.
            e.printStackTrace()
        }
    }

    /**
     * Handles the answer to the CALL_PHONE request made in callPhoneNumber. Only the first entry
     * of grantResults is read, matching the single permission requested. An empty array and a
     * denial both leave the call entries without listeners. A grant attaches the same four calling
     * listeners that callPhoneNumber sets.
     */
    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        when(requestCode){
            MY_PERMISSIONS_REQUEST_CALL_PHONE->{
                // Guards the grantResults[0] read below against an empty array.
                if(grantResults.size>0){
                    if(grantResults[0]==PackageManager.PERMISSION_GRANTED){
                        var txtcall1=v.findViewById<TextView>(R.id.txtcall1)
                        txtcall1.setOnClickListener(object :View.OnClickListener{
                            override fun onClick(view: View?) {
                                var callintent= Intent(Intent.ACTION_CALL)
                                callintent.data=Uri.parse("tel: +2348000000000")
                                startActivity(callintent)
                            }

                        })
                        var txtcall2=v.findViewById<TextView>(R.id.txtcall2)
                        txtcall2.setOnClickListener(object :View.OnClickListener{
                            override fun onClick(view: View?) {
                                var callintent= Intent(Intent.ACTION_CALL)
                                callintent.data=Uri.parse("tel: +2348000000000")
                                startActivity(callintent)
                            }

                        })
                        var txtcall3=v.findViewById<TextView>(R.id.txtcall3)
                        txtcall3.setOnClickListener(object :View.OnClickListener{
                            override fun onClick(view: View?) {
                                var callintent= Intent(Intent.ACTION_CALL)
                                callintent.data=Uri.parse("tel: +2348000000000")
                                startActivity(callintent)
                            }

                        })
                        var txtcall4=v.findViewById<TextView>(R.id.txtcall4)
                        txtcall4.setOnClickListener(object :View.OnClickListener{
                            override fun onClick(view: View?) {
                                var callintent= Intent(Intent.ACTION_CALL)
                                callintent.data=Uri.parse("tel: +2348000000000")
                                startActivity(callintent)
                            }

                        })
                    }
                }
                // Request codes other than MY_PERMISSIONS_REQUEST_CALL_PHONE match no branch and
                // are ignored.
                return
            }
        }
    }
}
