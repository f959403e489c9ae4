// Stand-in for firebase-messaging's RemoteMessage (see FirebaseMessagingService here): the members
// the app reads, built directly by a run or test.
package com.google.firebase.messaging

class RemoteMessage(val data: Map<String, String>, val notification: Notification? = null) {
    class Notification(val title: String?, val body: String?)
}
