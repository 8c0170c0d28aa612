/*
 * Wraps an optional FileData, which stays null unless a value is passed to the constructor.
 */
package com.selvetia.android.data.models

class ReportLiveGameModel(
	val file: FileData? = null
)
