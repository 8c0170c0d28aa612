/*
 * A RecyclerView that sets itself up with a vertical LinearLayoutManager and its own
 * BalanceAdapter when constructed, so callers only hand withdraw records to setData, which
 * forwards them to the adapter.
 */
package com.selvetia.android.ui.balance

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class BalanceRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    val balanceAdapter = BalanceAdapter(context)

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = balanceAdapter
    }

    fun setData(data: List<WithdrawRecord>) {
        balanceAdapter.setData(data)
    }

}
