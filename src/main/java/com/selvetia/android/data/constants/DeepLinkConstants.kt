package com.selvetia.android.data.constants

class DeepLinkConstants {
    companion object {

        /**
         * A custom-scheme link reaches the app only if an intent filter declares the selvetia scheme.
         */
        const val MEDIATION_TEST_SUITE_DEEP_LINK = "selvetia://mediation_test"

    }
}
