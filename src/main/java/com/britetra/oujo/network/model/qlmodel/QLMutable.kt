package com.britetra.oujo.network.model.qlmodel

interface QLMutable {

    /**
     * The query to use with the Volley JsonObjectRequest for GraphQL calls
     */
    val mutation: String

    /**
     * When this is null, mutation reports true without reading the response body.
     */
    val response: QLMappable<*>?
        get() = null

}
