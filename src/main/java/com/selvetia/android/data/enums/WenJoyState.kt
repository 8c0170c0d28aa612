/*
 * Names four purchase stages, started, payment, finished and rejected; each value equals its name.
 */
package com.selvetia.android.data.enums

enum class WenJoyState (val value: String) {
    PURCHASE_STARTED("PURCHASE_STARTED"),
    PURCHASE_PAYMENT("PURCHASE_PAYMENT"),
    PURCHASE_FINISHED("PURCHASE_FINISHED"),
    PURCHASE_REJECTED("PURCHASE_REJECTED")
}
