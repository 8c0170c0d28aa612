/*
 * Exposes LiveData for a message, topic, created question id, reward text and reward category.
 * requestTopic fills the topic, and createQuestion submits a question whose results appear on
 * these streams.
 */
package com.selvetia.android.repository

import androidx.lifecycle.LiveData

import com.selvetia.android.data.enums.PrizeCategory
import com.selvetia.android.data.models.CreateQuestionUserRequestModel
import com.selvetia.android.data.models.TopicModel

interface CreateQuestionUserRepository {
    val message: LiveData<String>
    val topic: LiveData<TopicModel>
    val questionId: LiveData<String>
    val reward: LiveData<String>
    val rewardType: LiveData<PrizeCategory>
    fun requestTopic()
    fun createQuestion(mCreateQuestionUserRequestModel: CreateQuestionUserRequestModel)
}
