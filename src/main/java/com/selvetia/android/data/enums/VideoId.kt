/*
 * Four video identifiers; their strings differ from ProductType's, e.g. vipTicket versus
 * vip-ticket.
 */
package com.selvetia.android.data.enums

enum class VideoId(val value: String) {
    BRITO_HELP("britohelps"),
    VIP_TICKET("vipTicket"),
    CURRENCY("currency"),
    BRITO_COINS("britocoins"),
}
