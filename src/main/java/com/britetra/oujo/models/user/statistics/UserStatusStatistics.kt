/*
 * Holds one status with its count, decoded with a custom status serializer and described by a
 * fragment that the manga query embeds.
 */
package com.britetra.oujo.models.user.statistics

import com.britetra.oujo.models.Status
import com.britetra.oujo.models.StatusSerializer
import com.britetra.oujo.network.model.qlmodel.QLMappable
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.json.JSONObject

@Serializable
data class UserStatusStatistics(
    @Serializable(with = StatusSerializer::class)
    val status: Status,
    val count: Int
) {
    companion object: QLMappable<UserStatusStatistics> {
        override val query: String
            get() = """
                statuses {
                    status
                    count
                }
            """.trimIndent()

        /**
         * Decodes a single entry by reparsing its text; the manga decoder reads its statuses list
         * itself without calling this.
         */
        override fun from(json: JSONObject): UserStatusStatistics {
            return Json.decodeFromString<UserStatusStatistics>(json.toString())
        }
    }
}
