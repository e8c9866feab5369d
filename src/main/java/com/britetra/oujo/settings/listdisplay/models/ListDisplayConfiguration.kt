/*
 * Holds whether each status is shown in a list and at what position, serialized with a custom
 * status serializer; the default is one visible entry per status.
 */
package com.britetra.oujo.settings.listdisplay.models

import com.britetra.oujo.models.Status
import com.britetra.oujo.models.StatusSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ListDisplayConfiguration(
    @Serializable(with = StatusSerializer::class)
    val status: Status,
    var visible: Boolean,
    var index: Int
) {
    companion object {
        fun getDefaultListConfiguration(): MutableList<ListDisplayConfiguration> {
            // Positions follow the order of Status.values(), so the defaults run 0, 1, 2 and so
            // on.
            return Status.values().mapIndexed { index, status ->
                ListDisplayConfiguration(status, true, index)
            }.toMutableList()
        }
    }
}
