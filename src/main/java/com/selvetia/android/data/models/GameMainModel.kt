/*
 * Pairs a GameMainModelFake with a list of QuestionFull entries; both default to null.
 */
package com.selvetia.android.data.models

data class GameMainModel(
    val gameMainModelFake: GameMainModelFake? = null,
    val questionGuide: List<QuestionFull>? = null
)
