/*
 * Exposes LiveData for a message, a topic, a prize id and a spinner flag. Observers read these
 * after calling requestTopic or startCreateQuestionRequestByUsingAds.
 */
package com.selvetia.android.repository

import androidx.lifecycle.LiveData

import com.selvetia.android.data.models.TopicModel

interface CreateQuestionInformationRepository {
    val message: LiveData<String>
    val topic: LiveData<TopicModel>
    val prizeId: LiveData<String>
    val spinnerVisibility: LiveData<Boolean>
    fun requestTopic()
    fun startCreateQuestionRequestByUsingAds()
}
