/*
 * These helpers read values out of org.json objects. They follow dotted key paths, map JSON null
 * to Kotlin null for single fields, and build a LocalDate from year, month and day fields.
 */
package com.britetra.oujo.extensions

import android.util.Log
import org.json.JSONArray
import org.json.JSONObject
import org.threeten.bp.DateTimeException
import org.threeten.bp.LocalDate

/**
 * Walks a path like "a.b.items" through nested objects and returns the array at the final key. It
 * returns null if that final value is missing or is not an array.
 */
fun JSONObject.nestedArray(from: String): JSONArray? {
    var currentObject = this
    val splitString = from.split(".")

    for ((i, key) in splitString.withIndex()) {
        if (i == splitString.lastIndex) {
            return currentObject.optJSONArray(key)
        }
        else {
            // getJSONObject throws JSONException if an intermediate key is missing or is not an
            // object, so a broken path fails here rather than returning null.
            currentObject = currentObject.getJSONObject(key)
        }
    }

    return null
}

/**
 * Every segment of the path, including the last, must name an object, or getJSONObject throws.
 */
fun JSONObject.nestedObject(from: String): JSONObject {
    var currentObject = this
    val splitString = from.split(".")

    for (key in splitString) {
        currentObject = currentObject.getJSONObject(key)
    }

    return currentObject
}

fun JSONObject.optionalString(key: String): String? {
    // isNull is true both for a missing key and for an explicit JSON null, so both map to null.
    return if (this.isNull(key)) {
        null
    }
    else {
        // optString turns a non-string value into its text form, so a number 5 comes back as "5".
        this.optString(key)
    }
}

fun JSONObject.optionalInt(key: String): Int? {
    return if (this.isNull(key)) {
        null
    }
    else {
        // A non-numeric value becomes 0 here rather than null.
        this.optInt(key)
    }
}

fun JSONObject.toLocalDate(): LocalDate? {
    val year = this.optInt("year")
    val month = this.optInt("month")
    val day = this.optInt("day")

    // optInt returns 0 for a missing or non-numeric field, so a zero in any part means the date is
    // incomplete.
    if (year == 0 || month == 0 || day == 0) { return null }

    // An impossible date like month 2 and day 30 throws DateTimeException, which is logged and
    // mapped to null.
    return try {
        LocalDate.of(year, month, day)
    } catch (e: DateTimeException) {
        Log.d("JSONObjectExtension", "DateTimeException encountered: ${e.localizedMessage}")
        null
    }
}
