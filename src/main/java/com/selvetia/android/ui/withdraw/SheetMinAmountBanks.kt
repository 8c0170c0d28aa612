package com.selvetia.android.ui.withdraw

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.selvetia.android.data.models.SupportedBank
import com.selvetia.android.databinding.BottomSheetMinAmountBanksBinding
import com.selvetia.android.ui.adapter.banks.BanksAdapter

private const val ARG_BANKS = "banks"

/**
 * Lists exactly the banks handed in, in the order given.
 */
class SheetMinAmountBanks() : BottomSheetDialogFragment() {

    /**
     * Kept in the arguments Bundle, so a re-created sheet lists the same banks.
     */
    constructor(list: List<SupportedBank>) : this() {
        arguments = Bundle().apply { putSerializable(ARG_BANKS, ArrayList(list)) }
    }

    private val list: List<SupportedBank>
        get() = requireArguments().getSerializable(ARG_BANKS) as List<SupportedBank>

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

        // A new adapter is built from the handed-in list each time the view is created.
        binding.rvBanks.adapter = BanksAdapter(list)

    }
}
