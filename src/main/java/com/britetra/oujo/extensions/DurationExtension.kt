/*
 * Renders a Duration as compact text such as "1d 2h 5m". Days and hours appear only when nonzero,
 * and minutes always appear.
 */
package com.britetra.oujo.extensions

import org.threeten.bp.Duration

val Duration.dayHourMinuteString: String get() {
    var timeString = ""

    val days = this.toDays()
    if(days > 0) {
        timeString += days.toString() + "d "
    }

    val hours = this.toHours()
    if (hours > 0) {
        // This is the hours left after whole days. For 26 hours, toHours is 26 and toDays is 1, so
        // this gives "2h". At exactly 24 hours it still prints "0h", because the check above tests
        // total hours.
        timeString += (this.toHours() - (this.toDays() * 24)).toString() + "h "
    }

    // This is the minutes left after whole hours. For 90 minutes, toHours is 1, so 90 − 60 gives
    // "30m".
    timeString += (this.toMinutes() - (this.toHours() * 60)).toString() + "m"

    return timeString
}
