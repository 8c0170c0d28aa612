/*
 * Lists four product kinds; three keys equal PrizeCategory strings, but BALANCE's doesn't.
 */
package com.selvetia.android.data.enums

enum class ProductType(val value: String) {
    BRITO_HELP("brito-helps"),
    VIP_TICKET("vip-ticket"),
    BRITO_COIN("britocoins"),
    BALANCE("balance")
}
