package com.lorlenor.quenchhungerapp

import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.Before
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import org.robolectric.Shadows.shadowOf
import stubserver.QuenchServer

/** Starts the stubs/ server for each test and points the app's retrofitconfig at it. */
abstract class ServerTest {
    lateinit var server: QuenchServer
    lateinit var prefs: SharedPreferences

    @Before
    fun startServer() {
        server = QuenchServer.start(0)
        System.setProperty("quench.server", server.baseUrl())
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("quench", Context.MODE_PRIVATE)
        FirebaseAuth.getInstance().signOut()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** Runs the main looper until [done] holds (Retrofit posts its callbacks there), at most 10 s. */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }

    /** Binds the row shown at [from] in [list] to item [to], as the list does with a row it reuses on scrolling. */
    fun rebind(list: RecyclerView, from: Int, to: Int): View {
        val row = list.findViewHolderForAdapterPosition(from)!!
        @Suppress("UNCHECKED_CAST")
        (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(row, to)
        return row.itemView
    }

    /** The stubs/ seed as [edit] changes it, in a temporary file. */
    fun seed(edit: (JsonObject) -> Unit): String {
        val seed = JsonParser.parseString(File("stubs/server/seed.json").readText()).asJsonObject
        edit(seed)
        return File.createTempFile("seed", ".json").apply { writeText(seed.toString()); deleteOnExit() }.path
    }

    /** Restarts the server on [seed] (null: the usual one) and points the app at it. */
    fun restart(seed: String?) {
        server.stop()
        server = QuenchServer.start(0, seed)
        System.setProperty("quench.server", server.baseUrl())
    }

    /** Points the app at the server's ad pages, which answer 404 to any other name: an error status, no body. */
    fun answerNotFound() = System.setProperty("quench.server", server.baseUrl() + "ads/")

    /** Signs in as seeded customer 1001 at the default point (Lagos). */
    fun signedIn() {
        prefs.edit().putString("custcode", "1001").putString("name", "Ada Okafor").putString("phno", "08031234567")
            .putString("email", "ada@example.com").putString("lat", "6.5244").putString("lang", "3.3792")
            .putString("address", "Lagos").commit()
    }
}
