package com.britetra.oujo.network.model.qlmodel

import org.json.JSONArray
import org.json.JSONObject

/**
 * Classes that conform to QLMappable can be used in QLRequestBuilder to
 * perform the GraphQL requests
 */
interface QLMappable<T> {

    /**
     * The query to use with the Volley JsonObjectRequest for GraphQL calls
     */
    val query: String

    /**
     * This is the path handed to nestedArray or nestedObject to find the payload. It defaults to
     * the top-level "data" key.
     */
    val responseStructure: String
        get() = "data"

    /**
     * The serializer for this object.
     * @param json: The JSONObject to serialize
     */
    fun from(json: JSONObject): T? {
        // With these defaults, a mappable implements only the shape it is requested with. The
        // other shape yields null or an empty list.
        return null
    }

    /**
     * The serializer for this array.
     * @param json: The JSONArray to serialize
     */
    fun from(json: JSONArray): ArrayList<out T> {
        return arrayListOf()
    }

}
