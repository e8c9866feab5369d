/*
 * Lists every Status as a checkable row, with each row's check state read from the enabledStatuses
 * collection loaded from preferences when the adapter is built. Rows report toggles through
 * setEnabledFor, which edits that collection and redraws every row. resetToDefault replaces the
 * collection with the default statuses. Neither method writes to preferences.
 */
package com.britetra.oujo.settings.notifications.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.britetra.oujo.R
import com.britetra.oujo.managers.PreferenceManager
import com.britetra.oujo.models.Status

class NotificationConfigurationAdapter(context: Context) : RecyclerView.Adapter<NotificationConfigurationItemViewHolder>(),
NotificationConfigurationListener{

    var enabledStatuses = PreferenceManager.getNotificationEnabledStatuses(context)

    override fun setEnabledFor(status: Status, enabled: Boolean) {
        // The contains check keeps each status in the collection at most once, even if it is a
        // list.
        if (enabled && !enabledStatuses.contains(status)) {
            enabledStatuses.add(status)
        } else if (!enabled) {
            enabledStatuses.remove(status)
        }
        notifyDataSetChanged()
    }

    fun resetToDefault() {
        this.enabledStatuses = Status.defaultNotificationEnabledStatuses()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationConfigurationItemViewHolder {
        val currentContext = parent.context
        val view = LayoutInflater.from(currentContext).inflate(R.layout.item_notification_configuration, parent, false)
        return NotificationConfigurationItemViewHolder(view, listener = this)
    }

    override fun onBindViewHolder(holder: NotificationConfigurationItemViewHolder, position: Int) {
        // A row's position is its enum ordinal, so this stays in step with getItemCount.
        val status = Status.values()[position]
        holder.configureWith(status, enabledStatuses.contains(status))
    }

    override fun getItemCount(): Int {
        return Status.values().count()
    }
}
