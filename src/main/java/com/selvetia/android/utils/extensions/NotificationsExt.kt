/*
 * Posts local notifications that open HomeActivity, and clears every notification the app has
 * posted. showNotification first registers the "GameChannel" channel on Android O and later. It
 * then builds a PendingIntent with the flags that the running version requires and posts the
 * notification under a random id. The channel id used in the builder must match the one in
 * setupChannels, or the notification has no registered channel.
 */
package com.selvetia.android.utils.extensions

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.selvetia.android.R
import com.selvetia.android.ui.home.HomeActivity

import kotlin.random.Random

fun Context.showNotification(title: String, description: String) {
    val intent = Intent(this, HomeActivity::class.java)
    val notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // The id is drawn from 0 to 2999, so new notifications usually stack instead of replacing each
    // other, but two can share an id.
    val notificationId = Random.nextInt(3000)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        setupChannels(notificationManager)
    }

    // CLEAR_TOP brings an existing HomeActivity forward and drops the activities above it.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

    // Android S and later require a mutability flag. Every call uses request code 0, so all
    // notifications share one PendingIntent, and UPDATE_CURRENT refreshes it.
    val pendingIntent = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
        PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    else
        PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

    val largeIcon = BitmapFactory.decodeResource(this.resources, R.mipmap.ic_launcher_foreground)
    val notificationSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

    val notificationBuilder = NotificationCompat.Builder(this, "GameChannel")
        .setSmallIcon(R.mipmap.ic_launcher_foreground)
        .setLargeIcon(largeIcon)
        .setContentTitle(title)
        .setContentText(description)
        .setAutoCancel(true)
        .setSound(notificationSoundUri)
        .setContentIntent(pendingIntent)

    notificationBuilder.color = ContextCompat.getColor(this.applicationContext, R.color.colorPrimaryDark)

    notificationManager.notify(notificationId, notificationBuilder.build())
}

@RequiresApi(Build.VERSION_CODES.O)
private fun setupChannels(notificationManager: NotificationManager?) {
    val adminChannelName = "Game notifications"
    val adminChannelDescription = "Device to device notification"

    val adminChannel: NotificationChannel

    adminChannel = NotificationChannel("GameChannel", adminChannelName, NotificationManager.IMPORTANCE_HIGH)
    adminChannel.description = adminChannelDescription
    adminChannel.enableLights(true)
    adminChannel.lightColor = Color.RED
    adminChannel.enableVibration(true)
    // Creating a channel whose id already exists does not reset its importance, so this can run on
    // every notification.
    notificationManager?.createNotificationChannel(adminChannel)
}

fun Context.clearAllNotifications(){
    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // Removes every notification this app has posted, whatever its id.
    notificationManager.cancelAll()
}
