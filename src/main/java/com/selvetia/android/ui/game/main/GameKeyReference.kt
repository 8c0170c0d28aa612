/*
 * Gives reflective get and set access to a GameViewModel's gameKey, bound to that model; set needs
 * a String value.
 */
package com.selvetia.android.ui.game.main

import kotlin.jvm.internal.MutablePropertyReference0Impl

private class GameKeyReference(model: GameViewModel) :
    MutablePropertyReference0Impl(
        model,
        GameViewModel::class.java,
        "gameKey",
        "getGameKey()Ljava/lang/String;",
        0,
    ) {
    override fun get(): Any? = (receiver as GameViewModel).gameKey

    override fun set(value: Any?) {
        (receiver as GameViewModel).gameKey = value as String
    }
}
