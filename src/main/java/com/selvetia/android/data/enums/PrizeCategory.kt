/*
 * Lists four prize categories; three keys equal ProductType strings, but CURRENCY's doesn't.
 */
package com.selvetia.android.data.enums

enum class PrizeCategory(val value: String) {
    BRITO_HELP("brito-helps"),
    BRITO_COINS("britocoins"),
    VIP_TICKET("vip-ticket"),
    CURRENCY("currency")
}
