package com.selvetia.android.ui.game.main

import com.google.gson.reflect.TypeToken
import com.selvetia.android.data.models.QuestionFull

/**
 * Represents a TypeToken of [QuestionFull] that compliment the serialization & deserialization JSON process.
 *
 * Note that this generates a subclass of [TypeToken].
 */
class QuestionFullTypeToken : TypeToken<QuestionFull>()
