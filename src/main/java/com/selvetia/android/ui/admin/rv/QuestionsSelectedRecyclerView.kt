/*
 * Holds the questions chosen for a test in a vertical list, where tapping a row removes that
 * question. The adapter's questionsData is the only store, so adding, removing, listing keys and
 * counting all read or replace it. Every change hands a whole new list to setData.
 */
package com.selvetia.android.ui.admin.rv

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvetia.android.data.models.Question
import com.selvetia.android.ui.adapter.questions.QuestionsAdapter

/**
 * Сотоинки с вопросами для формирования теста, которые можно удалять из списка
 */
class QuestionsSelectedRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    val questionsAdapter = QuestionsAdapter()

    init {
        layoutManager = LinearLayoutManager(context)
        addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
        adapter = questionsAdapter

        // Default tap handling: minus drops the first entry equal to the tapped question and the
        // shortened list replaces the old one.
        questionsAdapter.callback = { question ->
            questionsAdapter.setData(
                questionsAdapter.questionsData - question
            )
        }
    }

    fun addQuestion(question: Question) {
        // distinctBy keeps the first entry per key, so re-adding a question that is already
        // present changes nothing; for example, keys [a, b] plus a stays [a, b].
        val data = (questionsAdapter.questionsData + question)
            .distinctBy { it.key }

        questionsAdapter.setData(data)
    }

    fun getQuestionsKeys(): List<String> {
        return questionsAdapter.questionsData.map { it.key }
    }

    fun getQuestions(): List<Question> = questionsAdapter.questionsData

    fun getQuestionCount(): Int {
        return questionsAdapter.itemCount
    }

    fun setQuestions(questions: List<Question>) {
        questionsAdapter.setData(questions)
    }

    /**
     * Replaces the removal behaviour set in init instead of adding to it.
     */
    fun setCallback(callback: ((Question) -> Unit)?) {
        questionsAdapter.callback = callback
    }

    fun clear() {
        questionsAdapter.setData(emptyList())
    }
}
