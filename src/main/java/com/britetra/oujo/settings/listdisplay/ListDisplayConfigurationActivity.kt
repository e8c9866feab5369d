/*
 * Shows the stored display configuration of the anime or manga list in a recycler whose adapter
 * holds the edited state, and writes that state back through PreferenceManager when the activity
 * finishes. onCreate sets the binding before setupActionBar and setupRecycler, both of which read
 * it. The toolbar's up item calls finish, so leaving that way also saves. The reset menu item asks
 * for confirmation before the adapter restores defaults.
 */
package com.britetra.oujo.settings.listdisplay

import android.app.AlertDialog
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.britetra.oujo.R
import com.britetra.oujo.activities.model.ThemableActivity
import com.britetra.oujo.databinding.ActivityListDisplayBinding
import com.britetra.oujo.managers.PreferenceManager
import com.britetra.oujo.settings.listdisplay.adapters.ListDisplayConfigurationAdapter

/**
 * Activity to manage the configuration of the list display.
 *
 * Super class of [AnimeListDisplayConfigurationActivity] and [MangaListDisplayConfigurationActivity].
 *
 * @param isAnime true if the activity is configuring the anime list, otherwise false.
 */
abstract class ListDisplayConfigurationActivity(val isAnime: Boolean) : ThemableActivity() {

    private lateinit var binding: ActivityListDisplayBinding
    /**
     * Stays null until setupRecycler runs; finish and the reset dialog use safe calls, so
     * finishing before then stores nothing.
     */
    private var adapter: ListDisplayConfigurationAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be assigned before setupActionBar and setupRecycler, since both read views from it
        // and lateinit throws if it is read unset.
        binding = ActivityListDisplayBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupActionBar()
        setupRecycler()
    }

    private fun setupActionBar() {
        setSupportActionBar(binding.listDisplayToolbar)
        // The chosen list name is inserted as the argument of the headline format string, so one
        // string resource serves both lists.
        val listName = getString(if (isAnime) R.string.anime_list else R.string.manga_list)
        supportActionBar?.title = getString(R.string.list_display_configuration_headline,
                listName)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupRecycler() {
        adapter =
                ListDisplayConfigurationAdapter(context = this, isAnime = isAnime)
        binding.listDisplayRecycler.adapter = adapter
        binding.listDisplayRecycler.layoutManager = LinearLayoutManager(this)
    }

    /** Stores the configuration before finishing. */
    override fun finish() {
        // Hands the adapter's current list, with its order and visibility edits, to
        // PreferenceManager before the activity closes.
        adapter?.listDisplayConfigurations?.let { configuration ->
            PreferenceManager.setListConfiguration(context = this, isAnime = isAnime, configuration)
        }
        super.finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.settings_list_display_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            R.id.settings_list_display_menu_reset -> {
                displayResetAlert()
                return true
            }
        }
        // Items not handled above fall through to the superclass result.
        return super.onOptionsItemSelected(item)
    }

    private fun displayResetAlert() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.settings_reset_alert_title))
        builder.setMessage(getString(R.string.ldi_reset_alert_message))
        builder.setNegativeButton(getString(R.string.cancel), null)
        // Reset changes only the adapter's in-memory list; it reaches preferences only when finish
        // runs.
        builder.setPositiveButton(getString(R.string.button_okay)) { _, _ ->
            adapter?.resetToDefault()
        }
        builder.show()
    }
}
