/*
 * Robolectric tests that run MainActivity's home, search, restaurant detail and location picker
 * against the local test server, checking what each screen shows and what each tap opens. Most
 * tests sign in, call `start`, and then use `idleUntil` to wait until the fragment in the main
 * container is the one expected. `start` keeps the ActivityController in `main`, so later steps
 * can pause and resume the same activity. Location changes are written to the preferences keys
 * "lat", "lang" and "address" and then picked up on resume. Server answers are changed by
 * restarting the server on an edited seed. TestGeocoder stands in for Geocoder in the picker
 * tests, answering with whatever its companion fields hold at the time of the call.
 */
package com.lorlenor.quenchhungerapp

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lorlenor.quenchhungerapp.Activity.MainActivity
import com.lorlenor.quenchhungerapp.Activity.Restaurantdetail
import com.lorlenor.quenchhungerapp.Activity.searchlocation
import com.lorlenor.quenchhungerapp.fragments.Cart
import com.lorlenor.quenchhungerapp.fragments.Home2
import com.lorlenor.quenchhungerapp.fragments.SearchCategory
import com.lorlenor.quenchhungerapp.fragments.Searchres
import com.lorlenor.quenchhungerapp.fragments.editlocation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Locale

/** Android's Geocoder as the tests answer it: a point is at [street]; a place name is at [place]. */
@Implements(Geocoder::class)
class TestGeocoder {
    /**
     * Shared by every instance, so a test sets these fields before it triggers the lookup that
     * reads them.
     */
    companion object {
        var street = ""
        var place = doubleArrayOf(0.0, 0.0)
        fun address(line: String, lat: Double, lng: Double) = Address(Locale.US).apply {
            setAddressLine(0, line); featureName = line; latitude = lat; longitude = lng
        }
    }

    /**
     * Ignores max and answers with exactly one address at the very point asked, named by whatever
     * `street` holds at that moment.
     */
    @Implementation
    fun getFromLocation(lat: Double, lng: Double, max: Int): List<Address> = listOf(address(street, lat, lng))

    /**
     * Answers at once, on the calling thread, with one address named after the query itself and
     * placed at `place`.
     */
    @Implementation
    fun getFromLocationName(name: String, max: Int, listener: Geocoder.GeocodeListener) =
        listener.onGeocode(listOf(address(name, place[0], place[1])))
}

@RunWith(RobolectricTestRunner::class)
class HomeTest : ServerTest() {
    /**
     * Set only by `start`, so touching `act` before `start` throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var main: ActivityController<MainActivity>
    /**
     * Read again on every access, so after a pause and resume it still gives the controller's
     * current activity.
     */
    private val act get() = main.get()

    private fun start(): MainActivity {
        // setup() runs create, start, postCreate, resume and visible, so the home screen's first
        // requests are already under way when `start` returns.
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        return act
    }

    /**
     * Defaults to the main container; the search tests pass R.id.llserach to read the search tab's
     * own container.
     */
    private fun shown(id: Int = R.id.llmain): Fragment? = act.supportFragmentManager.findFragmentById(id)

    /** The home screen once its restaurants are on it. */
    private fun home(): Home2 {
        // A view alone is not enough: `listres` having children means the restaurant answer has
        // arrived and its rows are laid out. The second cast is safe because && only evaluates it
        // once the first part has held.
        idleUntil { (shown() as? Home2)?.view != null && (shown() as Home2).listres.childCount > 0 }
        return shown() as Home2
    }

    private fun list(id: Int) = act.findViewById<RecyclerView>(id)

