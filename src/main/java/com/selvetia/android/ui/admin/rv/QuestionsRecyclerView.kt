/*
 * Vertical list of questions with dividers that sets up its own layout manager and a single
 * QuestionsAdapter. Callers fill it through setQuestion, empty it through clear and hear about
 * taps through addCallback.
 */
package com.selvetia.android.ui.admin.rv

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvetia.android.data.models.Question
import com.selvetia.android.ui.adapter.questions.QuestionsAdapter

class QuestionsRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    val questionsAdapter = QuestionsAdapter()

    init {
        layoutManager = LinearLayoutManager(context)
        addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
        adapter = questionsAdapter
    }

    fun setQuestion(questions: List<Question>) {
        questionsAdapter.setData(questions)
    }

    /**
     * Replaces any earlier callback rather than adding one, since the adapter holds only one.
     */
    fun addCallback(callback: (Question) -> Unit) {
        questionsAdapter.callback = callback
    }

    fun clear() {
        questionsAdapter.setData(emptyList())
    }
}
