/*
 * Models a user's manga totals with a per-status breakdown, paired with a query fragment whose
 * field names match the properties so the response decodes directly.
 */
package com.britetra.oujo.models.user.statistics

import com.britetra.oujo.extensions.nonBreakingSpace
import com.britetra.oujo.network.model.qlmodel.QLMappable
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.json.JSONObject

@Serializable
data class MangaUserStatistics(
    val count: Int,
    val chaptersRead: Int,
    val volumesRead: Int,
    val statuses: List<UserStatusStatistics>
) {
    /**
     * Skips statuses whose count is not positive, so counts 3 and 0 give one entry; the text is
     * empty when none remain.
     */
    val formattedStatusText: String
        get() = statuses
            .filter { it.count > 0 }
            .joinToString(", ") {
                "${it.count}${String.nonBreakingSpace}${it.status.getStatusName(false)}"
            }

    companion object: QLMappable<MangaUserStatistics> {
        override val query: String
            get() = """
                manga {
                    count
                    chaptersRead
                    volumesRead
                    ${UserStatusStatistics.query}
                }
            """.trimIndent()

        /**
         * Turns the JSONObject back into text for the default Json decoder, which throws on
         * unknown keys or missing fields.
         */
        override fun from(json: JSONObject): MangaUserStatistics {
            return Json.decodeFromString<MangaUserStatistics>(json.toString())
        }
    }
}
