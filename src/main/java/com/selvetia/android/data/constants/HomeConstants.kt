/*
 * Names five home sections as upper-case strings in a companion object; comparisons against them
 * are exact and case-sensitive.
 */
package com.selvetia.android.data.constants

class HomeConstants {
    companion object {

        const val GAME = "GAME"
        const val RANKING = "RANKING"
        const val ACCOUNT = "ACCOUNT"
        const val STORE = "STORE"
        const val TRAINER_OR_QUESTION = "TRAINER_OR_QUESTION"

    }
}
