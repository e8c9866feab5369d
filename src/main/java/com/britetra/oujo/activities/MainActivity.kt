/*
 * Hosts the main screen: a navigation drawer that swaps one fragment at a time into a content
 * container, and a menu whose sort choices are saved to preferences. activeTag records which
 * drawer section is shown, so picking the current one again does nothing; both the drawer and
 * openSearch update it. The activity registers with RequestManager in onCreate and unregisters in
 * onDestroy. Between those calls it receives errorReceived, which hands off to ErrorActivity once,
 * and userUpdated, which forces a restart through LoginActivity.
 */
package com.britetra.oujo.activities

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.app.ActivityCompat
import androidx.core.view.GravityCompat

import com.bumptech.glide.Glide
import com.google.android.material.navigation.NavigationView
import com.britetra.oujo.R
import com.britetra.oujo.activities.media.MediaDetailActivity
import com.britetra.oujo.activities.model.ThemableActivity
import com.britetra.oujo.activities.startup.LoginActivity
import com.britetra.oujo.databinding.ActivityMainBinding
import com.britetra.oujo.databinding.ContentMainBinding
import com.britetra.oujo.fragments.PrivacyFragment
import com.britetra.oujo.fragments.SearchFragment
import com.britetra.oujo.fragments.SettingsFragment
import com.britetra.oujo.fragments.medialists.AnimeListsFragment
import com.britetra.oujo.fragments.medialists.MangaListsFragment
import com.britetra.oujo.fragments.overview.OverviewFragment
import com.britetra.oujo.managers.MenuTag
import com.britetra.oujo.managers.PreferenceManager
import com.britetra.oujo.models.SortMode
import com.britetra.oujo.network.RequestManager
import com.britetra.oujo.network.RequestResponseListener
import com.britetra.oujo.network.model.qlmodel.QLError
import com.britetra.oujo.storage.DataManager

