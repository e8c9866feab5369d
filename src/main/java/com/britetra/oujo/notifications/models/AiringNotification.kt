/*
 * Serializable airing notification holding a media id, its name and the display text.
 */
package com.britetra.oujo.notifications.models

import kotlinx.serialization.Serializable

@Serializable
data class AiringNotification(
    override val id: String,
    override val name: String,
    override val text: String
): Notification()
