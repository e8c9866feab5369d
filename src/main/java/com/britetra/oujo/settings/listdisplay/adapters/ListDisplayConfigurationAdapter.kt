package com.britetra.oujo.settings.listdisplay.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.britetra.oujo.R
import com.britetra.oujo.managers.PreferenceManager
import com.britetra.oujo.settings.listdisplay.models.ListDisplayConfiguration

/**
 * Adapter to handle the state of the list display.
 *
 * @param context is used to retrieve it's current state using the [PreferenceManager].
 * @param isAnime true if the adapter is used to configure anime statuses, otherwise false.
 */
class ListDisplayConfigurationAdapter(
        context: Context,
        val isAnime: Boolean
) : RecyclerView.Adapter<ListDisplayConfigurationItemViewHolder>(),
        ListDisplayConfigurationActionListener {

    var listDisplayConfigurations =
            PreferenceManager.getListConfiguration(context, isAnime)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            ListDisplayConfigurationItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_list_display, parent, false)
        return ListDisplayConfigurationItemViewHolder(view, isAnime, this)
    }

    override fun onBindViewHolder(
            holder: ListDisplayConfigurationItemViewHolder,
            position: Int
    ) {
        // Rows are matched by their stored index, not by list position. A position with no
        // matching index binds nothing, so the row keeps whatever it showed before.
        listDisplayConfigurations.find { it.index == position }?.let { configuration ->
            val lastVisible = isLastVisible(configuration)
            holder.configureWith(configuration, lastVisible)
        }
    }

    private fun isLastVisible(configuration: ListDisplayConfiguration): Boolean {
        // Configurations can only be `lastVisible` if they are `visible`.
        if (!configuration.visible) return false

        // If there is more than one visible configuration, the configuration can't be `lastVisible`.
        val visibleConfigurations = listDisplayConfigurations.filter { it.visible }
        // The sole visible entry gets its checkbox disabled, which keeps at least one entry
        // visible.
        if (visibleConfigurations.size > 1) return false

        // Return the comparison if the configuration is part of the visible configurations.
        return visibleConfigurations.contains(configuration)
    }

    override fun getItemCount() = listDisplayConfigurations.count()

    private fun updateListDisplay() {
        if (listDisplayConfigurations.size > 1)
            listDisplayConfigurations.sortBy { it.index }
        // Every row is rebound, because showing or hiding one entry can change which row is the
        // last visible one.
        notifyDataSetChanged()
    }

    /**
     * Resets [listDisplayConfigurations] to their default values and update the display.
     */
    fun resetToDefault() {
        listDisplayConfigurations = ListDisplayConfiguration.getDefaultListConfiguration()
        updateListDisplay()
    }

    override fun setVisibilityFor(configuration: ListDisplayConfiguration, visible: Boolean) {
        // Looking up by configuration.index relies on list[i].index == i. The sort in
        // updateListDisplay restores this after each swap.
        listDisplayConfigurations[configuration.index].visible = visible
        updateListDisplay()
    }

    override fun moveIndexUpFor(configuration: ListDisplayConfiguration) {
        val from = configuration.index
        if (from == 0) return

        val to = from - 1
        // This swaps index values without moving objects. For example, with from = 2, list[1] gets
        // index 2 and list[2] gets index 1, and the sort then swaps their list positions.
        listDisplayConfigurations[to].index = from  // Move the object up and the other down.
        listDisplayConfigurations[from].index = to
        updateListDisplay()
    }

    override fun moveIndexDownFor(configuration: ListDisplayConfiguration) {
        val from = configuration.index
        if (from == listDisplayConfigurations.lastIndex) return

        val to = from + 1
        listDisplayConfigurations[to].index = from  // Move the object down and the other up.
        listDisplayConfigurations[from].index = to
        updateListDisplay()
    }
}