    /** Taps [tile] on the home screen; the arguments of the Restaurantdetail it opens, then back home. */
    private fun opens(tile: (Home2) -> View): Bundle {
        // Each call waits for home again, so when `opens` is called in a row every tile is tapped
        // from a freshly shown home screen.
        tile(home()).performClick()
        idleUntil { shown() is Restaurantdetail }
        val args = shown()!!.requireArguments()
        // Going back restores home, which the next `opens` call needs.
        act.onBackPressed()
        return args
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /**
     * Throws ClassCastException if the view's background is anything other than a plain colour.
     */
    private fun background(v: View) = (v.background as ColorDrawable).color

    @Test
    fun homeFillsForTheStoredLocation() {
        signedIn()
        start()
        val home = home()
        assertEquals("Lagos", act.findViewById<TextView>(R.id.txtlocation).text.toString())
        // Expected adapter sizes, in order: categories 10, trending 4, ads 3, top carousel 6,
        // banner slide 3, bottom list 5.
        assertEquals(listOf(10, 4, 3, 6, 3, 5), listOf(R.id.llcat, R.id.rectrendingbrand, R.id.recylerads,
            R.id.toprestaurantrecyl, R.id.topslide, R.id.lvrestaurant).map { list(it).adapter!!.itemCount })
        assertEquals(listOf("Golden Dragon", "Pepper Soup Place", "Chapman House", "Blue Lagoon Seafood", "Bukka Express",
            "Mama Put Kitchen", "Morning Brew Cafe"), listOf(home.resname1, home.resname2, home.resname3, home.resname4,
            home.resname5, home.resname6, home.resname7).map { it.text.toString() })
        val v = home.requireView()
        assertEquals(listOf("Chinese", "40 mins", "15"), listOf(home.rescategory1, home.deltime1, v.findViewById<TextView>(R.id.discount1)).map { it.text.toString() })
        assertEquals(4.4f, home.rat1.rating, 0.01f)
        assertEquals(View.GONE, home.txtoffername1.visibility)
        assertEquals(listOf("Nigerian", "10", "Free Zobo", "15"), listOf(home.rescategory6, v.findViewById<TextView>(R.id.discount10),
            home.txtoffername6, home.txtofferper6).map { it.text.toString() })
        // the rotating banner and ad show their first entry a second after the answer
        idleUntil { home.i == 0 && home.ib == 0 }
    }

    @Test
    fun aTownWithFewRestaurantsShowsWhatItHas() {
        signedIn()
        start()
        val home = home()
        // The seven fixed cards, checked together once the location moves away from Lagos.
        val cards = listOf(home.card1, home.card2, home.card3, home.card4, home.card5, home.card6, home.card7)
        // Ibadan: two restaurants deliver, both in the top carousel; the Lagos cards and list go
        moveTo("7.40", "3.90")
        // Waiting on the carousel size confirms that the Ibadan answer, and not the earlier Lagos
        // one, is the one now on screen.
        idleUntil { list(R.id.toprestaurantrecyl).adapter!!.itemCount == 2 }
        assertEquals(setOf(View.GONE), cards.map { it.visibility }.toSet())
        assertEquals(0, list(R.id.lvrestaurant).adapter!!.itemCount)
        // at the edge of town one restaurant delivers: still home, not "area not served"
        moveTo("7.33", "3.89")
        // Either outcome ends the wait, so a switch to another screen fails at the assert below
        // instead of hanging until timeout.
        idleUntil { shown() !is Home2 || list(R.id.toprestaurantrecyl).adapter!!.itemCount == 1 }
        assertTrue(shown() is Home2)
    }

    @Test
    fun reloadedCardsFollowTheNewAnswer() {
        signedIn()
        start()
        val home = home()
        val v = home.requireView()
        // evening: Golden Dragon's card now holds closed Suya Spot, Pepper Soup Place's Lagos Pizza Co with its offer
        reload(closingTime())
        idleUntil { home.resname1.text.toString() == "Suya Spot" }
        // A closed restaurant's card loses its click listener, not just its look.
        assertFalse(home.card1.hasOnClickListeners())
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(v.findViewById<View>(R.id.discount2), home.txtoffername2).map { it.visibility })
        // morning: all open again
        reload(null)
        idleUntil { home.resname1.text.toString() == "Golden Dragon" }
        // Back in the morning the first card's fade loses its closed grey again.
        assertEquals(0x00DBDBDB, background(v.findViewById(R.id.fade1)))
        assertTrue(home.card1.hasOnClickListeners())
    }

    @Test
    fun leavingHomeStopsItsRotations() {
        // Snapshot taken before start, so only "Timer-" threads (java.util.Timer's default thread
        // names) started by this test are counted.
        val before = timers()
        signedIn()
        start()
        home().imgcart.performClick()
        idleUntil { shown() is Cart }
        // Passes only once every timer thread started since the snapshot has ended, which means
        // leaving home cancelled its rotations.
        idleUntil { (timers() - before).isEmpty() }
    }

    private fun moveTo(lat: String, lng: String) {
        // commit() rather than apply() makes the new values readable before the resume that
        // follows.
        prefs.edit().putString("lat", lat).putString("lang", lng).commit()
        // The pause and resume make the home screen fetch again for the stored point, as the
        // Ibadan steps above rely on.
        main.pause().resume()
    }

