/*
 * Names three button colours, white, green and red, with no attached values.
 */
package com.selvetia.android.data.enums

enum class ColorsButtonsEnum {
    WHITE,
    GREEN,
    RED
}
