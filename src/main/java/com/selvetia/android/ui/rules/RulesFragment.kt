/*
 * Shows a rules text passed in through newInstance in a single TextView. The text is stored in the
 * fragment arguments and read back once the view exists.
 */
package com.selvetia.android.ui.rules

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.selvetia.android.R

class RulesFragment : Fragment() {

    /**
     * Read from the arguments on each access, and null if the fragment was built without
     * newInstance.
     */
    private val rules: String?
        get() = arguments?.getString(ARG_RULES)

    companion object {
        private const val ARG_RULES = "rules"

        @JvmStatic
        fun newInstance(dataRules: String): RulesFragment {
            val fragment = RulesFragment()
            // Kept in the arguments Bundle, so a re-created fragment shows the same text.
            fragment.arguments = Bundle().apply { putString(ARG_RULES, dataRules) }
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_rules, container, false)
    }

    /**
     * The text is set here rather than in onCreateView, so it is applied after the layout has been
     * inflated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val txtRules = view.findViewById<TextView>(R.id.txt_rules)
        txtRules.text = rules
    }
}
