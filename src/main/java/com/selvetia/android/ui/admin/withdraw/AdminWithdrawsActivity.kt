/*
 * Hosts the admin withdrawals screen: after the layout is set, two buttons call showAll or
 * showPending on the WithdrawsRecyclerView. That list view is looked up lazily the first time a
 * button is tapped, and setContentView has always run by then.
 */
package com.selvetia.android.ui.admin.withdraw

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.selvetia.android.R
import com.selvetia.android.ui.admin.rv.WithdrawsRecyclerView

class AdminWithdrawsActivity: AppCompatActivity() {
    private val recyclerView: WithdrawsRecyclerView by lazy {
        findViewById<WithdrawsRecyclerView>(R.id.recyclerView_withdraw)
    }
    private val layoutProgress: View by lazy { findViewById<View>(R.id.layout_progress) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_admin_withdraws)
        findViewById<View>(R.id.button_all).setOnClickListener {
            recyclerView.showAll()
        }
        findViewById<View>(R.id.button_pending).setOnClickListener {
            recyclerView.showPending()
        }
    }

}
