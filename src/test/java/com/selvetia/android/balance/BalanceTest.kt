/*
 * Drives the account balance screen and the withdraw screen under Robolectric. Each cloud function
 * gets a canned map as its answer, and each request is read back through sent(name). balance()
 * signs in, can seed a pending withdraw record, sets the balance and history answers, and waits
 * for the withdraw button to enable before a test touches the screen. withdraw() offers two banks
 * with minimums of 20000 and 1 and opens the screen with a balance extra of 50000. The amount
 * checks are measured against those three numbers. Tests assert toasts, field errors, dialogs,
 * started intents and the exact request maps.
 */
package com.selvetia.android.balance

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.selvetia.android.AppTest
import com.selvetia.android.R
import com.selvetia.android.ui.account.AccountBalanceActivity
import com.selvetia.android.ui.withdraw.SheetMinAmountBanks
import com.selvetia.android.ui.withdraw.WithdrawActivity
import com.selvetia.android.utils.PreferencesUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class BalanceTest : AppTest() {


    /** The balance screen as the account tab opens it, once the balance shows. */
    private fun balance(amount: Int, pending: Boolean = false): AccountBalanceActivity {
        val uid = signIn().uid
        // The pending record is written to the database under the signed-in user's withdraws node,
        // not given as a function answer. Its presence is what enables the receive-pending button
        // in the tests.
        if (pending) done(db.getReference("users/$uid/withdraws/w2").setValue(mapOf("state" to "pending", "amount" to 10000)))
        functions.setAnswer("prodGetBalance", mapOf("balance" to amount))
        functions.setAnswer("getHistoryWithdrawalsByUser", mapOf("historyWithdrawals" to listOf(
            mapOf("key" to "w1", "date" to 1700000000000L, "amount" to 20000, "state" to "done"))))
        val screen = launch(AccountBalanceActivity::class.java).get()
        // An enabled withdraw button is the sign that the balance has loaded. With no pending
        // record, the receive-pending button must still be disabled at this point.
        waitFor(what = "the balance") { screen.view<View>(R.id.button_withdraw).isEnabled }
        return screen
    }

    @Test
    fun balanceShowsHistoryAndWithdrawOpensTheWithdrawScreen() {
        val screen = balance(50000)
        // 50000 is shown with a dot as thousands separator, while the history row below expects
        // the unformatted COP 20000.
        assertEquals("COP 50.000", screen.view<TextView>(R.id.textView_balance).text.toString())
        val history = screen.view<RecyclerView>(R.id.recycler_withdraw_records)
        waitFor(what = "the history") { texts(history).contains("COP 20000") }
        // The history request must carry the signed-in user's uid; last() checks the most recent
        // call.
        assertEquals(FirebaseAuth.getInstance().uid, sent("getHistoryWithdrawalsByUser").last()["userId"])
        assertFalse(screen.view<View>(R.id.btnv_receivePending).isEnabled)
        screen.view<View>(R.id.button_withdraw).performClick()
        val next = nextStarted(screen)
        // Class name and extra are compared as one pair, so a failure reports both. The extra
        // carries the whole loaded balance, 50000.
        assertEquals(WithdrawActivity::class.java.name to 50000, next.component?.className to next.getIntExtra("balance", 0))
    }

    @Test
    fun pendingWithdrawBlocksWithdrawAndReceivedConfirmsIt() {
        val screen = balance(30000, pending = true)
        screen.view<View>(R.id.button_withdraw).performClick()
        // With a pending withdraw present, a 30000 balance still gives the minimum-amount toast,
        // and no activity starts.
        assertEquals("Aún no alcanzas el monto mínimo para retirar.", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(screen).nextStartedActivity)

        // An answer holding error.description makes the screen show that description in a dialog
        // instead of the success text.
        functions.setAnswer("requestConfirmWithdraw", mapOf("error" to mapOf("description" to "Retiro ya confirmado")))
        screen.view<View>(R.id.btnv_receivePending).performClick()
        assertEquals("¿Confirmas que este retiro ya fue pagado?", dialogText())
        // On this confirmation dialog, the negative button is the one that sends
        // requestConfirmWithdraw.
        dialog()!!.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        waitFor(what = "the server's message") { dialogText() == "Retiro ya confirmado" }

        // The error dialog is closed before the second attempt, and an empty answer then counts as
        // success.
        dialog()!!.dismiss()
        functions.setAnswer("requestConfirmWithdraw", emptyMap<String, Any>())
        screen.view<View>(R.id.btnv_receivePending).performClick()
        dialog()!!.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        waitFor(what = "the success") { dialogText() == "¡Transacción exitosa!" }
        assertEquals(FirebaseAuth.getInstance().uid, sent("requestConfirmWithdraw").last()["userId"])
    }

    @Test
    fun negativeBalanceOnlyShowsTheMinimumMessage() {
        // A negative balance takes the same path as a low one: the minimum toast only, with no
        // navigation.
        val screen = balance(-500)
        screen.view<View>(R.id.button_withdraw).performClick()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("El monto mínimo de retiro"))
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    /**
     * Returns the controller so a test can recreate the screen. The idle after the bank request
     * lets its answer reach the screen before the test reads it.
     */
    private fun withdraw(): ActivityController<WithdrawActivity> {
        signIn()
        functions.setAnswer("getSelvetiaSupportedWithdrawalBanks", mapOf("banks" to listOf(
            mapOf("minimunAmount" to 20000, "accountIdType" to "CC", "name" to "Bancolombia", "id" to "b1"),
            mapOf("minimunAmount" to 1, "accountIdType" to "CC", "name" to "DAVIPLATA", "id" to "b2"))))
        val screen = launch(WithdrawActivity::class.java, Intent(app, WithdrawActivity::class.java).putExtra("balance", 50000))
        waitFor(what = "the banks") { sent("getSelvetiaSupportedWithdrawalBanks").isNotEmpty() }
        idle()
        return screen
    }

    /**
     * Types an amount, presses confirm and returns the amount field's error. Null means the amount
     * passed its own checks, not that a request was sent.
     */
    private fun WithdrawActivity.amount(text: String): String? {
        view<EditText>(R.id.editText_amount).setText(text)
        view<View>(R.id.button_confirm).performClick()
        return view<EditText>(R.id.editText_amount).error?.toString()
    }

    private fun WithdrawActivity.type(id: Int, text: String) = view<EditText>(id).setText(text)

    @Test
    fun bankWithdrawChecksTheAmountAndFormThenSendsAndShowsSuccess() {
        val controller = withdraw()
        var screen = controller.get()
        // With the remote flag off, the second withdrawal method button stays hidden.
        assertFalse(screen.view<View>(R.id.btnv_tpaga).isShown)
        screen.view<View>(R.id.btn_min_amount).performClick()
        idle()
        // Recreating the screen with the minimum-amounts sheet open checks that the sheet survives
        // as a fragment. It must still list both banks, with the 20000 minimum formatted as
        // $20.000 COP.
        screen = controller.recreate().get()
        idle()
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<SheetMinAmountBanks>().single()
        waitFor(what = "the banks list") { texts(sheet.requireView()).containsAll(listOf("Bancolombia", "$20.000 COP", "DAVIPLATA")) }
        sheet.dismiss()

        screen.view<View>(R.id.btnv_normal).performClick()
        idle()
        assertTrue(screen.view<View>(R.id.layout_information).isShown)
        // Checks run against the 50000 balance and the first bank's 20000 minimum. 60000 fails on
        // the balance and 15000 on the minimum. 30000 passes the amount checks but stops at the
        // empty form, and no request is sent.
        assertEquals("El monto supera tu saldo", screen.amount("60000"))
        assertEquals("El monto mínimo de retiro es $20000 COP", screen.amount("15000"))
        assertNull(screen.amount("30000"))
        assertEquals("Completa el formulario", ShadowToast.getTextOfLatestToast())
        assertTrue(sent("prodRequestWithdrawForUser").isEmpty())

        screen.type(R.id.editText_account_owner_first_name, "Ana")
        screen.type(R.id.editText_account_owner_last_name, "Gómez")
        screen.type(R.id.editText_owner_id, "1020")
        screen.type(R.id.editText_account_number, "998877")
        var backWhileSending = true
        // The answer function presses back while the request is in flight and records isFinishing.
        // The assertion after the wait requires back to be ignored until the answer arrives.
        functions.setAnswerFunction("prodRequestWithdrawForUser") {
            screen.onBackPressed()
            backWhileSending = screen.isFinishing
            emptyMap<String, Any>()
        }
        screen.view<View>(R.id.button_confirm).performClick()
        waitFor(what = "the success panel") { screen.view<View>(R.id.button_ready).isShown }
        assertFalse(backWhileSending)
        // The first and last names are joined with one space, and accountType is savings with no
        // type picked in the form.
        assertEquals(mapOf("userId" to FirebaseAuth.getInstance().uid, "amount" to 30000, "accountOwner" to "Ana Gómez", "ownerId" to "1020",
            "bank" to "Bancolombia", "accountType" to "savings", "accountNumber" to "998877"), sent("prodRequestWithdrawForUser").single())
    }

    @Test
    fun bankChoiceSetsNameFieldPhoneHintAccountTypeAndMinimum() {
        val screen = withdraw().get()
        screen.view<View>(R.id.btnv_normal).performClick()
        val spinner = screen.view<Spinner>(R.id.spinner_bank_name)
        val other = screen.view<EditText>(R.id.editText_bank_name_other)
        // Position 6 reveals the free-text bank field, and it starts empty. Even with a name
        // typed, 500 is still held to the 20000 minimum.
        spinner.setSelection(6)
        waitFor(what = "Otro") { other.isShown }
        assertEquals("", other.text.toString())
        other.setText("Banco Agrario")
        assertEquals("El monto mínimo de retiro es $20000 COP", screen.amount("500"))

        // Position 2 hides the free-text field and the account-type radio group and gives the
        // number field a phone hint. That bank's minimum of 1 lets 500 through to the server.
        spinner.setSelection(2)
        waitFor(what = "DAVIPLATA") { !other.isShown }
        assertFalse(screen.view<View>(R.id.radioGroup).isShown)
        assertEquals("No. de celular", screen.view<EditText>(R.id.editText_account_number).hint.toString())
        listOf(R.id.editText_account_owner_first_name, R.id.editText_account_owner_last_name, R.id.editText_owner_id, R.id.editText_account_number)
            .forEach { screen.type(it, "1") }
        // The server's error description must appear in a dialog, and the progress layout must be
        // hidden again afterwards.
        functions.setAnswer("prodRequestWithdrawForUser", mapOf("error" to mapOf("description" to "Cuenta no válida")))
        assertNull(screen.amount("500"))
        waitFor(what = "the server's message") { dialogText() == "Cuenta no válida" }
        assertEquals("DAVIPLATA", sent("prodRequestWithdrawForUser").single()["bank"])
        assertFalse(screen.view<View>(R.id.layout_progress).isShown)
    }

    @Test
    fun tpagaWithdrawWhenEnabledNeedsFiveThousandAndAPhone() {
        // The flag is set before withdraw() launches the screen. With it on, this method shows a
        // phone field in place of the bank spinner and uses a 5000 minimum.
        PreferencesUtils.remoteConfig = PreferencesUtils.remoteConfig.apply { tPagaEnabled = true }
        val screen = withdraw().get()
        screen.view<View>(R.id.btnv_tpaga).performClick()
        assertTrue(screen.view<View>(R.id.pnf_phone).isShown)
        assertFalse(screen.view<View>(R.id.spinner_bank_name).isShown)
        assertEquals("El monto mínimo de retiro es $5000 COP", screen.amount("4000"))
        assertNull(screen.amount("6000"))
        assertEquals("Completa el formulario", ShadowToast.getTextOfLatestToast())

        functions.setAnswer("prodRequestWithdrawForUser", emptyMap<String, Any>())
        screen.type(R.id.et_phone, "3001234567")
        screen.view<View>(R.id.button_confirm).performClick()
        waitFor(what = "the screen to close") { screen.isFinishing }
        assertEquals("¡Transacción exitosa!", ShadowToast.getTextOfLatestToast())
        val request = sent("prodRequestWithdrawForUser").single()
        // The ten typed digits are sent with a +57 prefix inside payload, next to the amount and
        // the method type. Success closes the screen with a toast.
        assertEquals(listOf(6000, "tpaga", mapOf("phoneNumber" to "+573001234567")),
            listOf(request["amount"], request["withdrawalMethodType"], request["payload"]))
    }
}
