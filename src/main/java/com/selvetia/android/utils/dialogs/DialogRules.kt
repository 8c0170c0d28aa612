/*
 * A full-width, frameless dialog that pages through two text resources in a ViewPager with
 * matching tabs and a close button. The toggleActive flag is stored in the fragment arguments,
 * read back when the view is built, and handed to the pager adapter along with the texts.
 */
package com.selvetia.android.utils.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.fragment.app.DialogFragment

import com.selvetia.android.R
import com.selvetia.android.databinding.DialogRulesBinding
import com.selvetia.android.ui.adapter.rules.RulesPagerAdapter

private const val ARG_TOGGLE_ACTIVE = "toggleActive"

class DialogRules() : DialogFragment() {

    /**
     * Kept in the arguments Bundle, so a re-created dialog shows the same pages.
     */
    constructor(toggleActive: Boolean) : this() {
        arguments = Bundle().apply { putBoolean(ARG_TOGGLE_ACTIVE, toggleActive) }
    }

    /**
     * Read from the arguments on each access. requireArguments throws if the no-argument
     * constructor was used and no arguments were set; a missing key reads as false.
     */
    private val toggleActive: Boolean
        get() = requireArguments().getBoolean(ARG_TOGGLE_ACTIVE)

    private lateinit var binding: DialogRulesBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Window features must be requested before content is added to the dialog, which is why
        // this happens at creation.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        setStyle(STYLE_NO_FRAME, android.R.style.Theme)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, once the dialog window exists and is shown, so the full-width,
        // content-height layout is not replaced by the window's default size.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is lateinit, so nothing may touch it before this runs.
        binding = DialogRulesBinding.bind(inflater.inflate(R.layout.dialog_rules, container))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order here sets the page order: the onboarding text comes first and the VIP rules
        // second.
        val texts = listOf(getString(R.string.onboarding_two_text_two), getString(R.string.rules_vip))

        // The child FragmentManager ties the adapter's fragment work to this dialog rather than to
        // the host activity.
        binding.viewPager.adapter = RulesPagerAdapter(toggleActive, childFragmentManager, texts)
        // This runs after the adapter is set, so the tabs are built from its pages straight away.
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        binding.closeModalBtn.setOnClickListener {
            dismiss()
        }
    }
}
