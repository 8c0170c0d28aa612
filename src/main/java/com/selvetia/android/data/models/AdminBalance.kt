/*
 * Holds a balance and a phone value, both strings defaulting to empty.
 */
package com.selvetia.android.data.models

class AdminBalance {
  val balance: String = ""
  val phoneTpaga: String = ""
}
