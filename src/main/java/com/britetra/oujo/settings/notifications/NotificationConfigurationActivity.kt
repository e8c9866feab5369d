/*
 * Shows the statuses for which notifications can be switched on, with the choices held by the
 * adapter while the screen is open. Edits stay in the adapter until the screen closes. On close,
 * finish saves the enabled statuses to preferences and replans all notifications. The toolbar's up
 * button leads to finish, and the reset menu item asks for confirmation first.
 */
package com.britetra.oujo.settings.notifications

import android.app.AlertDialog
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.britetra.oujo.R
import com.britetra.oujo.activities.model.ThemableActivity
import com.britetra.oujo.databinding.ActivityNotificationConfigurationBinding
import com.britetra.oujo.managers.PreferenceManager
import com.britetra.oujo.notifications.NotificationService
import com.britetra.oujo.settings.notifications.adapters.NotificationConfigurationAdapter

class NotificationConfigurationActivity: ThemableActivity() {

    private lateinit var binding: ActivityNotificationConfigurationBinding
    /**
     * Stays null until setupRecycler runs; finish then skips saving but still replans
     * notifications.
     */
    private var adapter: NotificationConfigurationAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationConfigurationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupActionBar()
        setupRecycler()
    }

    private fun setupActionBar() {
        setSupportActionBar(binding.notificationConfigurationToolbar)
        supportActionBar?.title = this.getString(R.string.static_header_notifications_for_status)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupRecycler() {
        adapter = NotificationConfigurationAdapter(this)
        binding.notificationConfigurationRecycler.adapter = adapter
        binding.notificationConfigurationRecycler.layoutManager = LinearLayoutManager(this)
    }

    override fun finish() {
        // Every close path comes through here, so choices are saved and notifications replanned
        // once per visit.
        adapter?.enabledStatuses?.let { PreferenceManager.setNotificationEnabledStatuses(this, it) }
        NotificationService.planAllNotifications(this)
        super.finish()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.settings_notification_configuration_menu, menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up navigation calls finish directly, so it still gets the save in finish.
            android.R.id.home -> finish()
            R.id.settings_notification_configuration_menu_reset -> displayResetAlert()
            else -> return super.onOptionsItemSelected(item)
        }


        // Returning true marks the home and reset items as handled.
        return true
    }

    private fun displayResetAlert() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.settings_reset_alert_title))
        builder.setMessage(getString(R.string.nci_reset_alert_message))
        builder.setNegativeButton(getString(R.string.cancel), null)
        // Only the positive button resets the adapter; cancel has no listener and just dismisses.
        // The reset is not saved until finish runs.
        builder.setPositiveButton(getString(R.string.button_okay)) { _, _ ->
            adapter?.resetToDefault()
        }
        builder.show()
    }
}
