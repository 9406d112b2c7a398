/*
 * Runs the cart and ordering flows inside a signed-in MainActivity under Robolectric, against the
 * test server inherited from ServerTest. setUp initialises FacebookSdk and starts MainActivity.
 * openRestaurant puts a Restaurantdetail fragment in llmain with the same bundle keys the home
 * tiles use, find scrolls a RecyclerView until a row with the given text is attached, and openCart
 * chains these to fill and open the cart. Assertions read the cart table directly through cart(),
 * the on-screen totals through text(), and the shared prefs for promo and phone state. settle runs
 * after each test, so requests still showing a spinner end before the server stops.
 */
package com.lorlenor.quenchhungerapp

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.FacebookSdk
import com.lorlenor.quenchhungerapp.Activity.MainActivity
import com.lorlenor.quenchhungerapp.Activity.Restaurantdetail
import com.lorlenor.quenchhungerapp.Activity.applypromo
import com.lorlenor.quenchhungerapp.Database.cartdata
import com.lorlenor.quenchhungerapp.fragments.Cart
import com.lorlenor.quenchhungerapp.fragments.History
import com.lorlenor.quenchhungerapp.fragments.paymentwebview
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CartTest : ServerTest() {
    /**
     * Keeps the controller rather than the activity, so tests can drive lifecycle steps such as
     * pause and resume later.
     */
    lateinit var ctl: ActivityController<MainActivity>
    /**
     * A getter, so each use fetches the controller's current activity.
     */
    val main get() = ctl.get()

    @Before
    fun setUp() {
        // AdpProductDetail/AdpCartmorepro open the cart through FacebookSdk's context; Login initialises it.
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication())
        signedIn()
        // Started after signedIn(), so MainActivity opens as a signed-in customer.
        ctl = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /** Lets the cart's requests whose spinner still shows end before the server stops, so their answers don't reach the next test. */
    @After
    fun settle() = idleUntil { ShadowDialog.getShownDialogs().none { it.isShowing && spinning(it.window!!.decorView) } }

    /**
     * Walks the view tree for a ProgressBar; a dialog that contains one counts as a request still
     * in flight.
     */
    private fun spinning(v: View): Boolean = v is ProgressBar || v is ViewGroup && (0 until v.childCount).any { spinning(v.getChildAt(it)) }

    /** Opens restaurant [id] in llmain as a home tile does and waits for its product rows. */
    fun openRestaurant(id: String, name: String, delcharge: String) {
        // Same keys and string values that the OpenSummaryItem listeners put in their bundle, with
        // location as "lat,long" and the rating as text.
        val b = Bundle()
        for ((k, v) in listOf("resname" to id, "resname1" to name, "rating" to "4.5", "location" to "6.5,3.3",
            "rsimag" to "", "resadd" to "Lagos", "delcharge" to delcharge)) b.putString(k, v)
        val fr = Restaurantdetail()
        fr.arguments = b
        // Matches the listeners' transaction: it replaces llmain and adds a back-stack entry named
        // MainActivity.
        main.supportFragmentManager.beginTransaction().replace(R.id.llmain, fr).addToBackStack("MainActivity").commit()
        // Waits until the outer list respro has an adapter, before scrolling it.
        idleUntil { main.findViewById<RecyclerView>(R.id.respro)?.adapter != null }
        // the product list sits below the restaurant header: scroll to it
        main.findViewById<RecyclerView>(R.id.respro).scrollBy(0, 400)
        // Product rows exist once the inner list recylepro has attached children.
        idleUntil { (main.findViewById<RecyclerView>(R.id.recylepro)?.childCount ?: 0) > 0 }
    }

    /** The row of [list] whose [id] text is [name], scrolling [scroll] (default [list]) down to it as a user does. */
    fun find(list: () -> RecyclerView, id: Int, name: String, scroll: () -> RecyclerView = list): View {
        // Makes up to eight tries: check the attached children, scroll by one screen, run pending
        // layout, and look again. Only attached rows can be matched, so scrolling is needed.
        repeat(8) {
            val l = list()
            (0 until l.childCount).map { l.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(id).text == name }?.let { return it }
            // Scrolls one full height for vertical lists and otherwise half the width sideways;
            // for example, a 1080-pixel-wide horizontal list moves 540.
            scroll().let { if (it.layoutManager!!.canScrollVertically()) it.scrollBy(0, it.height) else it.scrollBy(it.width / 2, 0) }
            idle()
        }
        // After eight tries with no match, the test fails.
        throw AssertionError("no row $name")
    }

    /**
     * Product rows live in recylepro, but the scrolling is done on the outer respro, which brings
     * the nested list's rows into view.
     */
    fun row(name: String) = find({ main.findViewById(R.id.recylepro) }, R.id.txtproductname, name, { main.findViewById(R.id.respro) })

    fun click(row: View, id: Int, times: Int = 1) = repeat(times) { row.findViewById<View>(id).performClick() }

    /**
     * Maps productid to "qty" + "x" + "price", so two of a 1350 product read "2x1350"; a second
     * row with the same productid would overwrite the first.
     */
    fun cart(): Map<String, String> {
        val m = sortedMapOf<String, String>()
        cartdata(main).readableDatabase.rawQuery("SELECT productid, qty, price FROM cart", null).use { c ->
            while (c.moveToNext()) m[c.getString(0)] = c.getString(1) + "x" + c.getString(2) }
        return m
    }

    /**
     * Runs the tasks already queued on the main looper; it does not wait for server replies still
     * in flight.
     */
    fun idle() = shadowOf(android.os.Looper.getMainLooper()).idle()

    fun text(id: Int) = main.findViewById<TextView>(id).text.toString()

    /** Fills the cart from restaurant 101's product list and opens the cart. */
    fun openCart(vararg names: String) {
        // Always restaurant 101 with delivery charge 500, which the later totals rely on.
        openRestaurant("101", "Mama Put Kitchen", "500")
        // Each name adds one unit of that product.
        for (n in names) click(row(n), R.id.add)
        main.findViewById<View>(R.id.imagecart).performClick()
        // The cart is open once its more-products list recmorepro has rows.
        idleUntil { (main.findViewById<RecyclerView>(R.id.recmorepro)?.childCount ?: 0) > 0 }
    }

    @Test
    fun c1AddAndRemoveProducts() {
        openRestaurant("101", "Mama Put Kitchen", "500")
        // Two taps give qty 2; price is stored per unit, so the entry reads 2x1350.
        click(row("Jollof Rice"), R.id.add, 2)
        click(row("Fried Rice"), R.id.add)
        assertEquals(mapOf("10101" to "2x1350", "10102" to "1x1500"), cart())
        // The badge counts units, not products: 2 + 1 = 3.
        assertEquals("3", text(R.id.txtcartno))
        // delete lowers the quantity by one, so the badge goes from 3 to 2.
        click(row("Jollof Rice"), R.id.delete)
        assertEquals("1", row("Jollof Rice").findViewById<TextView>(R.id.qty).text.toString())
        assertEquals("2", text(R.id.txtcartno))
        openRestaurant("102", "Suya Spot", "400")
        // Adding from a second restaurant asks before replacing the cart.
        click(row("Beef Suya"), R.id.add)
        val ask = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("When you select another restaurant! Your cart item will be removed from cart", shadowOf(ask).message)
        val ok = ask.getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals(View.VISIBLE, ok.visibility)
        // Confirming empties the cart and keeps only the new product.
        ok.performClick()
        idle()
        assertEquals(mapOf("10201" to "1x1500"), cart())
        assertEquals("1", text(R.id.txtcartno))
    }

    @Test
    fun c2OpenCart() {
        openCart("Jollof Rice", "Fried Rice")
        assertEquals("Mama Put Kitchen", text(R.id.txtrestaurant))
        assertEquals(2, main.findViewById<RecyclerView>(R.id.reccart).childCount)
        // Subtotal 1350 + 1500 = 2850.00, plus delivery 500 = 3350.00, shown in both totalmain and
        // the button.
        assertEquals("2850.00", text(R.id.total))
        assertEquals("500", text(R.id.delcharge))
        assertEquals("3350.00", text(R.id.totalmain))
        assertEquals("3350.00", text(R.id.totalbutton))
        // another tab, then Back: the cart is built again with the same totals
        main.findViewById<View>(R.id.imghis).performClick()
        idle()
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(listOf("2850.00", "3350.00"), listOf(text(R.id.total), text(R.id.totalmain)))
    }

    @Test
    fun emptyCartShowsEmptyLayout() {
        // Home's answer first: one that comes after the cart opened shows its own toast.
        settle()
        main.findViewById<View>(R.id.imagecart).performClick()
        idle()
        // The fragment now in llmain is the empty layout, whose first child holds the message.
        val shown = main.supportFragmentManager.findFragmentById(R.id.llmain)!!.view as ViewGroup
        assertEquals("Your cart is empty", (shown.getChildAt(0) as TextView).text.toString())
        // The cart also shows its own toast when empty.
        assertEquals("No item in cart", ShadowToast.getTextOfLatestToast())
    }

    /**
     * Cart rows name products in txtproname, while product-list rows use txtproductname.
     */
    fun cartRow(name: String) = find({ main.findViewById(R.id.reccart) }, R.id.txtproname, name)

    fun moreRow(name: String) = find({ main.findViewById(R.id.recmorepro) }, R.id.txtproductname, name)

    /**
     * Picks the payment radio before pressing place; pressing place with none selected only shows
     * a toast.
     */
    fun place(mode: Int) {
        main.findViewById<View>(mode).performClick()
        main.findViewById<View>(R.id.place).performClick()
    }

    @Test
    fun c3ChangeQuantity() {
        // A stored promo amount, so the test can show that changing a quantity clears it.
        prefs.edit().putString("amt", "100").commit()
        openCart("Jollof Rice", "Fried Rice")
        click(cartRow("Jollof Rice"), R.id.txtadd)
        assertEquals("2", cartRow("Jollof Rice").findViewById<TextView>(R.id.txtcount).text.toString())
        // After the increment, 2×1350 + 1500 = 4200, plus 500 = 4700. These totals have one
        // decimal, unlike the two-decimal ones shown when the cart opens.
        assertEquals(listOf("4200.0", "4700.0", "4700.0"), listOf(text(R.id.total), text(R.id.totalmain), text(R.id.totalbutton)))
        assertEquals("Apply Promo Code", text(R.id.promo))
        assertEquals("", prefs.getString("amt", null))
        val fried = cartRow("Fried Rice")
        // Taking Fried Rice from 1 to 0 hides its row and deletes it from the table: 2700 + 500 =
        // 3200.
        click(fried, R.id.txtsubtract)
        assertEquals(View.GONE, fried.visibility)
        assertEquals(listOf("2700.0", "3200.0"), listOf(text(R.id.total), text(R.id.totalmain)))
        assertEquals(mapOf("10101" to "2x1350"), cart())
        assertEquals("2", text(R.id.txtcartno))
    }

    @Test
    fun c3RowTakenToZeroStaysHiddenWhileItsReusedRowShows() {
        openCart("Jollof Rice", "Fried Rice")
        val list = main.findViewById<RecyclerView>(R.id.reccart)
        click(cartRow("Fried Rice"), R.id.txtsubtract)
        // the list reuses Fried Rice's hidden row for Jollof Rice, and Jollof Rice's row for Fried Rice
        val (jollof, fried) = listOf(1 to 0, 0 to 1).map { (row, item) -> rebind(list, row, item) }
        // A reused row must show again for a live item, while the zero-quantity item stays hidden
        // in whichever row it is bound to.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(jollof.visibility, fried.visibility))
        assertEquals("1", jollof.findViewById<TextView>(R.id.txtcount).text.toString())
    }

    @Test
    fun c4AddMoreFromSameRestaurant() {
        openCart("Jollof Rice")
        // Adding from the cart's more-products list updates the table, the cart list and the
        // totals together.
        click(moreRow("Fried Rice"), R.id.add)
        assertEquals(mapOf("10101" to "1x1350", "10102" to "1x1500"), cart())
        assertEquals(2, main.findViewById<RecyclerView>(R.id.reccart).adapter!!.itemCount)
        // 1350 + 1500 = 2850, plus 500 = 3350.
        assertEquals(listOf("2850.0", "3350.0"), listOf(text(R.id.total), text(R.id.totalmain)))
        click(moreRow("Jollof Rice"), R.id.delete)
        assertEquals(mapOf("10102" to "1x1500"), cart())
        // Deleting Jollof Rice's only unit removes it: 1500 + 500 = 2000, and one unit is left.
        assertEquals(listOf("1500.0", "2000.0", "1"), listOf(text(R.id.total), text(R.id.totalmain), text(R.id.txtcartno)))
    }

    @Test
    fun c5ApplyPromoCode() {
        openCart("Jollof Rice", "Fried Rice")
        main.findViewById<View>(R.id.promo).performClick()
        // Built from the intent Cart started, so applypromo gets Cart's extras.
        val promo = Robolectric.buildActivity(applypromo::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val offers = promo.findViewById<RecyclerView>(R.id.recyler)
        idleUntil { offers.childCount > 0 }
        find({ offers }, R.id.txtname, "QUENCH10").findViewById<View>(R.id.apply).performClick()
        assertTrue(promo.isFinishing)
        // Cycles MainActivity through pause and resume, as when the promo screen closes, before
        // the promo text is checked.
        ctl.pause().resume()
        // 285.0 is a tenth of the 2850 subtotal, and 3350 − 285 = 3065.0 on the button.
        assertEquals("Apply Promo Code  285.0", text(R.id.promo))
        assertEquals("3065.0", text(R.id.totalbutton))
        assertEquals("QUENCH10", prefs.getString("promocode", ""))
        // the order uses the promo up: the next cart starts without it
        place(R.id.radioCOD)
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.llmain) is History }
        // Both promo prefs are emptied once the order is placed.
        assertEquals(listOf("", ""), listOf(prefs.getString("amt", null), prefs.getString("promocode", null)))
    }

    /** Places an order with no stored phone number: Cart asks for one. */
    fun phoneDialog(): android.app.Dialog {
        // An empty stored phone number is what makes placing the order ask for one.
        prefs.edit().putString("phno", "").commit()
        openCart("Jollof Rice")
        place(R.id.radioCOD)
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun c6PhoneNumberBeforeOrdering() {
        val d = phoneDialog()
        d.findViewById<EditText>(R.id.editText).setText("08011112222")
        d.findViewById<View>(R.id.button3).performClick()
        // The dialog closes only once the number is accepted, and the number is then stored.
        idleUntil { !d.isShowing }
        assertEquals("08011112222", prefs.getString("phno", ""))
    }

    @Test
    fun phoneNumberErrorStatusIsTold() {
        val d = phoneDialog()
        d.findViewById<EditText>(R.id.editText).setText("08011112222")
        // With answerNotFound() called before the submit, the reply is an error. The dialog stays
        // open, no alert is left showing, and phno stays empty.
        answerNotFound()
        d.findViewById<View>(R.id.button3).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "Something went wrong" }
        assertTrue(d.isShowing && !ShadowAlertDialog.getLatestAlertDialog().isShowing)
        assertEquals("", prefs.getString("phno", ""))
    }

    @Test
    fun c7PlaceOrderCash() {
        openCart("Jollof Rice", "Fried Rice")
        place(R.id.radioCOD)
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.llmain) is History }
        // A placed order empties the table, zeroes and hides the badge, and highlights the history
        // tab in green.
        assertEquals(emptyMap<String, String>(), cart())
        assertEquals("0", text(R.id.txtcartno))
        assertEquals(View.GONE, main.findViewById<View>(R.id.txtcartno).visibility)
        assertEquals(Color.parseColor("#00C227"), main.findViewById<TextView>(R.id.imghis).currentTextColor)
        val orders = main.findViewById<RecyclerView>(R.id.reshistory)
        idleUntil { orders.childCount > 0 }
        assertEquals("Jollof Rice x1, Fried Rice x1", orders.getChildAt(0).findViewById<TextView>(R.id.txtitemname).text.toString())
        // The amount is followed by the payment mode.
        assertEquals("3350.00     COD", orders.getChildAt(0).findViewById<TextView>(R.id.txtamt).text.toString())
    }

    @Test
    fun addressCheckErrorStatusIsTold() {
        openCart("Jollof Rice", "Fried Rice")
        answerNotFound()
        place(R.id.radioCOD)
        idleUntil { ShadowToast.getTextOfLatestToast() == "Not registered" }
        // The refused order changes nothing: Cart stays in llmain and the table is untouched.
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.llmain) is Cart)
        assertEquals(mapOf("10101" to "1x1350", "10102" to "1x1500"), cart())
    }

    @Test
    fun c8PlaceOrderPayOnline() {
        openCart("Jollof Rice", "Fried Rice")
        place(R.id.radioPayNow)
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.llmain) is History }
        // Paying online also starts the payment web view, whose intent is checked once History
        // shows.
        val pay = shadowOf(main).nextStartedActivity
        assertEquals(paymentwebview::class.java.name, pay.component!!.className)
        val web = Robolectric.buildActivity(paymentwebview::class.java, pay).setup().get()
        // The loaded URL carries the order total 3350.00 among its parameters.
        assertEquals("https://shop.example/Payment/getParam.aspx?gtpay_tranx_amt=3350.00&gtpay_tranx_curr=566&gtpay_cust_id=1001&gtpay_order_id=5005",
            shadowOf(web.findViewById<WebView>(R.id.web)).lastLoadedUrl)
    }

    @Test
    fun cartHoldsOneRestaurant() {
        openRestaurant("101", "Mama Put Kitchen", "500")
        click(row("Jollof Rice"), R.id.add)
        openRestaurant("102", "Suya Spot", "400")
        click(row("Beef Suya"), R.id.add)
        // declining the question keeps the cart as it is
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(mapOf("10101" to "1x1350"), cart())
        assertEquals("1", text(R.id.txtcartno))
        val db = cartdata(main)
        // Inserting straight into cartdata shows the rule is kept by insert itself: the same
        // restaurant adds a row, and a different restaurant replaces all rows.
        db.insert("101", "10102", "Fried Rice", 1500f, 1, "", "Mama Put Kitchen")
        assertEquals(mapOf("10101" to "1x1350", "10102" to "1x1500"), cart())
        db.insert("102", "10201", "Beef Suya", 1500f, 1, "", "Suya Spot")
        assertEquals(mapOf("10201" to "1x1500"), cart())
    }

    /** Opens the offers as Cart's promo does (subtotal 2850.00, delivery 500) and applies [name] if listed. */
    fun applyOffer(name: String) {
        // The extras are passed as Cart would pass them, with subtotal and delivery as strings.
        val intent = Intent(main, applypromo::class.java).putExtra("total", "2850.00").putExtra("del", "500")
        val promo = Robolectric.buildActivity(applypromo::class.java, intent).setup().get()
        val offers = promo.findViewById<RecyclerView>(R.id.recyler)
        // Waits for offers or a toast, because a failed offer lookup shows only a toast.
        idleUntil { offers.childCount > 0 || ShadowToast.getTextOfLatestToast() != null }
        if (offers.childCount > 0) find({ offers }, R.id.txtname, name).findViewById<View>(R.id.apply).performClick()
    }

    @Test
    fun promoAmountRules() {
        applyOffer("FREEDEL") // percent given by Admin: of the delivery charge
        // FREEDEL stores 500.0, the whole delivery charge; the fixed and naira offers below store
        // their amount as text without a decimal.
        assertEquals("500.0", prefs.getString("amt", ""))
        applyOffer("NAIRA50")
        assertEquals("50", prefs.getString("amt", ""))
        applyOffer("MAMA300") // fixed amount
        assertEquals("300", prefs.getString("amt", ""))
        assertEquals("MAMA300", prefs.getString("promocode", ""))
        // With another customer code, the lookup ends with "Offer not found" and the earlier
        // amount is kept.
        prefs.edit().putString("custcode", "9999").commit()
        applyOffer("QUENCH10")
        assertEquals("Offer not found", ShadowToast.getTextOfLatestToast())
        assertEquals("300", prefs.getString("amt", ""))
    }

    @Test
    fun nairaOfferTakesItsOwnAmount() {
        // The single NAIRA-type offer in the seed data is renamed and given per 100 before the
        // server restarts, so the stored amount must follow that offer's own value.
        restart(seed { it.getAsJsonArray("offers").map { it.asJsonObject }.single { it["type"].asString == "NAIRA" }.apply { addProperty("name", "NAIRA100"); addProperty("per", "100") } })
        applyOffer("NAIRA100")
        assertEquals("100", prefs.getString("amt", ""))
    }

    @Test
    fun phoneNumberRefused() {
        val d = phoneDialog()
        val field = d.findViewById<EditText>(R.id.editText)
        // Ten digits are refused locally, before any request.
        field.setText("0801111222")
        d.findViewById<View>(R.id.button3).performClick()
        assertEquals("Please enter 11 digit number", field.error.toString())
        field.setText("08039876543") // customer 1002's number
        d.findViewById<View>(R.id.button3).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "This number belongs to some other user. Please enter different number" }
        // A number that belongs to another customer keeps the dialog open and leaves phno empty.
        assertTrue(d.isShowing)
        assertEquals("", prefs.getString("phno", ""))
    }

    @Test
    fun payModeAndMinimumOrder() {
        openCart("Akara") // 400 + 500 delivery
        // Placing with no payment mode only shows a toast.
        main.findViewById<View>(R.id.place).performClick()
        assertEquals("Please select Payment mode", ShadowToast.getTextOfLatestToast())
        place(R.id.radioCOD)
        // This cart, 400 plus 500 delivery, is refused by the minimum rule in an alert, and the
        // cart is kept.
        assertEquals("Cart value at least ₦1000", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        idle()
        assertEquals(mapOf("10113" to "1x400"), cart())
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.llmain) is Cart)
    }

    @Test
    fun addressOrOrderRefused() {
        prefs.edit().putString("lat", "12.0022").putString("lang", "8.5920").commit() // Kano
        openCart("Fried Rice")
        place(R.id.radioCOD)
        // The address check refuses a location outside the area.
        idleUntil { ShadowToast.getTextOfLatestToast() == "Delivery location outside of the area" }
        // back in Lagos, with an offer that needs Jollof Rice in the order
        prefs.edit().putString("lat", "6.5244").putString("lang", "3.3792").putString("amt", "300").putString("promocode", "MAMA300").commit()
        // Places again without choosing a mode, because the radio picked on the first attempt is
        // still selected.
        main.findViewById<View>(R.id.place).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "Order not placed" }
        // The refused order leaves the cart and the badge as they were.
        assertEquals(mapOf("10102" to "1x1500"), cart())
        assertEquals("1", text(R.id.txtcartno))
    }
}
