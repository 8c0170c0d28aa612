/*
 * Handles the result of a want-to-play request. On success it asks the view model to rebuild the
 * view, refresh the inventory and reload the information. On failure it shows a purchase dialog
 * built from the error and the required items.
 */
package com.selvetia.android.ui.home

import androidx.lifecycle.Observer
import com.selvetia.android.R
import com.selvetia.android.data.models.ResponseWantToPlay
import com.selvetia.android.databinding.FragmentGameHomeBinding
import com.selvetia.android.utils.Utils

class WantToPlayObserver(
    private val viewModel: GameHomeViewModel,
    private val binding: FragmentGameHomeBinding,
    private val homeFragment: GameHomeFragment
) :
    Observer<ResponseWantToPlay> {
    override fun onChanged(it: ResponseWantToPlay) {
        if (it.status) {
            // These three calls run in this order on every successful response.
            viewModel.initView(false)
            viewModel.updateUserInventory()
            viewModel.loadInformation()
        } else {
            // Falls back to the error_unexpected string when there is no error description.
            val message = it.error?.description ?: Utils.getString(R.string.error_unexpected)
            // When required is null, every amount passed here becomes 0 and the product ID becomes
            // an empty string.
            homeFragment.showDialogToBuy(
                message,
                it.required?.ticketsVipLeft ?: 0,
                it.required?.price ?: 0,
                it.required?.britocoinsPrice ?: 0,
                it.required?.productID ?: ""
            )
        }
    }
}
