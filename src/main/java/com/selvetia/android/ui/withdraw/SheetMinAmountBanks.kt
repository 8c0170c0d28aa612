package com.selvetia.android.ui.withdraw

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.selvetia.android.data.models.SupportedBank
import com.selvetia.android.databinding.BottomSheetMinAmountBanksBinding
import com.selvetia.android.ui.adapter.banks.BanksAdapter

/**
 * Lists exactly the banks handed in, in the order given.
 */
class SheetMinAmountBanks(private val list:List<SupportedBank>) : BottomSheetDialogFragment() {

    private lateinit var binding:BottomSheetMinAmountBanksBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetMinAmountBanksBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new adapter is built from the constructor list each time the view is created.
        binding.rvBanks.adapter = BanksAdapter(list)

    }
}
