/*
 * Binds one Status row: the checkbox shows the enabled flag, the label shows the status name, and
 * user toggles are forwarded to the listener for that status.
 */
package com.britetra.oujo.settings.notifications.adapters

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.britetra.oujo.R
import com.britetra.oujo.models.Status

class NotificationConfigurationItemViewHolder(itemView: View, val listener: NotificationConfigurationListener): RecyclerView.ViewHolder(itemView) {

    private var visibilityCheckbox: CheckBox = itemView.findViewById(R.id.nci_check_visibility)
    private var statusNameTextView: TextView = itemView.findViewById(R.id.nci_txt_status_name)

    fun configureWith(status: Status, enabled: Boolean) {
        // Clearing the old listener first stops a recycled view from reporting the programmatic
        // isChecked change for its previous status.
        visibilityCheckbox.setOnCheckedChangeListener(null)
        visibilityCheckbox.isChecked = enabled

        visibilityCheckbox.setOnCheckedChangeListener { checkBox, isChecked ->
            checkBox.post {
                listener.setEnabledFor(status, isChecked)
            }
        }

        statusNameTextView.text = status.getStatusName(true)
    }
}
