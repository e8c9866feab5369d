/*
 * Converts a JSON array into a read-only list of its nonblank string values.
 */
package com.britetra.oujo.extensions

import org.json.JSONArray

fun JSONArray.toStringArray(): List<String> {
    val list = mutableListOf<String>()
    for (i in 0 until this.length()) {
        // optString gives an empty string for an empty or absent value, and such entries are
        // skipped.
        this.optString(i).let { if (it.isNotEmpty()) list.add(it) }
    }
    return list.toList()
}
