package com.britetra.oujo.settings.listdisplay.adapters

import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.britetra.oujo.R
import com.britetra.oujo.settings.listdisplay.models.ListDisplayConfiguration

/**
 * `ViewHolder` for [ListDisplayConfiguration].
 *
 * @param itemView is the view to configure.
 * @param isAnime determines if the configuration is for anime statuses or manga statuses.
 * @param listener is the [ListDisplayConfigurationActionListener] which handles the user
 * interaction.
 */
class ListDisplayConfigurationItemViewHolder(
        itemView: View,
        val isAnime: Boolean,
        val listener: ListDisplayConfigurationActionListener
) : RecyclerView.ViewHolder(itemView) {
    private var visibilityCheckbox: CheckBox = itemView.findViewById(R.id.ldi_check_visibility)
    private var listNameTextView: TextView = itemView.findViewById(R.id.ldi_txt_list_name)
    private var moveUpButton: ImageButton = itemView.findViewById(R.id.ldi_btn_list_order_up)
    private var moveDownButton: ImageButton = itemView.findViewById(R.id.ldi_btn_list_order_down)

    /**
     * Configures [itemView] with the values from [configuration].
     *
     * @param configuration is retrieved from the adapter.
     * @param disableCheckbox if there the current configuration is the only remaining visible
     * configuration.
     */
    fun configureWith(configuration: ListDisplayConfiguration, disableCheckbox: Boolean) {
        // The listener is removed before isChecked is set, so rebinding a recycled row does not
        // report a change to the listener.
        visibilityCheckbox.setOnCheckedChangeListener(null)
        visibilityCheckbox.isChecked = configuration.visible
        // Disabling the checkbox for the last visible entry stops it from being hidden.
        visibilityCheckbox.isEnabled = !disableCheckbox

        // The listener calls are posted to run after the current event has been handled.
        visibilityCheckbox.setOnCheckedChangeListener { view, isChecked ->
            view.post {
                // This uses the configuration captured at bind time. Its index when the posted
                // call runs decides which list entry changes.
                listener.setVisibilityFor(configuration, isChecked)
            }
        }

        listNameTextView.setText(configuration.status.getStatusName(isAnime))

        moveUpButton.setOnClickListener { view ->
            view.post {
                // The adapter ignores moves past the first or last position, so the buttons need
                // no bounds check here.
                listener.moveIndexUpFor(configuration)
            }
        }
        moveDownButton.setOnClickListener { view ->
            view.post {
                listener.moveIndexDownFor(configuration)
            }
        }
    }

}
