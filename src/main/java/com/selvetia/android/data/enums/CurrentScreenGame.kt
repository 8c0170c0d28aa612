/*
 * Names seven game screen states; each value string equals its constant's name exactly.
 */
package com.selvetia.android.data.enums

enum class CurrentScreenGame(val value: String) {
    GAME_PREPARED("GAME_PREPARED"),
    QUESTION("QUESTION"),
    ENDING_GAME("ENDING_GAME"),
    AD("AD"),
    LOBBY("LOBBY"),
    GAME_ENDED("GAME_ENDED"),
    NO_GAME("NO_GAME")
}
