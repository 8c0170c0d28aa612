/*
 * A closed set of three singleton actions, so a when over them can be exhaustive.
 */
package com.selvetia.android.data.models

sealed class GameAction {
    object StartGame : GameAction()
    object EditGame : GameAction()
    object DeleteGame : GameAction()
}