    /** The seed with only six restaurants of Lagos still open. */
    private fun closingTime() = seed { s -> s.getAsJsonArray("restaurants").map { it.asJsonObject }.filter { it["id"].asInt !in 106..111 }
        .forEach { it.addProperty("status", "Close") } }

    /** The home screen left and come back to, its server restarted on [seed] (null: the usual one) meanwhile. */
    private fun reload(seed: String?) {
        // The server restarts while the screen is paused, so the answer that comes on resume is
        // the new one.
        main.pause()
        restart(seed)
        main.resume()
    }

    /**
     * Threads are matched by name only, which is why `leavingHomeStopsItsRotations` compares
     * against an earlier snapshot.
     */
    private fun timers() = Thread.getAllStackTraces().keys.filter { it.name.startsWith("Timer-") }.toSet()

    @Test
    @Config(shadows = [TestGeocoder::class])
    fun areaNotServedLeadsToChoosingAnotherLocation() {
        signedIn()
        // Stored before start, so the first home request uses this point and the app opens
        // editlocation instead of home.
        prefs.edit().putString("lat", "12.0022").putString("lang", "8.5920").putString("address", "Kano").commit()
        start()
        idleUntil { shown() is editlocation }
        act.findViewById<View>(R.id.txtedit).performClick()
        // The Intent that the tap started becomes the picker activity, built by hand because
        // Robolectric does not launch it itself.
        val picker = Robolectric.buildActivity(searchlocation::class.java, shadowOf(act).nextStartedActivity)
        // Paused as Android would while the picker is in front; resuming it later is what brings
        // the new location home.
        main.pause()
        val sl = picker.setup().get()
        idleUntil { sl.mMap.markers.size == 1 }
        // Set before the search, because the geocoder reads `place` at the moment of the lookup.
        TestGeocoder.place = doubleArrayOf(6.5050, 3.3760)
        sl.findViewById<EditText>(R.id.place_autocomplete_fragment).apply { setText("Yaba") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The single marker moving to the geocoded latitude shows that the search result was taken
        // up.
        idleUntil { sl.mMap.markers.single().position.latitude == 6.5050 }
        // Set before the confirm tap, whose reverse lookup names the point with this street.
        TestGeocoder.street = "Herbert Macaulay Way, Yaba"
        sl.findViewById<View>(R.id.button2).performClick()
        assertTrue(sl.isFinishing)
        main.resume()
        val home = home()
        // The label shows the reverse-geocoded street, not the "Yaba" that was typed.
        assertEquals("Herbert Macaulay Way, Yaba", act.findViewById<TextView>(R.id.txtlocation).text.toString())
        assertTrue(home.resname1.text.isNotEmpty())
    }

    @Test
    @Config(shadows = [TestGeocoder::class])
    fun changeLocationOnAFreshInstall() {
        start()
        idleUntil { shown() is editlocation }
        act.findViewById<View>(R.id.txtlocation).performClick()
        main.pause()
        val sl = Robolectric.buildActivity(searchlocation::class.java, shadowOf(act).nextStartedActivity).setup().get()
        // Buildings being enabled is used as the sign that the map has finished its setup.
        idleUntil { sl.mMap.isBuildingsEnabled }
        assertTrue(sl.mMap.markers.isEmpty())
        // nothing chosen yet: nothing is stored and the picker stays
        sl.findViewById<View>(R.id.button2).performClick()
        // With no point chosen, confirming neither stores anything nor finishes the picker.
        assertFalse(sl.isFinishing)
        assertFalse(prefs.contains("lat"))
        val map = sl.supportFragmentManager.findFragmentById(R.id.map)!!.requireView()
        // A DOWN followed by an UP at the same spot a quarter of the way into the map counts as a
        // tap, which places the marker there.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            map.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, map.width / 4f, map.height / 4f, 0))
        }
        val at = sl.mMap.markers.single().position
        TestGeocoder.street = "1 Tapped Street"
        sl.findViewById<View>(R.id.button2).performClick()
        assertTrue(sl.isFinishing)
        // The stored coordinates must equal the marker's own Double values turned into strings.
        assertEquals(listOf(at.latitude.toString(), at.longitude.toString(), "1 Tapped Street"),
            listOf("lat", "lang", "address").map { prefs.getString(it, null) })
        main.resume()
        assertEquals("1 Tapped Street", act.findViewById<TextView>(R.id.txtlocation).text.toString())
    }

