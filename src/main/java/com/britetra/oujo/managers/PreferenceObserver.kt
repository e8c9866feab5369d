/*
 * Callback contract that PreferenceManager invokes with the new mode each time a sort mode is
 * saved.
 */
package com.britetra.oujo.managers

import com.britetra.oujo.models.SortMode

interface PreferenceObserver {

    fun sortModeChanged(mode: SortMode)

}
