/*
 * Covers the store tab and the purchase screens it leads to. store signs in, registers a catalog
 * and an inventory holding 150 britocoins, opens Home's store tab and waits until the expected
 * number of cards and the coin count show. card scrolls a card into view before reading it, and
 * purchases reads the prodPurchaseProduct requests that were sent. Tests check card prices and
 * quantity switches, the magic toggle, redeeming with coins through a confirmation dialog, paying
 * with balance or coins on BuyTicketsActivity, and the card flow through PSEFormActivity, whose
 * webhook state decides the panel the buy screen shows.
 */
package com.selvetia.android.store

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.selvetia.android.AppTest
import com.selvetia.android.R
import com.selvetia.android.admin.pickItem
import com.selvetia.android.data.enums.ProductType
import com.selvetia.android.ui.buy_tickets.BuyTicketsActivity
import com.selvetia.android.ui.buy_tickets.PSEFormActivity
import com.selvetia.android.ui.home.HomeActivity
import com.selvetia.android.utils.PreferencesUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class StoreTest : AppTest() {

    /**
     * Reads the request data of each prodPurchaseProduct call, oldest first, so single() and
     * last() can check one purchase.
     */
    private fun purchases() = sent("prodPurchaseProduct")

    private fun product(category: String, id: String, quantity: Int, coins: Int, price: Int) =
        mapOf("category" to category, "id" to id, "quantity" to quantity, "britocoinsPrice" to coins, "price" to price, "skuGooglePlay" to "sku-$id")

    /**
     * Four products in three categories: the two brito-helps entries share one card with two
     * quantities, so the full catalog gives three cards.
     */
    private val products = mapOf("products" to listOf(
        product("brito-helps", "h1", 1, 10, 1000), product("brito-helps", "h5", 5, 40, 4000),
        product("vip-ticket", "v1", 1, 50, 5000), product("balance", "b1", 10000, 900, 9000)))

    /** Home's store tab with its product cards, once they show. */
    private fun store(cards: Int, magic: Boolean = false, catalog: Map<String, Any> = products): Pair<HomeActivity, RecyclerView> {
        signIn()
        functions.setAnswer("prodGetAllProducts", catalog)
        functions.setAnswer("getInventoryBag", mapOf("inventory" to listOf(
            mapOf("id" to "c", "isHidden" to false, "globalId" to "britocoins", "quantity" to 150, "currentRedeemedGames" to 0))))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val home = launch(HomeActivity::class.java).get()
        // Waits until the toggle has been read from remote config before the store is opened, so
        // the cards are built with it on.
        if (magic) waitFor(what = "remote config") { PreferencesUtils.remoteConfig.androidMagicToggle }
        home.view<View>(R.id.imageView_store).performClick()
        val list = home.supportFragmentManager.findFragmentByTag("STORE")!!.requireView().findViewById<RecyclerView>(R.id.rv_products)
        waitFor(what = "the products") { list.adapter?.itemCount == cards && list.childCount > 0 }
        // 150 is the britocoins quantity from the inventory answer above.
        waitFor(what = "the britocoins") { home.view<TextView>(R.id.tv_title_brito_help_count).text.toString() == "150" }
        return home to list
    }

    private fun RecyclerView.card(index: Int): View {
        // Scrolls first and idles so a view holder is bound for the position; the !! fails the
        // test if none is.
        scrollToPosition(index)
        idle(100)
        return findViewHolderForAdapterPosition(index)!!.itemView
    }

    /**
     * Skips started intents that have no component and returns the first one aimed at an activity
     * class.
     */
    private fun opened(from: Activity): Intent {
        var next = nextStarted(from)
        while (next.component == null) next = nextStarted(from)
        return next
    }

    @Test
    fun storeListsProductCardsWithQuantitiesPricesAndBritocoins() {
        val (_, list) = store(3)
        // The helps card lists both quantities and first shows the one-unit product: 10 coins and
        // COP 1.000.
        assertTrue(texts(list.card(0)).containsAll(listOf("x1", "x5", "10", "COP 1.000")))
        list.card(0).findViewById<View>(R.id.quantityTwo).performClick()
        // Picking the second quantity switches the card to the five-unit product: 40 coins and COP
        // 4.000.
        assertTrue(texts(list.card(0)).containsAll(listOf("40", "COP 4.000")))
        // The balance product's quantity of 10000 is shown as $10.000.
        assertTrue(texts(list.card(2)).containsAll(listOf("$10.000", "900", "COP 9.000")))
    }

    @Test
    fun quantitiesWithoutAMoneyPriceShowTheirBritocoinsAndNoMoneyPrice() {
        // Map minus a key drops price, so the five- and ten-unit products have no money price.
        val (_, list) = store(1, catalog = mapOf("products" to listOf(product("brito-helps", "h1", 1, 10, 1000),
            product("brito-helps", "h5", 5, 40, 4000) - "price", product("brito-helps", "h10", 10, 70, 7000) - "price")))
        list.card(0).findViewById<View>(R.id.quantityTwo).performClick()
        assertTrue(texts(list.card(0)).contains("40"))
        assertTrue(texts(list.card(0)).none { "COP" in it })
    }

    @Test
    fun magicToggleHidesBalanceProductsAndMoneyPrices() {
        // The remote value is a version string, while store(magic = true) waits for
        // remoteConfig.androidMagicToggle to read true.
        FirebaseRemoteConfig.getInstance().setRemoteValues(mapOf("androidMagicToggle" to "2.25.0"))
        // Two cards show because the balance product is left out.
        val (_, list) = store(2, magic = true)
        assertFalse(list.card(0).findViewById<View>(R.id.britoCostBalance).isShown)
        assertTrue(texts(list).none { "COP" in it })
    }

    @Test
    fun redeemWithBritocoinsConfirmsPurchasesAndShowsSuccessOrServerError() {
        functions.setAnswer("prodPurchaseProduct", emptyMap<String, Any>())
        val (_, list) = store(3)
        list.card(0).findViewById<View>(R.id.quantityTwo).performClick()
        list.card(0).findViewById<View>(R.id.britoCostCoin).performClick()
        // After picking the second quantity, the dialog names 40 coins for 5 helps.
        assertEquals("Vas a redimir 40 BritoCoins por 5 BritoAyudas", dialogText())
        // The purchase is confirmed through the dialog's negative button.
        dialog()!!.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        waitFor(what = "the success") { dialogText() == "Redimiste tu premio" }
        // The request names product h5 with quantity 1; the five units belong to the h5 product
        // itself.
        assertEquals(listOf("h5", "britocoins", 1), purchases().single().let { listOf(it["productId"], it["paymentMethod"], it["quantity"]) })

        // The next purchase answers an error, whose description must become the dialog text.
        functions.setAnswer("prodPurchaseProduct", mapOf("error" to mapOf("description" to "No tienes BritoCoins")))
        dialog()!!.dismiss()
        list.card(0).findViewById<View>(R.id.britoCostCoin).performClick()
        dialog()!!.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        waitFor(what = "the error") { dialogText() == "No tienes BritoCoins" }
    }

    @Test
    fun buyWithMoneyOpensTheBuyScreenThatPaysWithABalanceAboveZero() {
        functions.setAnswer("prodPurchaseProduct", emptyMap<String, Any>())
        functions.setAnswer("prodGetBalance", mapOf("balance" to 0))
        val (home, list) = store(3)
        // Card 1 is the VIP ticket; its money button starts BuyTicketsActivity.
        list.card(1).findViewById<View>(R.id.britoCostBalance).performClick()
        val request = opened(home)
        assertEquals(listOf(BuyTicketsActivity::class.java.name, "5000", "v1", "sku-v1"),
            listOf(request.component?.className) + listOf("productCost", "productId", "productItem_Id").map { request.getStringExtra(it) })
        val broke = launch(BuyTicketsActivity::class.java, request).get()
        waitFor(what = "the zero balance") { broke.shows("Pagar con saldo ($0 COP)") }
        broke.view<View>(R.id.btn_pay_with_balance).performClick()
        // With a zero balance the screen refuses with a toast and sends no purchase.
        assertEquals("No tienes saldo suficiente", ShadowToast.getTextOfLatestToast())
        assertTrue(purchases().isEmpty())

        functions.setAnswer("prodGetBalance", mapOf("balance" to 20000))
        val buy = launch(BuyTicketsActivity::class.java, request).get()
        // A balance of 20000 is shown as $20.000 COP.
        waitFor(what = "the balance") { buy.shows("Pagar con saldo ($20.000 COP)") }
        assertTrue(buy.shows("COP 5.000"))
        // Opened from the store, the buy screen shows no coin payment or coin cost.
        assertFalse(buy.view<View>(R.id.btn_pay_with_brito_coin).isShown || buy.view<View>(R.id.txt_cost_brito_coins).isShown)
        buy.view<View>(R.id.btn_pay_with_balance).performClick()
        waitFor(what = "the success panel") { buy.shows("¡Transacción exitosa!") }
        assertEquals(listOf("v1", "balance", 1), purchases().single().let { listOf(it["productId"], it["paymentMethod"], it["quantity"]) })
        buy.view<View>(R.id.btn_try_again).performClick()
        // Try again on the success panel finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(buy).resultCode)

        // Other products keep the form and say so in a dialog.
        list.card(0).findViewById<View>(R.id.britoCostBalance).performClick()
        val helps = launch(BuyTicketsActivity::class.java, opened(home)).get()
        waitFor(what = "the balance") { helps.shows("Pagar con saldo ($20.000 COP)") }
        helps.view<View>(R.id.btn_pay_with_balance).performClick()
        waitFor(what = "the purchase dialog") { dialogText() == "Compra exitosa" }
        assertEquals("h1", purchases().last()["productId"])
        // The helps purchase shows a dialog instead of the success panel.
        assertFalse(helps.shows("¡Transacción exitosa!"))
    }

    @Test
    fun vipTicketFromTheGamePaysWithBritocoinsOrIsRejected() {
        signIn()
        functions.setAnswer("prodPurchaseProduct", emptyMap<String, Any>())
        // Built as the game would open it, with a coin price, so the coin payment button is shown.
        val intent = Intent(app, BuyTicketsActivity::class.java).putExtra("roomId", "vip-1").putExtra("productQuantity", "1")
            .putExtra("productCost", "5000").putExtra("productBritoCost", "50").putExtra("productId", "t1")
            .putExtra("productType", ProductType.VIP_TICKET)
        val buy = launch(BuyTicketsActivity::class.java, intent).get()
        assertTrue(buy.view<View>(R.id.btn_pay_with_brito_coin).isShown)
        buy.view<View>(R.id.btn_pay_with_brito_coin).performClick()
        waitFor(what = "the success panel") { buy.shows("¡Transacción exitosa!") }
        assertEquals(listOf("t1", "britocoins"), purchases().single().let { listOf(it["productId"], it["paymentMethod"]) })

        functions.setAnswer("prodPurchaseProduct", mapOf("error" to mapOf("description" to "Sin BritoCoins")))
        val again = launch(BuyTicketsActivity::class.java, intent).get()
        again.view<View>(R.id.btn_pay_with_brito_coin).performClick()
        // An error answer shows the declined panel instead of the success panel.
        waitFor(what = "the declined panel") { again.shows("Transacción rechazada") }
    }

    /** Pays [buy]'s product by card through PSEFormActivity; the webhook answers [state]. Returns the form. */
    private fun payByCard(buy: BuyTicketsActivity, state: String): PSEFormActivity {
        buy.view<View>(R.id.btn_pay_with_card).performClick()
        val request = nextStarted(buy)
        assertEquals(PSEFormActivity::class.java.name, request.component?.className)
        // Built with a controller so the form's lifecycle can be driven later.
        val controller = Robolectric.buildActivity(PSEFormActivity::class.java, request).setup()
        val pse = controller.get()
        // The form is filled from the saved payload that the calling test registered.
        waitFor(what = "the prefilled form") { pse.view<EditText>(R.id.edt_name).text.toString() == "Ana" }
        assertEquals("Cédula de ciudadanía", pse.view<TextView>(R.id.txt_type_dni).text.toString())
        // An empty phone blocks continuing with a toast and sends nothing.
        pse.view<EditText>(R.id.edt_phone).setText("")
        pse.view<View>(R.id.btn_continue).performClick()
        assertEquals("Completa todos los campos", ShadowToast.getTextOfLatestToast())
        pse.view<EditText>(R.id.edt_phone).setText("3009998877")
        pse.view<View>(R.id.btn_continue).performClick()
        // Continuing opens the payment URL from the purchase answer in a VIEW intent.
        val page = nextStarted(pse)
        assertEquals(Intent.ACTION_VIEW to "https://pay.example/p1", page.action to page.dataString)
        // The saved payload carries the edited phone, not the prefilled one.
        assertEquals("3009998877", (functions.calls.last { it.name == "saveWenjoyPayloadForUser" }.data as Map<*, *>)["cellphone"])
        val card = purchases().last()
        assertEquals(listOf("t1", "wenjoy", 1), listOf(card["productId"], card["paymentMethod"], card["quantity"]))

        // The webhook state is registered only now. Pausing, stopping, restarting and resuming the
        // form, as when the user comes back from the payment page, makes it query the webhook and
        // finish.
        functions.setAnswer("getWebookState", mapOf("state" to state))
        controller.pause().stop().restart().resume()
        waitFor(what = "the form's result") { pse.isFinishing }
        // The query carries the webhook id wh1 from the purchase answer.
        assertEquals("wh1", (functions.calls.last { it.name == "getWebookState" }.data as Map<*, *>)["webhook_id"])
        // The form's result is handed to the buy screen by hand, so the buy screen can show its
        // panel.
        shadowOf(buy).receiveResult(request, shadowOf(pse).resultCode, shadowOf(pse).resultIntent)
        return pse
    }

    @Test
    fun cardPaymentFillsTheFormPaysAndShowsTheWebhookState() {
        signIn()
        val url = "https://pay.example/p1"
        // Registers an activity for the payment URL, so a VIEW intent for it resolves through the
        // package manager.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "browser.Main" } })
        functions.setAnswer("getWenjoyPayloadForUser", mapOf("data" to mapOf("firstName" to "Ana", "lastName" to "Gómez",
            "cellphone" to "3001234567", "documentType" to 1, "document" to "1020")))
        functions.setAnswer("saveWenjoyPayloadForUser", emptyMap<String, Any>())
        functions.setAnswer("prodPurchaseProduct", mapOf("payment_url" to url, "webhook_id" to "wh1"))
        val intent = Intent(app, BuyTicketsActivity::class.java).putExtra("roomId", "vip-1").putExtra("productId", "t1")
            .putExtra("productCost", "5000").putExtra("productType", ProductType.VIP_TICKET)

        // The stand-in server answers unpaid states; only this test sets the paid one.
        val panels = listOf("PURCHASE_STARTED" to "Transacción pendiente", "PURCHASE_PAYMENT" to "Transacción rechazada",
            "PURCHASE_REJECTED" to "Transacción rechazada", "PURCHASE_FINISHED" to "¡Transacción exitosa!")
        // Each state gets a fresh buy screen and a full card payment.
        for ((state, panel) in panels) {
            val buy = launch(BuyTicketsActivity::class.java, intent).get()
            payByCard(buy, state)
            waitFor(what = "the $state panel") { buy.shows(panel) }
            // Both PURCHASE_PAYMENT and PURCHASE_REJECTED map to the rejected panel, so other
            // panels are filtered by text and only the expected panel may show.
            panels.filter { it.second != panel }.forEach { assertFalse(state, buy.shows(it.second)) }
        }
    }

    @Test
    fun cardFormWithoutASavedDocumentTypeFillsTheRestAndShowsTheCardPaymentError() {
        signIn()
        // This payload has no documentType, so the type must be picked by hand.
        functions.setAnswer("getWenjoyPayloadForUser", mapOf("data" to mapOf("firstName" to "Ana", "lastName" to "Gómez",
            "cellphone" to "3001234567", "document" to "1020")))
        functions.setAnswer("saveWenjoyPayloadForUser", emptyMap<String, Any>())
        functions.setAnswer("prodPurchaseProduct", mapOf("error" to mapOf("description" to "Tarjeta rechazada")))
        val intent = Intent(app, PSEFormActivity::class.java).putExtra("roomId", "vip-1").putExtra("productId", "t1")
            .putExtra("productType", ProductType.VIP_TICKET)
        val pse = launch(PSEFormActivity::class.java, intent).get()
        waitFor(what = "the prefilled form") { pse.view<EditText>(R.id.edt_phone).text.toString() == "3001234567" }
        pse.view<View>(R.id.txt_type_dni).performClick()
        // Picks the first entry of the list that the type field opens.
        pickItem(0)
        assertEquals("Cédula de ciudadanía", pse.view<TextView>(R.id.txt_type_dni).text.toString())
        pse.view<View>(R.id.btn_continue).performClick()
        // The card purchase's error description becomes the dialog text.
        waitFor(what = "the card payment error") { dialogText() == "Tarjeta rechazada" }
    }
}
