/*
 * Turns the GraphQL "Viewer" response into a User. The companion's query asks for the viewer's
 * profile, title-language and score-format options, and nests the anime and manga statistics
 * queries. `from` reads those same fields back out of the "Viewer" object. Fields read with get
 * calls throw JSONException when absent, while missing statistics just leave the stats properties
 * null.
 */
package com.britetra.oujo.models.user

import com.britetra.oujo.extensions.optionalString
import com.britetra.oujo.models.Language
import com.britetra.oujo.models.ScoreFormat
import com.britetra.oujo.models.user.statistics.AnimeUserStatistics
import com.britetra.oujo.models.user.statistics.MangaUserStatistics
import com.britetra.oujo.network.model.qlmodel.QLMappable
import org.json.JSONObject

data class User(
    var id: Long,
    var name: String,
    var about: String?,
    var avatar: String,
    var language: Language,
    var scoreFormat: ScoreFormat,
    val animeStats: AnimeUserStatistics?,
    val mangaStats: MangaUserStatistics?
) {
    companion object : QLMappable<User> {
        /**
         * The statistics block splices in each statistics companion's own query text, so those
         * selections stay in step with what their `from` methods decode; `about` is requested as
         * HTML.
         */
        override val query = """
            Viewer {
                id
                name
                about ( asHtml : true )
                avatar { medium }
                options { titleLanguage }
                mediaListOptions { scoreFormat }
                statistics {
                    ${AnimeUserStatistics.query}
                    ${MangaUserStatistics.query}
                }
            }
        """.trimIndent()

        override fun from(json: JSONObject): User {
            val content = json
                .getJSONObject("Viewer")

            val id = content.getLong("id")
            val name = content.getString("name")
            val about = content.optionalString("about")

            val avatar = content
                .getJSONObject("avatar")
                .getString("medium")

            val options = content
                .getJSONObject("options")

            // valueOf matches the server string against enum constant names exactly and throws
            // IllegalArgumentException when none matches.
            val language = Language.valueOf(options
                .getString("titleLanguage"))

            val mediaList = content
                .getJSONObject("mediaListOptions")

            // Same exact-name rule as the language: an unknown score format string makes the whole
            // parse fail.
            val scoreFormat = ScoreFormat.valueOf(mediaList
                .getString("scoreFormat"))

            var animeStats: AnimeUserStatistics? = null
            var mangaStats: MangaUserStatistics? = null

            val statistics = content
                .optJSONObject("statistics")

            // A missing statistics object, or a missing or non-object anime or manga entry, leaves
            // that stats value null instead of failing the parse.
            if (statistics != null)
            {
                val anime = statistics.optJSONObject("anime")

                if (anime != null)
                    animeStats = AnimeUserStatistics.from(anime)

                val manga = statistics.optJSONObject("manga")

                if (manga != null)
                    mangaStats = MangaUserStatistics.from(manga)
            }

            return User(
                id,
                name,
                about,
                avatar,
                language,
                scoreFormat,
                animeStats,
                mangaStats)
        }
    }
}
