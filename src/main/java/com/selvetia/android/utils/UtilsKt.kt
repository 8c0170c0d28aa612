/*
 * Shared constants, including a timestamp pattern with milliseconds and zone offset.
 */
package com.selvetia.android.utils

private const val SKIPE_PIXEL = 100
const val TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
