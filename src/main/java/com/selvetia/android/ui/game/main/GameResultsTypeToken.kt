package com.selvetia.android.ui.game.main

import com.google.gson.reflect.TypeToken
import com.selvetia.android.data.models.GameResults

/**
 * Represents a TypeToken of [GameResults] that compliment the serialization & deserialization JSON process.
 *
 * Note that this generates a subclass of [TypeToken].
 */
class GameResultsTypeToken : TypeToken<GameResults>()
