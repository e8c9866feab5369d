package com.britetra.oujo.settings.listdisplay.adapters

import com.britetra.oujo.settings.listdisplay.models.ListDisplayConfiguration

/**
 * Listener for user interaction on the [ListDisplayConfigurationItemViewHolder].
 *
 */
interface ListDisplayConfigurationActionListener {
    /**
     * Sets the [visible] state for [configuration].
     */
    fun setVisibilityFor(configuration: ListDisplayConfiguration, visible: Boolean)

    /**
     * Moves the [configuration] index up.
     */
    fun moveIndexUpFor(configuration: ListDisplayConfiguration)

    /**
     * Moves the [configuration] index down.
     */
    fun moveIndexDownFor(configuration: ListDisplayConfiguration)
}
