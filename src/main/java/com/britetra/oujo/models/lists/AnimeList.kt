/*
 * Parses the lists array of a MediaListCollection response into AnimeList objects. The companion's
 * query is rebuilt on each access from the stored user id and the shared List query. The from
 * method walks the array, skips custom lists and fills each kept list with media parsed from its
 * entries.
 */
package com.britetra.oujo.models.lists

import com.britetra.oujo.OujoApp
import com.britetra.oujo.managers.PreferenceManager
import com.britetra.oujo.models.Media
import com.britetra.oujo.models.Status
import com.britetra.oujo.network.model.qlmodel.QLMappable
import org.json.JSONArray
import org.json.JSONObject

data class AnimeList(
        override val name: String,
        override val status: Status
) : List(name, status, isAnime = true) {

    companion object : QLMappable<AnimeList> {
        override val query: String
            get() = List.makeQuery(PreferenceManager.getUserId(OujoApp.globalContext()), true)
        override val responseStructure: String = "data.MediaListCollection.lists"

        override fun from(json: JSONArray): ArrayList<out AnimeList> {
            val lists = ArrayList<AnimeList>()
            for (i in 0 until json.length()) {
                val listObject = json[i] as JSONObject
                // Keeps only non-custom lists. getBoolean throws JSONException when the
                // isCustomList flag is absent.
                if (!listObject.getBoolean("isCustomList")) {
                    // The status string must equal a Status constant name, or valueOf throws
                    // IllegalArgumentException and the whole parse fails.
                    lists.add(AnimeList(
                            name = listObject.getString("name"),
                            status = Status.valueOf(listObject.optString("status"))
                    ).also { anime -> anime.mediaList = Media.extractMediaReverseFrom(listObject.getJSONArray("entries")) })
                }
            }
            return lists
        }
    }
}
