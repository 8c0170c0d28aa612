/*
 * Holds a context type key, a context id key and three hyphenated context values (main-mode,
 * user-generated-question, training-mode) as companion constants.
 */
package com.selvetia.android.data.constants

class RouletteConstants {
    companion object {


        const val CONTEXT_TYPE = "context_type"
        const val CONTEXT_ID = "context_id"
        const val CONTEXT_MAIN_MODE = "main-mode"
        const val CONTEXT_USER_GENERATED_QUESTION = "user-generated-question"
        const val CONTEXT_TRAINING_MODE = "training-mode"

    }

}
