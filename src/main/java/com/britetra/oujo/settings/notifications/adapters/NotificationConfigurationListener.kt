/*
 * Lets a row tell its owner that one status was toggled.
 */
package com.britetra.oujo.settings.notifications.adapters

import com.britetra.oujo.models.Status

interface NotificationConfigurationListener {
    fun setEnabledFor(status: Status, enabled: Boolean)
}
