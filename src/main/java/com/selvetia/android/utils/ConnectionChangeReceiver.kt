package com.selvetia.android.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.selvetia.android.R
import com.selvetia.android.utils.extensions.showToast

/**
 * Registered for connectivity changes: tells the user when the device has lost its connection.
 */
class ConnectionChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (!Utils.isInternetAvailable(context)) {
            context.showToast(R.string.no_internet_connection)
        }
    }
}
