/*
 * Marker type that MainErrorResponse implements for error results.
 */
package com.selvetia.android.data.network

interface BaseErrorResponse
