/*
 * Holds an ad's settings: ad off, empty strings, duration 10 by default.
 */
package com.selvetia.android.data.models

data class AddModel(
  val ad: Boolean = false,
  var adType: String = "",
  var adUrl: String = "",
  var adWeb: String = "",
  var adDuration: Long = 10L
)
