/*
 * Maps one game round stored in Firebase Realtime Database: a question, three answer slots, its
 * index and ad settings. The paired get/set PropertyName annotations bind snake_case database keys
 * to camelCase properties.
 */
package com.selvetia.android.data.models

import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

/**
 * Every parameter has a default, so Kotlin emits the no-argument constructor the Firebase mapper
 * needs. Stored keys with no matching property are skipped on read.
 */
@IgnoreExtraProperties
data class GameRoundEntity(
    var key: String? = null,
    @get:PropertyName("index")
    @set:PropertyName("index")
    var index: Int = 0,
    @get:PropertyName("question")
    @set:PropertyName("question")
    var question: String? = null,
    @get:PropertyName("first_answer")
    @set:PropertyName("first_answer")
    var firstAnswer: String? = null,
    @get:PropertyName("second_answer")
    @set:PropertyName("second_answer")
    var secondAnswer: String? = null,
    @get:PropertyName("third_answer")
    @set:PropertyName("third_answer")
    var thirdAnswer: String? = null,
    @get:PropertyName("ad")
    @set:PropertyName("ad")
    var ad: Boolean = false,
    @get:PropertyName("adType")
    @set:PropertyName("adType")
    var adType: String = "",
    @get:PropertyName("url")
    @set:PropertyName("url")
    var url: String = ""
)
