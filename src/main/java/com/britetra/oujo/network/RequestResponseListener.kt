package com.britetra.oujo.network

import com.britetra.oujo.network.model.qlmodel.QLError

/**
 * Every method has an empty default, so implementers override only the events they need.
 */
interface RequestResponseListener {
    /**
     * will get called when the app user info was loaded
     */
    fun userUpdated() {}

    fun allListsReceived() {

    }

    /**
     * will get called when an error occurs
     *
     * @param errors collection of the QLError objects
     */
    fun errorReceived(errors: ArrayList<QLError>? = null) {}
}
