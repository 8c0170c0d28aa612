/*
 * Holds a status that defaults to false, plus an ErrorWantToPlay and a Required that are both
 * nullable but have no defaults.
 */
package com.selvetia.android.data.models

data class ResponseWantToPlay(
    val status : Boolean = false,
    val error : ErrorWantToPlay?,
    val required : Required?
)
