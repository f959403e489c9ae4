// Stand-in for Firebase Cloud Messaging's service (firebase-messaging, package replaced whole): the
// served service runs on firebase-iid's internals, replaced by a stand-in (see
// com.google.firebase.iid), and needs Google's servers. A run or test starts it with an Intent:
// an extra "token" arrives as onNewToken, else the extras arrive as a message to onMessageReceived
// (extras "title" and "body" as its notification, the rest as its data).
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {
    open fun onNewToken(token: String) {}

    open fun onMessageReceived(message: RemoteMessage) {}

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val extras = intent?.extras
        val data = extras?.keySet().orEmpty().associateWith { extras?.get(it).toString() }
        val token = data["token"]
        if (token != null) onNewToken(token) else {
            val notification = if ("title" in data || "body" in data) RemoteMessage.Notification(data["title"], data["body"]) else null
            onMessageReceived(RemoteMessage(data - "title" - "body", notification))
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }
}
