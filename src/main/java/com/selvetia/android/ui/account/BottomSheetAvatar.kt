/*
 * Shows a bottom sheet with a three-column grid of avatar strings. onViewCreated builds the
 * adapter, then attaches the observers, then asks its view model for the list. The view model's
 * loading, error and avatar LiveData then drive the progress layout, the toasts and the grid.
 * Picking an avatar hands it to the caller's callback and closes the sheet.
 */
package com.selvetia.android.ui.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.selvetia.android.databinding.BottomSheetAvatarPickerBinding
import com.selvetia.android.ui.adapter.avatar.AvatarAdapter
import com.selvetia.android.utils.extensions.showToast

private const val SPAN_COUNT_GRID = 3

/**
 * currentAvatar is only handed to AvatarAdapter. selectedItem defaults to a no-op, so a sheet
 * built without it just closes when an avatar is picked.
 */
class BottomSheetAvatar(
    private val currentAvatar: String? = null,
    private val selectedItem: (avatar: String) -> Unit = {}
) : BottomSheetDialogFragment() {
    private lateinit var binding: BottomSheetAvatarPickerBinding
    private lateinit var adapterAvatar: AvatarAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the system re-creates has no caller to report to, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BottomSheetAvatarPickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is built first because the avatar observer writes to the lateinit
        // adapterAvatar.
        initAdapter()
        observers()
        viewModel.getAvatars()

    }

    private fun initAdapter() {
        adapterAvatar = AvatarAdapter(currentAvatar) {
            selectedItem(it)
            dismiss()
        }
        binding.rvAvatar.apply {
            adapter = adapterAvatar
            layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT_GRID)
        }
    }

    private fun observers() {
        viewModel.apply {
            liveDataProgressLoading.observe(viewLifecycleOwner) { visible ->
                binding.layoutProgress.visibility = if (visible) View.VISIBLE else View.GONE
            }

            liveDataError.observe(viewLifecycleOwner) { error ->
                if (error.isNotEmpty()) {
                    requireContext().showToast(error)
                }
            }

            avatarsLiveData.observe(viewLifecycleOwner) { data ->
                adapterAvatar.setData(data)
            }
        }
    }

    // Created directly with the fragment, so each sheet instance gets its own view model and its
    // own request.
    private val viewModel = BottomSheetAvatarViewModel()

}
