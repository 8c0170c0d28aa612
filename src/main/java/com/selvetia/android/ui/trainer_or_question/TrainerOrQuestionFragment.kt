/*
 * Shows a screen with two entry buttons and a balance widget, and sends each tap to another
 * screen. onCreateView inflates the binding that onViewCreated wires up and onResume later uses.
 * Button taps start activities directly. Widget selections go through navigateToProperView, which
 * maps each TypeCoinSelection to a screen.
 */
package com.selvetia.android.ui.trainer_or_question

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.selvetia.android.data.enums.TypeCoinSelection
import com.selvetia.android.databinding.ActivityTrainerOrQuestionBinding
import com.selvetia.android.ui.brito_coin.BritoCoinActivity
import com.selvetia.android.ui.brito_help.BritoHelpActivity
import com.selvetia.android.ui.brito_ticket.BritoTicketActivity
import com.selvetia.android.ui.createQuestion.CreateQuestionInformationActivity
import com.selvetia.android.ui.home.HomeActivity
import com.selvetia.android.ui.trainer.TrainerActivity
import com.selvetia.android.utils.Utils

class TrainerOrQuestionFragment : Fragment() {
    private val viewModel = TrainerOrQuestionFragmentViewModel()
    private lateinit var binding: ActivityTrainerOrQuestionBinding
    var isClearImage = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container because the fragment manager adds the
        // returned root itself. The binding must be set here before onViewCreated and onResume
        // touch it.
        binding = ActivityTrainerOrQuestionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        binding.btnTrainerMode.setOnClickListener {
            val context = requireContext()
            context.startActivity(Intent(context, TrainerActivity::class.java))
        }

        binding.btnCreateQuestion.setOnClickListener {
            // Navigate to create question
            val context = requireContext()
            context.startActivity(Intent(context, CreateQuestionInformationActivity::class.java))
        }
        // The widget hands back a TypeCoinSelection, and navigateToProperView decides the target
        // screen instead of this listener.
        binding.balanceWidget.setListener { navigateToProperView(it) }

    }

    private fun navigateToProperView(type: TypeCoinSelection) {
        when (type) {
            TypeCoinSelection.ADD_BRITO_HELP -> {
                val context = requireContext()
                context.startActivity(Intent(context, BritoHelpActivity::class.java))
            }
            TypeCoinSelection.ADD_BRITO_COIN -> {
                val context = requireContext()
                context.startActivity(Intent(context, BritoCoinActivity::class.java))
            }
            TypeCoinSelection.ADD_VIP_TICKET -> {
                val context = requireContext()
                context.startActivity(Intent(context, BritoTicketActivity::class.java))
            }

            // The store is opened by the host activity rather than a new one. If the host is not a
            // HomeActivity, the as? cast yields null and the tap does nothing, as with any
            // selection not listed here.
            TypeCoinSelection.OPEN_STORE -> {
                (activity as? HomeActivity)?.goToStore()
            }

            else -> Unit
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first, so the background is loaded again when the
        // user returns from any activity started above.
        Utils.loadBackgroundImage(binding.imageView)
    }


}