class MainActivity : ThemableActivity(),
    NavigationView.OnNavigationItemSelectedListener,
    RequestResponseListener {

    /** Keys **/

    companion object {
        /**
         * Extra holding a media id as a string; openMediaAfterLaunch reads it, opens that media's
         * detail screen and removes it.
         */
        const val INTENT_EXTRA_OPEN_AFTER_LAUNCH = "open_after_launch"
    }

    /** Variables **/

    private var activeTag: MenuTag? = null
    /**
     * Set on the first error so that further error callbacks do not start ErrorActivity a second
     * time.
     */
    private var errorReceived: Boolean = false

    /** View Binding **/

    private lateinit var binding: ActivityMainBinding
    /**
     * Inflated on its own and used only for its container's id, which every fragment transaction
     * here takes as its target.
     */
    private lateinit var mainContentBinding: ContentMainBinding

    /**
     * Overrides
     **/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        mainContentBinding = ContentMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.includedAppBarLayout.toolbar)

        // Registering makes this activity receive errorReceived and userUpdated; onDestroy undoes
        // it.
        RequestManager.register(this)

        // Navigation drawer
        val toggle = ActionBarDrawerToggle(
            this, binding.drawerLayout, binding.includedAppBarLayout.toolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        binding.drawerLayout.addDrawerListener(toggle)
        // syncState makes the toolbar icon match the drawer's current open or closed state.
        toggle.syncState()

        // Set up drawer header
        DataManager.getUser()?.let { user ->
            val headerView = binding.navView.getHeaderView(0)
            // Runs only when a user is stored; otherwise the header keeps its layout defaults.
            headerView.findViewById<TextView>(R.id.ui_txt_profile_nav).text = user.name
            Glide.with(this).load(user.avatar)
                .into(headerView.findViewById<ImageView>(R.id.ui_img_profile_nav))
        }

        binding.navView.setNavigationItemSelectedListener(this)

        // Add the entry fragment
        if (savedInstanceState == null) {
            // On recreation the FragmentManager restores the shown fragment itself, so adding one
            // here again would stack a second fragment. activeTag is then left null, so the first
            // drawer pick after recreation always replaces the fragment.
            val entryTag = PreferenceManager.getEntryTag(this)

            // Any stored tag other than overview, anime list or manga list, such as SETTINGS,
            // falls back to the anime lists. The checked drawer item below follows the same
            // mapping.
            val entryFragment = when (entryTag) {
                MenuTag.OVERVIEW -> OverviewFragment()
                MenuTag.ANIME_LIST -> AnimeListsFragment()
                MenuTag.MANGA_LIST -> MangaListsFragment()
                else -> AnimeListsFragment()
            }

            supportFragmentManager
                .beginTransaction()
                .add(mainContentBinding.fragmentContainer.id, entryFragment)
                .commit()

            binding.navView.setCheckedItem(
                when (entryTag) {
                    MenuTag.OVERVIEW -> R.id.nav_overview
                    MenuTag.ANIME_LIST -> R.id.nav_alist
                    MenuTag.MANGA_LIST -> R.id.nav_mlist
                    else -> R.id.nav_alist
                }
            )

            activeTag = entryTag
        }

        // Both run on every onCreate, including recreations. Each guards itself: the first by a
        // stored flag, the second by removing its extra.
        requestPushPermissionsAfterLaunch()
        openMediaAfterLaunch()
    }

    override fun onDestroy() {
        super.onDestroy()
        RequestManager.unregister(this)
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        val drawer = binding.drawerLayout
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    /** Subroutines **/

    private fun openMediaAfterLaunch() {
        intent.getStringExtra(INTENT_EXTRA_OPEN_AFTER_LAUNCH)?.let {
            // Removing the extra first means a later call on the same Intent finds nothing and
            // does not open the detail screen twice. The value must parse as a Long, or toLong
            // throws.
            intent.removeExtra(INTENT_EXTRA_OPEN_AFTER_LAUNCH)
            val nextIntent = Intent(this, MediaDetailActivity::class.java)
            nextIntent.putExtra("associated_media", it.toLong())
            startActivity(nextIntent)
        }
    }

    private fun requestPushPermissionsAfterLaunch() {
        // The checks run in order: a stored flag, the platform version, then the current grant.
        // Only when all three pass is the flag stored and the prompt shown.
        if (PreferenceManager.getHasRequestedPushPermissions(this)) {
            return
        }

        // The notification permission only exists from Android 13 on
        if (Build.VERSION.SDK_INT < 33) {
            return
        }

        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        // The flag is stored before asking, so the prompt appears at most once whatever the user
        // answers. On older platforms, or when permission is already granted, the flag is never
        // stored.
        PreferenceManager.setHasRequestedPushPermissions(this)

        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.POST_NOTIFICATIONS), 1
        )
    }

    /** Menu stuff **/

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning false leaves the share item unhandled here, so the platform goes on to offer
        // it to the fragments' own handlers.
        if (item.itemId == R.id.ui_app_bar_share) {
            return false
        }

        // Each sort entry saves its SortMode. Items matching none of them fall through, yet are
        // still checked and reported as handled below.
        when (item.itemId) {
            R.id.sort_alpha_ascending -> {
                PreferenceManager.saveSortMode(this, SortMode.NAME)
            }

            R.id.sort_alpha_descending -> {
                PreferenceManager.saveSortMode(this, SortMode.NAME_REVERSE)
            }

            R.id.sort_last_updated -> {
                PreferenceManager.saveSortMode(this, SortMode.LAST_UPDATED)
            }

            R.id.sort_progress_ascending -> {
                PreferenceManager.saveSortMode(this, SortMode.PROGRESS)
            }

            R.id.sort_progress_descending -> {
                PreferenceManager.saveSortMode(this, SortMode.PROGRESS_REVERSE)
            }

            R.id.sort_rating_ascending -> {
                PreferenceManager.saveSortMode(this, SortMode.RATING)
            }

            R.id.sort_rating_descending -> {
                PreferenceManager.saveSortMode(this, SortMode.RATING_REVERSE)
            }

            R.id.sort_upcoming_next -> {
                PreferenceManager.saveSortMode(this, SortMode.UPCOMING_NEXT)
            }
        }

        item.isChecked = true
        return true
    }

    /** Navigation stuff **/

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Each branch yields null when its section is already shown, so reselecting it keeps the
        // current fragment; otherwise activeTag is updated before the new fragment is built.
        // Example: with activeTag ANIME_LIST, choosing nav_mlist sets MANGA_LIST and replaces the
        // container with MangaListsFragment.
        val fragment = when (item.itemId) {
            R.id.nav_alist -> {
                if (activeTag == MenuTag.ANIME_LIST) null else {
                    activeTag = MenuTag.ANIME_LIST
                    AnimeListsFragment()
                }
            }

            R.id.nav_mlist -> {
                if (activeTag == MenuTag.MANGA_LIST) null else {
                    activeTag = MenuTag.MANGA_LIST
                    MangaListsFragment()
                }
            }

            R.id.nav_overview -> {
                if (activeTag == MenuTag.OVERVIEW) null else {
                    activeTag = MenuTag.OVERVIEW
                    OverviewFragment()
                }
            }

            R.id.nav_privacy -> {
                if (activeTag == MenuTag.PRIVACY) null else {
                    activeTag = MenuTag.PRIVACY
                    PrivacyFragment()
                }
            }

            R.id.nav_search -> {
                if (activeTag == MenuTag.SEARCH) null else {
                    activeTag = MenuTag.SEARCH
                    SearchFragment()
                }
            }

            R.id.nav_settings -> {
                if (activeTag == MenuTag.SETTINGS) null else {
                    activeTag = MenuTag.SETTINGS
                    SettingsFragment()
                }
            }

            else -> {
                null
            }
        }

        if (fragment != null) {
            supportFragmentManager
                .beginTransaction()
                .replace(mainContentBinding.fragmentContainer.id, fragment)
                .commit()
        }

        // The drawer closes on every pick, even when nothing was replaced, and returning true
        // marks the item as selected.
        binding.drawerLayout.closeDrawer(GravityCompat.START)

        return true
    }

    /**
     * Switches to search with a preset term and checks the matching drawer item. If search is
     * already shown it returns early, so the term never reaches the existing fragment.
     */
    fun openSearch(withTerm: String) {
        if (activeTag == MenuTag.SEARCH) {
            return
        }

        val searchFragment = SearchFragment(withTerm)
        activeTag = MenuTag.SEARCH

        binding.navView.setCheckedItem(R.id.nav_search)

        supportFragmentManager
            .beginTransaction()
            .replace(mainContentBinding.fragmentContainer.id, searchFragment)
            .commit()
    }

    /** Network stuff **/

    override fun errorReceived(errors: ArrayList<QLError>?) {
        if (!errorReceived) {
            errorReceived = true

            val intent = Intent(this, ErrorActivity::class.java)
            // Only the first error's message is forwarded. With a null list, ErrorActivity starts
            // without a message and keeps its default text.
            errors?.let { intent.putExtra(ErrorActivity.ERROR_TAG, it.first().message) }
            startActivity(intent)
            // Finishing removes this screen, so pressing back in ErrorActivity does not return to
            // it.
            finish()
        }
    }

    /**
     * The dialog cannot be cancelled, so its single button is the only way to dismiss it; that
     * button restarts from LoginActivity and finishes this activity.
     */
    override fun userUpdated() {
        val alertDialog = AlertDialog.Builder(this)

        alertDialog.setTitle(getString(R.string.alert_title_app_restart))
        alertDialog.setMessage(getString(R.string.alert_message_app_restart))

        alertDialog.setPositiveButton(getString(R.string.button_restart)) { _, _ ->
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }

        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    @Suppress("UNUSED_PARAMETER")
    fun openTwitter(view: View) {
        // Tries the app-specific link first. If no activity can handle it, startActivity throws
        // and the catch opens the web address instead.
        try {
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=example_dev"))
            )
        } catch (e: Exception) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/example_dev")))
        }
    }

    /**
     * As with the two handlers below, the fixed address goes to whichever app resolves
     * ACTION_VIEW.
     */
    @Suppress("UNUSED_PARAMETER")
    fun openDiscord(view: View) {
        startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://discordapp.com/invite/example"))
        )
    }

    @Suppress("UNUSED_PARAMETER")
    fun openWebsite(view: View) {
        startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example/oujo/"))
        )
    }

    @Suppress("UNUSED_PARAMETER")
    fun openKofi(view: View) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://bit.ly/example")))
    }
}
