/*
 * Builds a minimal anime Media from JSON, with an optional episode count and next airing episode.
 * It then checks the airingNotification derived from it: the id as a string, the title, and text
 * that names the episode unless the media has exactly one episode.
 */
package com.britetra.oujo.notifications.models

import com.britetra.oujo.models.Media
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AiringNotificationTest {

    private fun anime(episodes: Int?, nextEpisode: Int?): Media {
        val json = JSONObject("""{"id":77,"title":{"userPreferred":"Hoshi"},"synonyms":[],"genres":[],
            "description":"","coverImage":{"large":"","extraLarge":""},"favourites":0,"isFavourite":false,
            "siteUrl":"","type":"ANIME","isAdult":false}""")
        episodes?.let { json.put("episodes", it) }
        nextEpisode?.let { json.put("nextAiringEpisode", JSONObject().put("airingAt", 2_000_000_000).put("episode", it)) }
        return Media.from(json)
    }

    @Test
    fun textNamesTheEpisodeExceptForASingleEpisodeMedia() {
        assertEquals(AiringNotification("77", "Hoshi", "Episode 5 of Hoshi has aired"), anime(12, 5).airingNotification)
        // An unknown episode count still names the episode.
        assertEquals(AiringNotification("77", "Hoshi", "Episode 3 of Hoshi has aired"), anime(null, 3).airingNotification)
        // Only a media with one episode leaves the episode number out.
        assertEquals(AiringNotification("77", "Hoshi", "Hoshi has aired"), anime(1, 1).airingNotification)
        assertNull(anime(12, null).airingNotification)
    }
}
