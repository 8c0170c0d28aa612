/*
 * Maps two ad kinds, banner and full screen, to string identifiers.
 */
package com.selvetia.android.data.enums

enum class AdTypeEnum (val value: String) {
    BANNER("admob-banner"),
    FULL_SCREEN("admob-intersticial"),
}
