package com.britetra.oujo.notifications.models

/**
 * What NotificationService posts: the id names the media, name is the title and text the body.
 */
abstract class Notification {
    abstract val id: String
    abstract val name: String
    abstract val text: String
}
