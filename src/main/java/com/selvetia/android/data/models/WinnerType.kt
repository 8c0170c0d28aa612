/*
 * Maps each winner category to the string value that stands for it.
 */
package com.selvetia.android.data.models

enum class WinnerType(val value: String) {
    NONE("none"),
    CONSOLATION_WINNER("consolationWinner"),
    WINNER("winner")
}
