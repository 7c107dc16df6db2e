/*
 * Builds and posts a notification that opens NotificationActivity when tapped. The caller gives
 * the title and body. The channel id and the channel's visible title come from string resources
 * through ResourceHelper. On Oreo and later the channel is registered before posting, because
 * notifications there must go through a channel.
 */
package com.symevel.android.core.services.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import i.a.ContextHelper
import com.symevel.android.core.ui.NotificationActivity
import com.symevel.android.core.R
import com.symevel.android.core.resources.ResourceHelper

object NotificationHelper {

    /**
     * Registers the channel at default importance. Calling this again with an id that already
     * exists does not create a second channel.
     */
    private fun createChannel(channelId: String, manager: NotificationManager) {
        val channel = NotificationChannel(channelId, ResourceHelper.getString(R.string.channel_human_readable_title), NotificationManager.IMPORTANCE_DEFAULT)
        manager.createNotificationChannel(channel)
    }

    /*
       Shows a notification that opens NotificationActivity when tapped.
        */
    fun showNotification(context: Context = ContextHelper.getContext()!!, title: String, messageBody: String) {
        // The default context argument is unwrapped with !!, so calling this without a context
        // throws if ContextHelper returns null.
        val intent = Intent(context, NotificationActivity::class.java)
        // CLEAR_TOP makes a tap reuse an existing NotificationActivity in the task and close the
        // activities above it, rather than stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // The same value, 101, serves as both the PendingIntent request code and the notification
        // id.
        val uniqueInt = 101
        // FLAG_ONE_SHOT lets the pending intent be sent only once.
        val pendingIntent = PendingIntent.getActivity(context, uniqueInt, intent, PendingIntent.FLAG_ONE_SHOT)

        val channelId = ResourceHelper.getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // Auto-cancel removes the notification when it is tapped.
        val notificationBuilder = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) createChannel(channelId, notificationManager)

        // Because the id is fixed, each new post replaces the earlier one, so at most one
        // notification from this helper is visible at a time.
        notificationManager.notify(uniqueInt, notificationBuilder.build())
    }
}
