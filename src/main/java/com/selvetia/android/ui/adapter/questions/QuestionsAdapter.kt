/*
 * Shows questions in recycler_admin_question_item rows, each with its question text and an ad
 * label that is visible only when ad is true. setData swaps the whole list and redraws every row.
 * Tapping the question text, not the whole row, passes that Question to the callback. The callback
 * is read from the adapter when the tap happens, so it can be set after the rows exist.
 */
package com.selvetia.android.ui.adapter.questions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selvetia.android.R
import com.selvetia.android.data.models.Question

class QuestionsAdapter(): RecyclerView.Adapter<QuestionsAdapter.QuestionViewHolder>() {

    val questionsData = ArrayList<Question>()
    var callback: ((Question) -> Unit)? = null

    fun setData(data: List<Question>){
        questionsData.clear()
        questionsData.addAll(data)
        notifyDataSetChanged()
    }

    inner class QuestionViewHolder(itemView : View): RecyclerView.ViewHolder(itemView) {
        /**
         * Both views are looked up once per holder and reused on every bind.
         */
        private val textView = itemView.findViewById<TextView>(R.id.textView_question)
        private val textViewAd = itemView.findViewById<TextView>(R.id.textView_ad)
        fun bind(question: Question){
            textView.text = question.question
            textViewAd.visibility = if (question.ad) View.VISIBLE else View.GONE
            textView.setOnClickListener {
                callback?.invoke(question)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_admin_question_item, parent, false)
        return QuestionViewHolder(view)
    }

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        val data = questionsData[position]
        holder.bind(data)
    }

    override fun getItemCount(): Int {
        return questionsData.size
    }


}
