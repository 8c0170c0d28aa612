/*
 * Shows the user's inventory in a bottom sheet and reports choices back through actionClick. Once
 * the view exists, it wires the store button, starts observing the view model and then asks the
 * view model to load the inventory. Each inventory update rebuilds the list adapter and passes
 * whether the magic toggle is off. The store button reports OPEN_STORE and closes the sheet.
 */
package com.selvetia.android.ui.balance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.selvetia.android.data.enums.TypeCoinSelection
import com.selvetia.android.databinding.BottomSheetBalancesBinding
import com.selvetia.android.utils.extensions.showToast

class BottomSheetBalances(private val actionClick: (type: TypeCoinSelection) -> Unit = {}) : BottomSheetDialogFragment() {
    // Created directly rather than through a ViewModelProvider, so each fragment instance gets its
    // own and none survives a configuration change.
    private val viewModel = BottomSheetBalancesViewModel()
    private lateinit var binding: BottomSheetBalancesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the system re-creates has no caller to report to, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomSheetBalancesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setEvents()
        observers()
        // May post twice, first the stored inventory and then the fetched one, so the observer
        // below can rebuild the list twice.
        viewModel.updateUserInfo()
    }

    private fun observers() {
        viewModel.liveDataError.observe(viewLifecycleOwner) { error ->
            if (error.isNotEmpty()) requireContext().showToast(error)
        }

        viewModel.userInventoryLiveData.observe(viewLifecycleOwner) { resLoginResponseUserInventory ->
            binding.rvInventory.layoutManager = LinearLayoutManager(requireContext())
            // A fresh adapter on every update replaces the previous one and its state.
            binding.rvInventory.adapter =
                InventoryAdapter(resLoginResponseUserInventory.inventory, !viewModel.isMagicToggleActive(), actionClick)
        }
    }

    private fun setEvents(): BottomSheetBalancesBinding = binding.apply {
        btnOpenStore.setOnClickListener {
            actionClick(TypeCoinSelection.OPEN_STORE)
            dismiss()
        }
    }
}
