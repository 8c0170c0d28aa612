/*
 * Two game modes, main and VIP, each with a hyphenated string identifier.
 */
package com.selvetia.android.data.enums

enum class GameMode(val value: String) {
    MAIN_MODE("main-mode"),
    VIP_MODE("vip-mode")
}
