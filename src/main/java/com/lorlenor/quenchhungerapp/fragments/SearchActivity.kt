/*
 * Provides the search screen, whose area R.id.llserach starts with SearchCategory. Pressing the
 * keyboard's search action replaces that area with Searchres and passes it the typed text under
 * "catname". The clear icon only empties the text field; it does not bring the category list back.
 */
package com.lorlenor.quenchhungerapp.fragments

import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment

import com.lorlenor.quenchhungerapp.R

class SearchActivity : Fragment() {
lateinit var b: Bundle
    private lateinit var edtsearch: EditText
    private lateinit var txtcancel: ImageView
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var view= inflater.inflate(R.layout.activity_search, container, false)
        var catscategory=SearchCategory()
        var fg=fragmentManager!!.beginTransaction()
        fg.replace(R.id.llserach,catscategory)
        fg.commit()
        edtsearch=view.findViewById(R.id.edtsearch) as EditText
        txtcancel=view.findViewById(R.id.txtsearchclear) as ImageView
        edtsearch.setOnEditorActionListener(object :TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only IME_ACTION_SEARCH is handled; returning false for any other action leaves
                // it to the default editor handling.
                return when(actionId){
                    EditorInfo.IME_ACTION_SEARCH ->{
                        var searchcategories=Searchres()
                        var fg=fragmentManager!!.beginTransaction()

                        var bundle= Bundle()
                        // The text is passed exactly as typed, so empty or whitespace-only queries
                        // also open Searchres.
                        bundle.putString("catname",edtsearch.text.toString())
                        searchcategories.arguments=bundle
                        fg.replace(R.id.llserach,searchcategories)
                        fg.commit()
                        // This return exits onEditorAction directly and tells the editor that the
                        // action was consumed.
                        return true

                    }
                    else ->false

                }

            }
        })
        txtcancel.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                edtsearch.setText("")
            }
        })
        return view
    }
}
