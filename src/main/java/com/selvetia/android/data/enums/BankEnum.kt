/*
 * Lists four bank choices, each paired with the string held in value.
 */
package com.selvetia.android.data.enums

enum class BankEnum(val value: String) {
    OTRO("Otro"),
    DAVIPLATA("DAVIPLATA"),
    NEQUI("Nequi"),
    DAVIVIENDA("Davivienda")
}
