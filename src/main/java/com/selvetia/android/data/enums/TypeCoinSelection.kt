/*
 * Four selection actions: adding one of three items or opening the store.
 */
package com.selvetia.android.data.enums

enum class TypeCoinSelection {
    ADD_BRITO_COIN,
    ADD_VIP_TICKET,
    ADD_BRITO_HELP,
    OPEN_STORE
}
