/*
 * Lists the states a NetworkResource can report.
 */
package com.selvetia.android.data.network

enum class Status { SUCCESS, ERROR, LOADING }
