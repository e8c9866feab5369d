package com.britetra.oujo.fragments.medialists.spans

import com.britetra.oujo.models.lists.List

/*
    Interface to which the ListSelectionActionSpan communicates updates (list selection changes).
 */
interface ListSelectionActionReceiver {
    /**
     * Called with the clicked span's list, after the span has already stored its transfer filter.
     */
    fun select(list: List)
}