    @Test
    fun bannerOpensTheShownRestaurantWithItsProductsTenAtATime() {
        signedIn()
        start()
        val home = home()
        idleUntil { home.i == 0 } // first banner (Mama Put Kitchen's) on screen
        home.img3.performClick()
        // `?: 0 > 0` reads as `(x ?: 0) > 0`, so the wait also covers the moments before the
        // detail screen or its list exists.
        idleUntil { (shown() as? Restaurantdetail)?.prodetail?.childCount ?: 0 > 0 }
        val detail = shown() as Restaurantdetail
        val header = detail.prodetail.getChildAt(0)
        assertEquals(listOf("Mama Put Kitchen", "12 Herbert Macaulay Way, Yaba, Lagos"), listOf(text(header, R.id.textView32), text(header, R.id.txtresaddress)))
        val shownProducts = mutableListOf<Int>()
        // The first 300 px scroll brings the products row into view; each large scroll then
        // reaches the end. The loads go 10 at first, 20 after one page, then 26, because only 26
        // products exist, and stay at 26.
        for (by in listOf(300, 100000, 100000, 100000)) {
            detail.prodetail.scrollBy(0, by)
            idleUntil { true }
            // Adapter position 1 is the products row, whose nested list grows as the user scrolls.
            val products = detail.prodetail.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<RecyclerView>(R.id.recylepro)
            shownProducts.add(products.adapter!!.itemCount)
        }
        // the first ten are there at once; each scroll to the end adds up to ten more of the 26
        assertEquals(listOf(10, 20, 26, 26), shownProducts)
    }

