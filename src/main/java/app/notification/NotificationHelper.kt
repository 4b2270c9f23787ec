/*
 * Posts one notification that opens a link through an ACTION_VIEW intent when it is tapped.
 * Building the helper creates the notification channel on API 26 and later, so an instance must
 * exist before showNotification posts to that channel id. Every call uses the same notification
 * id, so a new notification replaces the one already shown instead of adding another.
 */
package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.ixnetra.ixtavio.R

class NotificationHelper(private val context: Context) {

    private val notificationManager = context
        .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val channelId = "lb_channel_other"
    private val notificationId = 123

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelOther = NotificationChannel(
                channelId, context.getString(R.string.other),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannels(listOf(channelOther))
        }
    }

    fun showNotification(title: String?, text: String?, link: String) {

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        // FLAG_IMMUTABLE stops the receiving side from changing the view intent, and Android 12
        // and later require an explicit mutability flag.
        val pIntent = PendingIntent.getActivity(
            context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        val notificationBuilder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(ContextCompat.getColor(context, R.color.colorCyan))
            .setContentTitle(title)
            .setContentText(text)
            .setContentIntent(pIntent)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)

        notificationManager.notify(notificationId, notificationBuilder.build())
    }
}
