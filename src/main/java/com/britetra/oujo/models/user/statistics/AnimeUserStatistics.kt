/*
 * Holds a user's anime totals and derives display text from them. `from` turns the org.json object
 * back into a string and decodes it with kotlinx.serialization, so the response keys must match
 * the property names. The query selects exactly those fields plus the status sub-query.
 */
package com.britetra.oujo.models.user.statistics

import com.britetra.oujo.extensions.stringWithOptionalDecimal
import com.britetra.oujo.extensions.nonBreakingSpace
import com.britetra.oujo.network.model.qlmodel.QLMappable
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import org.json.JSONObject

@Serializable
data class AnimeUserStatistics(
    val count: Int,
    val minutesWatched: Int,
    val episodesWatched: Int,
    val statuses: List<UserStatusStatistics>
) {
    companion object : QLMappable<AnimeUserStatistics> {
        override val query: String
            get() = """
            anime {
                count
                minutesWatched
                episodesWatched
                ${UserStatusStatistics.query}
            }
        """.trimIndent()

        override fun from(json: JSONObject): AnimeUserStatistics {
            return Json.decodeFromString(json.toString())
        }
    }

    /**
     * Zero-count statuses are dropped, and a non-breaking space keeps each count on the same line
     * as its status name.
     */
    val formattedStatusText: String
        get() = statuses
            .filter { it.count > 0 }
            .joinToString(", ") { "${it.count}${String.nonBreakingSpace}${it.status.getStatusName(true)}" }

    /**
     * Minutes are converted to days, for example 2160 minutes / 60 / 24 = 1.5 days.
     */
    val daysWatched: String
        get() = (minutesWatched.toDouble() / 60 / 24).stringWithOptionalDecimal
}
