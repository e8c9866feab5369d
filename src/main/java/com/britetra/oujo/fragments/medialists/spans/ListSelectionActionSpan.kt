/*
 * Clickable text span that, when tapped, first stores its filter string in DataManager and then
 * hands its list to the receiver, if there is one.
 */
package com.britetra.oujo.fragments.medialists.spans

import android.text.style.ClickableSpan
import android.view.View

import com.britetra.oujo.models.lists.List
import com.britetra.oujo.storage.DataManager

class ListSelectionActionSpan (
    private val receiver: ListSelectionActionReceiver?,
    val list: List,
    private val filter: String
) : ClickableSpan() {
    override fun onClick(view: View) {
        DataManager.setTransferFilter(filter)
        receiver?.select(list)
    }
}
