/*
 * Clickable text span that opens the main activity's search with a fixed term when it is tapped.
 */
package com.britetra.oujo.fragments.medialists.spans

import android.text.style.ClickableSpan
import android.view.View

import com.britetra.oujo.activities.MainActivity

class SearchActionSpan(
    val activity: MainActivity,
    private val searchTerm: String
) : ClickableSpan() {
    override fun onClick(view: View) {
        activity.openSearch(searchTerm)
    }
}
