/*
 * Wrapper for a list of supported banks, which defaults to empty.
 */
package com.selvetia.android.data.models

class SupportedBanksResponse {
    val banks: List<SupportedBank> = listOf()
}
