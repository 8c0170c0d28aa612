/*
 * Starts a trainer game, directly or by an ad token, exposing message, start and spinner state as
 * LiveData.
 */
package com.selvetia.android.repository

import androidx.lifecycle.LiveData

interface TrainerRepository {

    fun startTrainerGameRequest()
    fun startTrainerGameRequestByUsingAds()
    val message: LiveData<String>
    val startGame: LiveData<String>
    val spinnerVisibility: LiveData<Boolean>
}