    @Test
    fun restaurantWhoseProductsAnswerAnErrorStatusSaysNoProductFound() {
        signedIn()
        start()
        val home = home()
        // Port 0 lets the system pick a free port; the real one is then read from `down.address`.
        val down = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0) // a server answering 500
        // -1 as the length means a 500 with no body at all.
        down.createContext("/") { it.sendResponseHeaders(500, -1); it.close() }
        down.start()
        // Points the app's later requests at the failing server, so only the products request made
        // by the tap fails.
        System.setProperty("quench.server", "http://127.0.0.1:${down.address.port}/")
        try {
            home.card1.performClick()
            idleUntil { ShadowToast.getTextOfLatestToast() == "No Product Found" }
        } finally {
            // Stopped in `finally`, so the server thread ends even when the wait times out.
            down.stop(0)
        }
        assertTrue(shown() is Restaurantdetail)
        // The error path must also dismiss the loading dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun everyHomeTileOpensItsRestaurantWithTheSevenKeys() {
        signedIn()
        start()
        // The first row of each of four lists, followed by the seven fixed cards, in the same
        // order as the expected names below.
        val tiles = mutableListOf<(Home2) -> View>(
            { list(R.id.toprestaurantrecyl).getChildAt(0) }, { list(R.id.topslide).getChildAt(0) },
            { list(R.id.rectrendingbrand).getChildAt(0) }, { list(R.id.lvrestaurant).getChildAt(0) })
        tiles += listOf<(Home2) -> View>({ it.card1 }, { it.card2 }, { it.card3 }, { it.card4 }, { it.card5 }, { it.card6 }, { it.card7 })
        val opened = tiles.map { opens(it) }
        val keys = setOf("resname", "resname1", "rating", "location", "rsimag", "resadd", "delcharge")
        // Each key must be present as a string, whichever tile opened the screen.
        opened.forEach { args -> assertTrue(keys.all { args.getString(it) != null }) }
        assertEquals(listOf("Suya Spot", "Mama Put Kitchen", "Suya Spot", "Grill Masters", "Golden Dragon", "Pepper Soup Place",
            "Chapman House", "Blue Lagoon Seafood", "Bukka Express", "Mama Put Kitchen", "Morning Brew Cafe"),
            opened.map { it.getString("resname1") })
        // opened[1] is the banner slide's tile, and its "resname" carries the restaurant id, not
        // the name.
        assertEquals("101", opened[1].getString("resname"))
    }

    private fun rebind(id: Int, from: Int, to: Int) = rebind(list(id), from, to)

    /**
     * Keeps only those of `ids` that are visible in `row`, in the order given.
     */
    private fun shownIds(row: View, vararg ids: Int) = ids.filter { row.findViewById<View>(it).visibility == View.VISIBLE }

    @Test
    fun reusedHomeRowsShowTheirOwnOffersAndOpenState() {
        signedIn()
        start()
        home()
        // Suya Spot's rows (no offer) reused for Lagos Pizza Co (20, Buy 1 Get 1) and Shawarma Hub (10, Extra Sausage)
        val top = rebind(R.id.toprestaurantrecyl, 0, 1)
        // The row reused for an offer restaurant must show its discount views; the
        // offer-percentage view stays hidden.
        assertEquals(listOf(R.id.discounttopres, R.id.discounttop), shownIds(top, R.id.discounttopres, R.id.discounttop, R.id.offertopper))
        val trending = rebind(R.id.rectrendingbrand, 0, 1)
        assertEquals(listOf(R.id.discounttranding, R.id.discount), shownIds(trending, R.id.discounttranding, R.id.discount3, R.id.discount))
        // Shawarma Hub's row reused for Fish And Chips Corner, closed
        assertFalse(rebind(R.id.rectrendingbrand, 1, 3).hasOnClickListeners())
        // bottom list: Grill Masters' row (no discount) reused for Noodle Bar (10), then for closed Fish And Chips Corner
        assertEquals(listOf(R.id.discountres), shownIds(rebind(R.id.lvrestaurant, 0, 2), R.id.discountres, R.id.discountresdetail))
        // Reused for a closed restaurant, the row must drop the listener it had when it was open.
        assertFalse(rebind(R.id.lvrestaurant, 0, 3).hasOnClickListeners())
        // and a closed row reused for Grill Masters, open
        assertEquals(0x00DBDBDB, background(rebind(R.id.lvrestaurant, 4, 0)))
    }

    @Test
    fun reusedTopRowOfAClosedRestaurantDoesNotOpen() {
        // five restaurants of Lagos open: the top row's sixth is closed
        restart(seed { it.getAsJsonArray("restaurants").forEach { it.asJsonObject.apply { if (this["id"].asInt > 105) addProperty("status", "Close") } } })
        signedIn()
        start()
        home()
        assertFalse(rebind(R.id.toprestaurantrecyl, 0, 5).hasOnClickListeners())
    }

    @Test
    fun adsOpenTheirPages() {
        signedIn()
        start()
        val home = home()
        // The second ad row belongs to ad 2 and opens its page with ACTION_VIEW on the test
        // server.
        list(R.id.recylerads).getChildAt(1).performClick()
        var page = shadowOf(act).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals(server.baseUrl() + "ads/2", page.dataString)
        // The rotating ad image shows ad 1 once its index comes back to 0.
        idleUntil { home.ib == 0 }
        home.offerimg.performClick()
        page = shadowOf(act).nextStartedActivity
        assertEquals(server.baseUrl() + "ads/1", page.dataString)
    }

    @Test
    fun homeCategoryListsItsRestaurantsNearby() {
        signedIn()
        start()
        home()
        list(R.id.llcat).getChildAt(0).performClick() // Nigerian
        idleUntil { (shown() as? Searchres)?.view?.findViewById<RecyclerView>(R.id.recyclesearch)?.childCount ?: 0 > 0 }
        val found = list(R.id.recyclesearch)
        // Four restaurants are found for this category, and every row on screen shows "Nigerian".
        assertEquals(4, found.adapter!!.itemCount)
        assertEquals(setOf("Nigerian"), (0 until found.childCount).map { text(found.getChildAt(it), R.id.txtcatname) }.toSet())
        found.getChildAt(0).performClick()
        idleUntil { shown() is Restaurantdetail }
        // The first result opens the detail screen with id "110" as "resname".
        assertEquals("110", shown()!!.requireArguments().getString("resname"))
    }

    @Test
    fun searchTabShowsCategoriesAndFindsRestaurants() {
        searchTab()
        val grid = list(R.id.recyclerestaurant)
        assertEquals(10, grid.adapter!!.itemCount)
        grid.getChildAt(2).performClick() // Pizza
        // Results replace the category grid inside the search tab's own container.
        idleUntil { (shown(R.id.llserach) as? Searchres)?.RecREstaurant?.childCount ?: 0 > 0 }
        assertEquals(listOf("Lagos Pizza Co", "Pizza Palace"), found())
        val edt = search("dragon")
        idleUntil { found() == listOf("Golden Dragon") }
        act.findViewById<View>(R.id.txtsearchclear).performClick()
        // The clear button empties the search field.
        assertEquals("", edt.text.toString())
    }

    @Test
    fun reusedSearchRowsShowTheirOwnOffersAndOpenState() {
        searchTab()
        search("burger")
        idleUntil { found() == listOf("Burger Junction", "Late Night Burgers") }
        // closed Late Night Burgers' row (no offer) reused for Burger Junction (Free Fries, 10), and the other way round
        val open = rebind(R.id.recyclesearch, 1, 0)
        assertEquals(listOf(R.id.discountresdetail, R.id.discountimgpe), shownIds(open, R.id.discountimg, R.id.discountresdetail, R.id.discountimgpe))
        // The row reused for the open restaurant gets the transparent, non-grey background back.
        assertEquals(0x00DBDBDB, background(open))
        assertFalse(rebind(R.id.recyclesearch, 0, 1).hasOnClickListeners())
    }

    @Test
    fun searchTabTellsAnErrorStatusAndOutlivesItsCategories() {
        signedIn()
        start()
        home()
        answerNotFound()
        act.findViewById<View>(R.id.imgserch).performClick()
        // The failing answer shows up as a toast.
        idleUntil { ShadowToast.getTextOfLatestToast() == "Not Found" }
        // again, and a search replaces the categories before they come
        System.setProperty("quench.server", server.baseUrl())
        act.findViewById<View>(R.id.imgserch).performClick()
        // Runs the pending transaction so the search tab exists, with its category request out,
        // before the search replaces it.
        act.supportFragmentManager.executePendingTransactions()
        search("dragon")
        act.supportFragmentManager.executePendingTransactions()
        // The wait lasts at least a second, so the late category answer has arrived; the results
        // must still be the search's own.
        val end = System.currentTimeMillis() + 1000
        idleUntil { System.currentTimeMillis() > end && found() == listOf("Golden Dragon") }
    }

    /** Signed in at home, the search tab once its category grid is on it. */
    private fun searchTab() {
        signedIn()
        start()
        home()
        act.findViewById<View>(R.id.imgserch).performClick()
        // Waits for the category grid's rows inside the search tab's container.
        idleUntil { (shown(R.id.llserach) as? SearchCategory)?.RecREstaurant?.childCount ?: 0 > 0 }
    }

    /**
     * apply returns the field itself, so a caller can check its text later.
     */
    private fun search(text: String) = act.findViewById<EditText>(R.id.edtsearch).apply {
        setText(text)
        onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    private fun found(): List<String> {
        // Reads the rows that are laid out, not the adapter count, so it gives the names actually
        // on screen.
        val res = (shown(R.id.llserach) as Searchres).RecREstaurant
        return (0 until res.childCount).map { text(res.getChildAt(it), R.id.txtresname) }
    }

    @Test
    fun closedRestaurantsAreGreyedAndDoNotOpen() {
        // late at night: only six restaurants of Lagos are still open
        restart(closingTime())
        signedIn()
        start()
        val home = home()
        val v = home.requireView()
        // The closed grey as an ARGB int; the open colour checked elsewhere has the same RGB with
        // a zero alpha byte.
        val grey = 0xB4DBDBDB.toInt()
        assertEquals(listOf(grey, grey), listOf(R.id.fade1, R.id.fade7).map { background(v.findViewById(it)) })
        assertFalse(home.card1.hasOnClickListeners() || home.card7.hasOnClickListeners())
        val bottom = list(R.id.lvrestaurant).getChildAt(0)
        assertEquals(grey, background(bottom.findViewById(R.id.fade)))
        assertFalse(bottom.hasOnClickListeners())
        val carousel = list(R.id.toprestaurantrecyl).getChildAt(0)
        // The carousel's first restaurant is among the open ones, so its row stays clear and
        // clickable.
        assertEquals(0x00DBDBDB, background(carousel.findViewById(R.id.topll)))
        assertTrue(carousel.hasOnClickListeners())
        val trending = list(R.id.rectrendingbrand) // Suya Spot closed, Shawarma Hub open
        assertEquals(listOf(false, true), listOf(0, 1).map { trending.getChildAt(it).hasOnClickListeners() })
        list(R.id.topslide).getChildAt(0).performClick() // Mama Put Kitchen's banner
        // A closed restaurant's banner shows a toast and keeps the user on home.
        assertEquals("Sorry We are closed now check back later", ShadowToast.getTextOfLatestToast())
        assertTrue(shown() is Home2)
    }

    @Test
    fun failuresAndEmptyResultsAreToldNotShown() {
        searchTab()
        search("sushi")
        // An empty search result is told by a toast.
        idleUntil { ShadowToast.getTextOfLatestToast() == "Sorry we coudn't found any restaurant" }
        // With the server gone, going home reports that the app is offline.
        server.stop()
        act.findViewById<View>(R.id.imghome).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "You are offline" }
    }
}
