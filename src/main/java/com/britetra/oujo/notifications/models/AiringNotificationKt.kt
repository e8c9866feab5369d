/*
 * Turns a media that has a next episode into an airing notification whose text names that episode,
 * unless maxProgress is 1.
 */
@file:JvmName("AiringNotificationKt")

package com.britetra.oujo.notifications.models

import com.britetra.oujo.models.Media

val Media.airingNotification: AiringNotification? get() {
    if (!hasNextEpisode)
        return null

    val episode = nextEpisode
    val finale = maxProgress == 1

    var title = "${name.userPreferred} has aired"
    if (!finale && episode != null)
        // For example, episode 3 of a media named Name gives "Episode 3 of Name has aired".
        title = "Episode $episode of $title"

    return AiringNotification(
        id.toString(),
        name.userPreferred,
        title
    )
}
