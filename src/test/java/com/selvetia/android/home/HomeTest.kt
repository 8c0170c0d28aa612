/*
 * Robolectric tests for the home screen. They drive HomeActivity through its tabs, launch extras,
 * remote-config background and banner, the next-game panel fed from the database, notices, the
 * inventory balance sheet, the location event and a pending payment. Each test seeds the database,
 * remote config or the answers of named backend functions, then launches HomeActivity and clicks
 * views. It then waits on visible text, on recorded calls or on the next started intent. The
 * home() helper signs in first when no user is present, so later launches in the same test reuse
 * that session.
 */
package com.selvetia.android.home

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.selvetia.android.AppTest
import com.selvetia.android.R
import com.selvetia.android.data.enums.ProductType
import com.selvetia.android.data.models.WenJoyPaymentData
import com.selvetia.android.ui.balance.BottomSheetBalances
import com.selvetia.android.ui.brito_coin.BritoCoinActivity
import com.selvetia.android.ui.brito_help.BritoHelpActivity
import com.selvetia.android.ui.brito_ticket.BritoTicketActivity
import com.selvetia.android.ui.buy_tickets.BuyTicketsActivity
import com.selvetia.android.ui.home.GameHomeFragment
import com.selvetia.android.ui.home.HomeActivity
import com.selvetia.android.ui.notice.NoticeActivity
import com.selvetia.android.ui.trainer.TrainerActivity
import com.selvetia.android.utils.PreferencesUtils
import com.selvetia.android.utils.dialogs.DialogRules
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Native graphics mode lets the white PNG written in the first test be drawn and read back as real
 * pixels.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeTest : AppTest() {

    /**
     * Looks up the game tab by the "GAME" tag; the cast fails if that tag holds another fragment
     * type.
     */
    private fun HomeActivity.game() = supportFragmentManager.findFragmentByTag("GAME") as GameHomeFragment
    /**
     * Tags of the fragments now visible; the tests expect exactly one entry, which shows that
     * switching tabs hides the previous fragment.
     */
    private fun HomeActivity.visibleTabs() = supportFragmentManager.fragments.filter { it.isVisible }.map { it.tag }
    /**
     * Writes a database value and passes the write's task to done before the test goes on.
     */
    private fun set(path: String, value: Any?) = done(db.getReference(path).setValue(value))
    /**
     * Null when the latest dialog is not an AlertDialog, so callers get null instead of a cast
     * failure.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as? AlertDialog
    /** The next screen [from] opened (the location permission request aside). */
    private fun opened(from: Activity, type: Class<*>): Intent {
        // Started intents without a component, such as the permission request, are skipped; the
        // first one naming a class must be the expected screen.
        var next = nextStarted(from)
        while (next.component == null) next = nextStarted(from)
        return next.also { assertEquals(type.name, it.component?.className) }
    }

    /** An ISO date (as the server writes game/expected_start_date) this many seconds from now. */
    private fun inSeconds(s: Long) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(System.currentTimeMillis() + s * 1000))

    /**
     * Inventory entry whose id equals its globalId, shown, with no redeemed games.
     */
    private fun item(globalId: String, quantity: Int) =
        mapOf("id" to globalId, "isHidden" to false, "globalId" to globalId, "quantity" to quantity, "currentRedeemedGames" to 0)

    /**
     * Launches with the given intent or a plain one; signIn runs only when no user is signed in
     * yet.
     */
    private fun home(intent: Intent? = null): HomeActivity {
        if (FirebaseAuth.getInstance().currentUser == null) signIn()
        return launch(HomeActivity::class.java, intent ?: Intent(app, HomeActivity::class.java)).get()
    }

    @Test
    fun tabsSwitchFragmentsExtrasOpenStoreOrTrainerBackgroundAndMusic() {
        // A 20x20 all-white PNG, so the background the home screen loads counts as light.
        val light = File.createTempFile("fondo", ".png").apply {
            outputStream().use { Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The remote value is a local file path, so the background loads from disk.
        FirebaseRemoteConfig.getInstance().setRemoteValues(mapOf("adBackgroundScreen" to light.absolutePath))
        val home = home()
        assertEquals(listOf("GAME"), home.visibleTabs())
        // The pairs end on the home tab, so GAME is visible again once the loop finishes.
        for ((tab, tag) in listOf(R.id.imageView_trainer to "TRAINER_OR_QUESTION", R.id.imageView_store to "STORE",
            R.id.imageView_ranking to "RANKING", R.id.imageView_account to "ACCOUNT", R.id.imageView_home to "GAME")) {
            home.view<View>(tab).performClick()
            assertEquals(listOf(tag), home.visibleTabs())
        }
        // The light flag is checked only after the background is a BitmapDrawable, because it
        // comes from that image.
        waitFor(what = "the background") { home.view<View>(R.id.layout_container).background is BitmapDrawable }
        waitFor(what = "the light flag") { home.game().isClearImage }
        assertTrue(app.mediaPlayer.isPlaying)

        // The STORE extra opens the store tab instead of the game tab.
        assertEquals(listOf("STORE"), home(Intent(app, HomeActivity::class.java).putExtra("STORE", true)).visibleTabs())
        // This controller holds a HomeActivity launched with the TRAINER extra, not a
        // TrainerActivity.
        val trainer = launch(HomeActivity::class.java, Intent(app, HomeActivity::class.java).putExtra("TRAINER", true))
        opened(trainer.get(), TrainerActivity::class.java)
        trainer.get().view<View>(R.id.info_button).performClick()
        // The first child of the balance widget is what opens the balance sheet.
        trainer.get().view<android.view.ViewGroup>(R.id.balance_widget).getChildAt(0).performClick()
        idle()
        // After recreation the game tab shows and none of the started intents drained here names
        // TrainerActivity. The TRAINER extra is therefore acted on once, not again on recreate.
        trainer.recreate()
        assertEquals(listOf("GAME"), trainer.get().visibleTabs())
        // generateSequence stops at the first null, so this drains every queued started activity.
        assertTrue(generateSequence { shadowOf(trainer.get()).nextStartedActivity }.none { it.component?.className == TrainerActivity::class.java.name })
    }

    @Test
    fun mutedHomeStaysSilent() {
        signIn()
        PreferencesUtils.setMuteOn(true)
        home()
        idle()
        assertFalse(app.mediaPlayer.isPlaying)
    }

    @Test
    fun nextGameFollowsDatabaseMaintenanceMuteRulesAndEmailBanner() {
        set("game", mapOf("expected_start_date" to inSeconds(2 * 3600 + 125), "gameType" to "main-mode", "prize" to 1000000, "gameTheme" to "Cultura"))
        set("maintenance", false)
        // An unverified email is what makes the resend-confirmation banner show.
        val user = signIn()
        user.isEmailVerified = false
        val home = home()
        val play = home.view<View>(R.id.btn_want_to_play)
        // The start is 2*3600+125 = 7325 s away, 2 h 2 min 5 s, so the hours field reads "02". A
        // prize of 1000000 is shown as "$1.000.000 COP".
        waitFor(what = "the prize and countdown") {
            home.view<TextView>(R.id.textView_next_prize).text.toString() == "$1.000.000 COP" && home.view<TextView>(R.id.textView_hours).text.toString() == "02"
        }
        assertTrue(home.shows("Cultura"))
        set("game/prize", 2500)
        waitFor(what = "the new prize") { home.view<TextView>(R.id.textView_next_prize).text.toString() == "$2.500 COP" }
        set("maintenance", true)
        // Maintenance disables the play button and shows the maintenance message; switching it off
        // enables the button again.
        waitFor(what = "maintenance") { !play.isEnabled && home.shows(app.getString(R.string.maintenance_message)) }
        set("maintenance", false)
        waitFor(what = "the end of maintenance") { play.isEnabled }

        val mute = home.view<ImageView>(R.id.mute_button)
        // One click stores mute, stops the music and swaps to the volume-off icon; a second click
        // undoes all three.
        mute.performClick()
        assertTrue(PreferencesUtils.isMuteOn())
        assertFalse(app.mediaPlayer.isPlaying)
        assertEquals(R.drawable.volume_off, shadowOf(mute.drawable).createdFromResId)
        mute.performClick()
        assertTrue(app.mediaPlayer.isPlaying)
        assertEquals(R.drawable.volume_high, shadowOf(mute.drawable).createdFromResId)

        home.view<View>(R.id.info_button).performClick()
        idle()
        // The rules dialog is a child of the game fragment, and its pager has two pages.
        val rules = home.game().childFragmentManager.fragments.filterIsInstance<DialogRules>().single()
        assertEquals(2, rules.requireView().findViewById<ViewPager>(R.id.viewPager).adapter!!.count)
        rules.dismiss()

        waitFor(what = "the email banner") { home.view<View>(R.id.btn_send_email_confirmation).isShown }
        home.view<View>(R.id.btn_send_email_confirmation).performClick()
        waitFor(what = "the confirmation") { dialogText() == app.getString(R.string.succesful_email_resend) }
        // Exactly one verification email was sent for the signed-in user.
        assertEquals(listOf("VERIFY_EMAIL ana@example.com"), FirebaseAuth.getInstance().sentEmails)
    }

    @Test
    fun customBannerShowsUnlessInMaintenance() {
        // Remote config values are strings, so the visibility flag is the text "true".
        FirebaseRemoteConfig.getInstance().setRemoteValues(mapOf("prodIsHomeCustomBannerVisible" to "true",
            "prodHomeCustomBannerTitle" to "Gran final", "prodHomeCustomBannerDescription" to "Este domingo"))
        set("maintenance", false)
        val home = home()
        val title = home.view<TextView>(R.id.tv_maintenance_title)
        waitFor(what = "the banner") { title.isShown && title.text.toString() == "Gran final" && home.shows("Este domingo") }
        set("maintenance", true)
        // Maintenance hides the custom banner title and shows the maintenance message in its
        // place.
        waitFor(what = "maintenance") { !title.isShown && home.shows(app.getString(R.string.maintenance_message)) }
    }

    @Test
    fun lostConnectionShowsToast() {
        home()
        // With no active network the connectivity broadcast leads to the no-internet toast.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        app.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
        waitFor(what = "the toast") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.no_internet_connection) }
    }

    @Test
    fun vipPlayRedeemsTicketOrBuysOneThenRedeemsAgain() {
        set("game", mapOf("expected_start_date" to inSeconds(600), "gameType" to "vip-mode", "roomId" to "vip-1", "ticketQuantity" to 1,
            "ticketPrize" to 150, "currency" to "USD", "userEntries" to 12, "minimumRequiredPlayers" to 5))
        // Counts redeem calls. The participant answer is true only once redeems is 2, that is
        // after the second redeem.
        var redeems = 0
        functions.setAnswerFunction("getIsUserParticipantOfRooms") { mapOf("vip-1" to (redeems == 2)) }
        functions.setAnswerFunction("redeemVIPTicketForCurrentVIPMode") {
            // The first redeem (redeems 0, then 1) answers with an error and the product required;
            // every later one answers with success.
            if (redeems++ == 0) mapOf("error" to mapOf("description" to "No tienes tiquetes"),
                "required" to mapOf("productID" to "t1", "price" to 5000, "britocoinsPrice" to 50, "ticketsVipLeft" to 1))
            else mapOf("status" to true)
        }
        val home = home()
        val play = home.view<View>(R.id.btn_want_to_play)
        waitFor(what = "the play button") { play.isShown }
        waitFor(what = "the VIP texts") { home.shows("12 jugadores inscritos") && home.shows("Mínimo 5 jugadores") }
        // Ticket quantity 1, ticket prize 150 and currency "USD" from the game node; the price
        // label adds the "= " prefix.
        assertEquals(listOf("1", "= 150", "USD"), listOf(R.id.tv_ticketsVipNeeded, R.id.actv_priceVipTicket, R.id.actv_currencyVipTicket).map { home.view<TextView>(it).text.toString() })
        play.performClick()
        waitFor(what = "the buy dialog") { dialogText() == "No tienes tiquetes" }
        // The positive button of the error dialog opens the purchase screen with the required
        // product.
        latestDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val buy = opened(home, BuyTicketsActivity::class.java)
        // The extras are strings, the numbers included: quantity "1", price "5000", coin price
        // "50".
        assertEquals(listOf("vip-1", "1", "5000", "50", "t1"), listOf("roomId", "productQuantity", "productCost", "productBritoCost", "productId").map { buy.getStringExtra(it) })
        // A successful purchase result makes the screen redeem again; that call succeeds, the user
        // counts as a participant and the play button hides.
        shadowOf(home).receiveResult(buy, Activity.RESULT_OK, null)
        waitFor(what = "the second redeem") { redeems == 2 }
        waitFor(what = "the ticket redeemed") { !play.isShown }
        assertEquals(2, functions.calls.count { it.name == "redeemVIPTicketForCurrentVIPMode" })
    }

    @Test
    fun noticeBadgeOpensNoticeAndPopUpOpensItself() {
        functions.setAnswer("getPublishedNews", mapOf("currentNews" to mapOf("data" to mapOf("id" to "n1", "type" to "text", "description" to "Hay premio doble"))))
        signIn()
        val controller = launch(HomeActivity::class.java)
        val home = controller.get()
        val badge = home.view<View>(R.id.notice_button_bad_get)
        waitFor(what = "the badge") { badge.isShown }
        // Opening the notice screen and coming back through pause and resume hides the badge.
        home.view<View>(R.id.notice_button).performClick()
        val notice = launch(NoticeActivity::class.java, opened(home, NoticeActivity::class.java)).get()
        waitFor(what = "the notice") { notice.shows("Hay premio doble") }
        controller.pause().resume()
        idle()
        assertFalse(badge.isShown)

        // With forceVisibility set, the home screen opens the notice screen by itself.
        functions.setAnswer("getPublishedNews", mapOf("currentNews" to mapOf("forceVisibility" to true, "data" to mapOf("id" to "n2", "type" to "text", "description" to "Urgente"))))
        opened(launch(HomeActivity::class.java).get(), NoticeActivity::class.java)
    }

    @Test
    fun noticeShowsImageOrVideoAndServerError() {
        signIn()
        // Each notice type has its own view: an image view for "image" and a player view for
        // "online-video-file".
        functions.setAnswer("getPublishedNews", mapOf("currentNews" to mapOf("data" to mapOf("id" to "n1", "type" to "image", "url" to "file:///nada.png"))))
        val image = launch(NoticeActivity::class.java).get()
        waitFor(what = "the image") { image.view<View>(R.id.imv_notice).isShown }
        functions.setAnswer("getPublishedNews", mapOf("currentNews" to mapOf("data" to mapOf("id" to "n1", "type" to "online-video-file", "url" to "asset:///nada.mp4"))))
        val video = launch(NoticeActivity::class.java).get()
        waitFor(what = "the video") { video.view<View>(R.id.simpleExoPlayerView).isShown }
        // An error answer shows its description in a dialog.
        functions.setAnswer("getPublishedNews", mapOf("error" to mapOf("description" to "Sin noticias")))
        launch(NoticeActivity::class.java)
        waitFor(what = "the error") { dialogText() == "Sin noticias" }
    }

    @Test
    fun balanceSheetListsInventoryAndRowsOpenTheirScreens() {
        // Three items with quantities 3, 2 and 150, one per inventory row.
        functions.setAnswer("getInventoryBag", mapOf("inventory" to listOf(item("brito-helps", 3), item("vip-ticket", 2), item("britocoins", 150))))
        val home = home()
        home.view<View>(R.id.balance_widget).let { (it as android.view.ViewGroup).getChildAt(0).performClick() }
        idle()
        val sheet = home.supportFragmentManager.fragments.filterIsInstance<BottomSheetBalances>().single()
        val rows = sheet.requireView().findViewById<RecyclerView>(R.id.rv_inventory)
        // Rows are matched by index, in the order of the inventory list.
        waitFor(what = "the inventory") { rows.childCount == 3 && texts(rows).containsAll(listOf("3", "2", "150")) }
        val screens = listOf(BritoHelpActivity::class.java, BritoTicketActivity::class.java, BritoCoinActivity::class.java)
        val counts = listOf("3 BritoAyudas", "2 tiquetes VIP", "150 BritoCoins")
        // The row at index i opens screens[i], which shows counts[i]. Its store button asks
        // HomeActivity for the store tab through the STORE extra.
        for (i in 0..2) {
            tap(rows.getChildAt(i).findViewById(R.id.content_icon_end))
            val screen = launch(screens[i], opened(home, screens[i])).get()
            waitFor(what = "the count") { screen.shows(counts[i]) }
            screen.view<View>(R.id.btn_open_store).performClick()
            assertTrue(opened(screen, HomeActivity::class.java).getBooleanExtra("STORE", false))
        }
        // The sheet's own store button switches the tab in the running home screen.
        sheet.requireView().findViewById<View>(R.id.btn_open_store).performClick()
        assertEquals(listOf("STORE"), home.visibleTabs())
    }

    @Test
    fun britoScreensShowZeroForAnItemTheUserHasNone() {
        signIn()
        // The inventory has only VIP tickets, so the help and coin screens must show zero.
        functions.setAnswer("getInventoryBag", mapOf("inventory" to listOf(item("vip-ticket", 2))))
        for ((screen, text) in listOf(BritoHelpActivity::class.java to "0 BritoAyudas", BritoCoinActivity::class.java to "0 BritoCoins")) {
            val activity = launch(screen).get()
            // The condition also requires a recorded function call, so the zero is checked after
            // the inventory has been requested.
            waitFor(what = text) { functions.calls.isNotEmpty() && activity.shows(text) }
        }
    }

    @Test
    fun locationGrantedLogsLastKnownLocation() {
        // Only coarse location is granted, with the network provider giving the last known
        // position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 4.6; longitude = -74.08; time = 1 })
        home()
        val events = FirebaseAnalytics.getInstance(app).events
        waitFor(what = "the location event") { events.any { it.name == "user_location" } }
        val position = events.first { it.name == "user_location" }.params!!
        // The user_location event carries the coordinates under "Latitude" and "Longitude".
        assertEquals(4.6 to -74.08, position.getDouble("Latitude") to position.getDouble("Longitude"))
    }

    @Test
    fun pendingPaymentReopensVipPurchaseOrConfirmsOthers() {
        signIn()
        // A pending payment for a VIP ticket makes the home screen reopen the purchase screen and
        // clear the stored payment.
        PreferencesUtils.wenJoyData = WenJoyPaymentData("https://pago", "w1", ProductType.VIP_TICKET)
        opened(home(), BuyTicketsActivity::class.java)
        assertNull(PreferencesUtils.wenJoyData)
        // A pending payment for any other product type shows the purchase success dialog instead.
        PreferencesUtils.wenJoyData = WenJoyPaymentData("https://pago", "w2", ProductType.BRITO_COIN)
        home()
        waitFor(what = "the success dialog") { dialogText() == app.getString(R.string.successfully_purchase) }
    }
}
