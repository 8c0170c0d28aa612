/*
 * Compound view whose whole root acts as a button. A tap opens a BottomSheetBalances, and the coin
 * selection made there is passed to the callback registered with setListener.
 */
package com.selvetia.android.ui._view.balance

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.selvetia.android.data.enums.TypeCoinSelection
import com.selvetia.android.databinding.LayoutBalanceWidgetBinding
import com.selvetia.android.ui.balance.BottomSheetBalances

class BalanceWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutBalanceWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setEvents()
    }


    private fun setEvents() = binding.apply {
        root.setOnClickListener {
            showSheetBalances()
        }
    }

    /**
     * Stays null until setListener is called, and the safe call drops any selection made before
     * then.
     */
    private var actionClick: ((TypeCoinSelection) -> Unit)? = null

    private fun showSheetBalances() {
        val balances = BottomSheetBalances {
            actionClick?.invoke(it)
        }
        // Assumes the view's context is an AppCompatActivity; any other context makes this cast
        // throw.
        balances.show((context as AppCompatActivity).supportFragmentManager, balances.tag)
    }


    fun setListener(actionClickItem : (TypeCoinSelection) -> Unit){
        actionClick = actionClickItem
    }

}
