/*
 * Shows a form for submitting an event, fills its three dropdowns from the server and posts the
 * entries back. onCreateView binds the views, puts today's date in the date field and starts
 * getstate and getEventname, and the state spinner's selection listener then calls getcity, so the
 * city list is reloaded for each chosen state. Each loader fills a pair of lists, names for the
 * spinner adapter and ids at the same index, and submitting reads ids by spinner position from
 * them. putevent runs only after validate2 and the empty-field and index checks pass, and on
 * success it swaps in Home2.
 */
package com.lorlenor.quenchhungerapp.fragments

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.lorlenor.quenchhungerapp.R
import com.lorlenor.quenchhungerapp.model.getcitydata
import com.lorlenor.quenchhungerapp.model.getevents
import com.lorlenor.quenchhungerapp.model.getstatedata
import com.lorlenor.quenchhungerapp.model.puteventdetail
import com.lorlenor.quenchhungerapp.retrofitconfig

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Views, request handles and the name/id lists are lateinit fields; each list pair is created by
 * its own loader before a response fills it.
 */
class Eventmain : Fragment() {
    lateinit var edt1: EditText
    lateinit var edt2: EditText
    lateinit var edt3: EditText
    lateinit var edt4: EditText
    lateinit var edt5: TextView
    lateinit var edt6: EditText
    lateinit var edt7: EditText
    lateinit var edt8: EditText
    lateinit var edt9: EditText
    lateinit var edt10: EditText
    lateinit var edt11: EditText
    lateinit var spevent: Spinner
    lateinit var btnsubmit: Button
    lateinit var v: View
    private lateinit var eventlist: getevents
    /**
     * Stored request handles let onPause cancel requests still in flight when the screen is left.
     */
    lateinit var call2: Call<getevents>
    lateinit var call: Call<getcitydata>
    lateinit var call1: Call<getstatedata>
    lateinit var call3: Call<puteventdetail>
    private lateinit var spinnercity: Spinner
    private lateinit var spinnerstate: Spinner
    /**
     * Event ids, kept index-aligned with ename, so position i in spevent maps to eid[i].
     */
    private lateinit var eid: ArrayList<String>
    private lateinit var ename: ArrayList<String>
    /**
     * State names and ids are added in the same loop, so both share indices.
     */
    private lateinit var sname: ArrayList<String>
    private lateinit var sid: ArrayList<String>
    private lateinit var citynew: getcitydata
    /**
     * City ids and names for the current state; getcity assigns new lists on each call, and its
     * stale-response check compares against these references.
     */
    private lateinit var cityid: ArrayList<String>
    private lateinit var cityname: ArrayList<String>
    private lateinit var statenew: getstatedata
    /**
     * Preferences file "quench"; putevent reads the stored custcode from it, falling back to an
     * empty string.
     */
    private lateinit var sp: SharedPreferences

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.activity_eventmain, container, false)

        edt1 = v.findViewById(R.id.edtname)
        edt2 = v.findViewById(R.id.editText3)
        edt3 = v.findViewById(R.id.editText4)
        edt4 = v.findViewById(R.id.editText5)
        edt5 = v.findViewById(R.id.editText7)
        edt7 = v.findViewById(R.id.editText9)
        edt8 = v.findViewById(R.id.editText10)
        edt9 = v.findViewById(R.id.editText11)
        edt10 = v.findViewById(R.id.editText12)
        edt11 = v.findViewById(R.id.editText13)
        spevent = v.findViewById(R.id.speventtype)
        spinnerstate = v.findViewById(R.id.spinnerstate)
        spinnercity = v.findViewById(R.id.spinnercity)
        // The starting value uses yyyy-MM-dd, so month and day are zero-padded.
        val date = SimpleDateFormat("yyyy-MM-dd").format(Date())
        edt5.text = date
        sp = context!!.getSharedPreferences("quench", Context.MODE_PRIVATE)
        sp.getString("custcode", "")
        // Both loaders start at once, each showing its own progress dialog.
        getstate()
        getEventname()

        edt5.setOnClickListener {
            val cldr = Calendar.getInstance()
            var day = cldr.get(Calendar.DAY_OF_MONTH)
            var month = cldr.get(Calendar.MONTH)
            var year = cldr.get(Calendar.YEAR)
            // date picker dialog
            val picker = DatePickerDialog(
                context,
                { view, year1, monthOfYear, dayOfMonth ->
                    month = monthOfYear + 1
                    day = dayOfMonth
                    year = year1
                    // monthOfYear is zero-based, hence the +1 above; the text is built without
                    // padding, so day 5 of month index 2 reads as year-3-5, unlike the padded
                    // starting value.
                    edt5.text = "$year1-$month-$day"

                    val calendar = Calendar.getInstance()
                    calendar.set(year1, monthOfYear, dayOfMonth)
                }, year, month, day
            )
            // Setting the minimum one second before now keeps today selectable while earlier days
            // cannot be picked.
            picker.datePicker.minDate = System.currentTimeMillis() - 1000
            picker.show()
        }

        btnsubmit = v.findViewById(R.id.button4)
        btnsubmit.setOnClickListener {
            // validate2 runs first on every press, so the phone and email errors appear even when
            // other fields are empty. The index checks reject position -1, which a spinner reports
            // when it has no selection, and so guard the eid, sid and cityid lookups inside
            // putevent.
            if (validate2() && !(edt1.text.toString().equals("") || edt2.text.toString().equals("") || edt3.text.toString().equals("") || edt4.text.toString().equals("") || edt5.text.toString().equals(
                    ""
                )
                || edt7.text.toString().equals("") || edt8.text.toString().equals("") || edt9.text.toString().equals("") || edt10.text.toString().equals("") || edt11.text.toString().equals(""))
                && spevent.selectedItemPosition in eid.indices && spinnerstate.selectedItemPosition in sid.indices
                && spinnercity.selectedItemPosition in cityid.indices
            ) {
                putevent()
            } else {
                Toast.makeText(context, "Enter all fields", Toast.LENGTH_SHORT).show()
            }
        }

        return v
    }

    override fun onPause() {
        super.onPause()

        // Reading a lateinit call that was never assigned throws, so each cancel sits in its own
        // try and a missing one does not stop the others.
        try {
            call.cancel()
        } catch (e: Exception) {

        }
        try {
            call1.cancel()
        } catch (e: Exception) {

        }
        try {
            call2.cancel()
        } catch (e: Exception) {

        }

        try {
            call3.cancel()
        } catch (e: Exception) {

        }
    }

    /**
     * Reloads cities for the state currently selected in spinnerstate; it is reached from the
     * state listener, so sid has an entry at that position.
     */
    fun getcity() {
        cityid = ArrayList()
        cityname = ArrayList()

        val builder = AlertDialog.Builder(context)
        builder.setView(R.layout.progressbar)
        val alert = builder.show()

        Log.d("ccc", sid[spinnerstate.selectedItemPosition])

        val getpost = retrofitconfig.endpoints.get_State_city(sid[spinnerstate.selectedItemPosition])
        // The callback keeps the list this request started with; if a later getcity has assigned a
        // new cityid, the reference comparison below no longer holds.
        val ids = cityid
        getpost.enqueue(object : Callback<getcitydata> {
            override fun onFailure(call: Call<getcitydata>, t: Throwable) {
                alert.dismiss()

            }

            override fun onResponse(call: Call<getcitydata>, response: Response<getcitydata>) {
                // A null context means the fragment is detached, so no views are touched.
                if (context == null) return
                // An answer for a state chosen before the last one is dropped.
                if (ids !== cityid) return alert.dismiss()
                try {
                    // A null body makes !! throw, and the catch below turns that into a toast with
                    // the exception's message.
                    citynew = response.body()!!
                    if (citynew.status == "true") {
                        for (i in citynew.get_State_city.indices) {
                            cityname.add(citynew.get_State_city[i].city_name)
                            cityid.add(citynew.get_State_city[i].city_id)
                        }

                        // The adapter wraps cityname, so a spinner position is also a valid index
                        // into cityid.
                        spinnercity.adapter = ArrayAdapter(
                            context,
                            android.R.layout.simple_list_item_1,
                            cityname
                        )
                    }
                    alert.dismiss()
                    // The listener does nothing; the chosen city is read by position only at
                    // submit time.
                    spinnercity.onItemSelectedListener =
                        object : android.widget.AdapterView.OnItemSelectedListener {
                            override fun onItemSelected(
                                parent: android.widget.AdapterView<*>?,
                                view: View?,
                                position: Int,
                                id: Long
                            ) {

                            }

                            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
                        }
                } catch (e: Exception) {
                    Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()

                }

            }
        })
    }

    /**
     * Loads the state list into spinnerstate and wires its selection to getcity.
     */
    fun getstate() {

        sid = ArrayList()
        sname = ArrayList()
        val builder = AlertDialog.Builder(context)
        builder.setView(R.layout.progressbar)
        val alert = builder.show()

        call1 = retrofitconfig.endpoints.get_state_new("1")
        call1.enqueue(object : Callback<getstatedata> {


            override fun onFailure(call: Call<getstatedata>, t: Throwable) {
                alert.dismiss()
            }

            override fun onResponse(call: Call<getstatedata>, response: Response<getstatedata>) {
                try {
                    // Any exception here is only logged, leaving the state spinner without items,
                    // so the submit check fails on its index test.
                    statenew = response.body()!!
                    if (statenew.status == "true") {
                        for (i in statenew.get_state_new.indices) {
                            sname.add(statenew.get_state_new[i].state_name)
                            sid.add(statenew.get_state_new[i].state_id)
                        }

                        spinnerstate.adapter = ArrayAdapter(
                            context,
                            android.R.layout.simple_list_item_1,
                            sname
                        )
                    }
                    alert.dismiss()
                    // Each state the spinner reports as selected calls getcity, which reads the
                    // state id from sid at the spinner's current position.
                    spinnerstate.onItemSelectedListener =
                        object : android.widget.AdapterView.OnItemSelectedListener {
                            override fun onItemSelected(
                                parent: android.widget.AdapterView<*>?,
                                view: View?,
                                position: Int,
                                id: Long
                            ) {
                                getcity()
                            }

                            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {
                            }


                        }
                } catch (e: java.lang.Exception) {
                    Log.d("errrorr", e.message)
                }

            }
        })
    }

    /**
     * Loads event types into spevent; unlike the other loaders, the progress dialog is dismissed
     * after the try, so it also closes when parsing fails.
     */
    fun getEventname() {

        eid = ArrayList()
        ename = ArrayList()
        val builder = AlertDialog.Builder(context)
        builder.setView(R.layout.progressbar)
        val alert = builder.show()

        call2 = retrofitconfig.endpoints.get_event_list("eid")
        call2.enqueue(object : Callback<getevents> {
            override fun onResponse(call: Call<getevents>, response: Response<getevents>) {
                try {
                    // A null body throws here and ends in the "No event found" toast.
                    eventlist = response.body()!!
                    if (eventlist.status == "true") {
                        for (i in eventlist.getEventtype.indices) {
                            ename.add(eventlist.getEventtype[i].eventName)
                            eid.add(eventlist.getEventtype[i].eventId)
                        }

                        spevent.adapter = ArrayAdapter(
                            context,
                            android.R.layout.simple_list_item_1,
                            ename
                        )
                    }
                    // No action on selection; the event id is read by position at submit.
                    spevent.onItemSelectedListener =
                        object : android.widget.AdapterView.OnItemSelectedListener {
                            override fun onItemSelected(
                                parent: android.widget.AdapterView<*>?,
                                view: View?,
                                position: Int,
                                id: Long
                            ) {

                            }

                            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
                        }
                } catch (e: Exception) {
                    Toast.makeText(context, "No event found", Toast.LENGTH_SHORT).show()

                }
                alert.dismiss()
            }

            override fun onFailure(call: Call<getevents>, t: Throwable) {
                alert.dismiss()
            }
        })
    }

    /**
     * Sends the customer code, the form texts and the ids at the three spinner positions; the
     * submit check has already confirmed each position is a valid index.
     */
    fun putevent() {
        val builder = AlertDialog.Builder(context)
        builder.setView(R.layout.progressbar)
        val alert = builder.show()
        val getpost = retrofitconfig.endpoints
        call3 = getpost.putQuenchEventDetail(
            sp.getString("custcode", ""),
            edt1.text.toString(),
            edt2.text.toString(),
            edt3.text.toString(),
            edt4.text.toString(),
            edt5.text.toString(),
            eid[spevent.selectedItemPosition],
            edt7.text.toString(),
            edt8.text.toString(),
            edt9.text.toString(),
            edt10.text.toString(),
            edt11.text.toString(),
            sid[spinnerstate.selectedItemPosition],
            cityid[spinnercity.selectedItemPosition]
        )
        call3.enqueue(object : Callback<puteventdetail> {
            override fun onResponse(call: Call<puteventdetail>, response: Response<puteventdetail>) {
                // A missing body or a status other than "true" is passed to onFailure with the
                // HTTP message, so both cases share one dismissal and toast.
                if (response.body()?.status != "true") return onFailure(call, Throwable(response.message()))
                alert.dismiss()
                Toast.makeText(context, "Detail submitted successfully", Toast.LENGTH_SHORT).show()
                val home = Home2()
                // Replaces the content of R.id.llmain with Home2 and records the transaction under
                // "MainActivity", so Back returns to this form.
                val fm = fragmentManager!!.beginTransaction()
                fm.replace(R.id.llmain, home)
                fm.addToBackStack("MainActivity")
                fm.commit()
            }

            override fun onFailure(call: Call<puteventdetail>, t: Throwable) {
                // A detached fragment has no context, so the method returns before showing the
                // toast.
                if (context == null) return
                alert.dismiss()
                Toast.makeText(context, "Detail not submitted", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Checks both fields every time instead of stopping at the first failure, so each shows its
     * own error; returns true only when both pass.
     */
    fun validate2(): Boolean {
        var valid = true


        val numbers = edt3.text.toString()
        val editto = edt2.text.toString()
        // Only length is tested, not digits: nine characters fail and ten of any kind pass.
        if (editto.isEmpty() || editto.length < 10) {
            edt2.error = "enter a valid Number"
            valid = false
        } else {
            edt2.error = null
        }

        // Patterns.EMAIL_ADDRESS must match the whole text and needs at least one dotted part
        // after the @, so text with no dot in its domain fails.
        if (numbers.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(numbers)
                .matches()
        ) {
            edt3.error = "Enter a valid Email Address"
            valid = false
        } else {
            edt3.error = null
        }


        return valid
    }

}
