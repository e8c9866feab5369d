/*
 * Builds a GraphQL mutation that deletes one media list entry by id, and pairs it with a companion
 * that reads the boolean deleted flag from the response.
 */
package com.britetra.oujo.network.mutations.media

import com.britetra.oujo.network.model.qlmodel.QLMappable
import com.britetra.oujo.network.model.qlmodel.QLMutable
import org.json.JSONObject

class DeleteMediaMutation(val id: Long?) : QLMutable {
    override val mutation: String = "DeleteMediaListEntry(id: $id) { deleted }"
    override val response: QLMappable<Boolean> = Companion

    companion object : QLMappable<Boolean> {
        override val query: String = ""
        override val responseStructure: String = "data.DeleteMediaListEntry"
        
        /**
         * org.json throws JSONException when the deleted key is missing.
         */
        override fun from(json: JSONObject): Boolean {
            return json.getBoolean("deleted")
        }
    }
}
