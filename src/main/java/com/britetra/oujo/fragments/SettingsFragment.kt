/*
 * Builds the settings screen, where each control shows a stored preference and writes back any
 * change the user makes, either locally or through a remote update. onCreateView inflates the view
 * binding and wires the navigation buttons. onViewCreated then runs one setup per control, and
 * each setup shows the current value before it attaches its listener. Buttons hand off to other
 * activities: login, list reload, the system notification page and the display configuration
 * screens. The binding is held only while the view exists and is released in onDestroyView.
 */
package com.britetra.oujo.fragments

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button

import androidx.fragment.app.Fragment

import com.britetra.oujo.R
import com.britetra.oujo.activities.startup.DatabaseConstructorActivity
import com.britetra.oujo.activities.startup.LoginActivity
import com.britetra.oujo.databinding.FragmentSettingsBinding
import com.britetra.oujo.managers.MenuTag
import com.britetra.oujo.managers.PreferenceManager
import com.britetra.oujo.managers.Theme
import com.britetra.oujo.managers.ThemeManager
import com.britetra.oujo.models.Language
import com.britetra.oujo.models.ScoreFormat
import com.britetra.oujo.network.RequestManager
import com.britetra.oujo.settings.listdisplay.AnimeListDisplayConfigurationActivity
import com.britetra.oujo.settings.listdisplay.MangaListDisplayConfigurationActivity
import com.britetra.oujo.settings.notifications.NotificationConfigurationActivity
import com.britetra.oujo.storage.DataManager

class SettingsFragment : Fragment() {

    /**
     * Nullable so the inflated view hierarchy can be dropped in onDestroyView; the binding getter
     * throws if read while this is null.
     */
    private var _binding: FragmentSettingsBinding? = null
    // Only valid between onCreateView and onDestroyView
    private val binding get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
        val view = binding.root
        // Buttons are looked up with findViewById on the root rather than through the binding;
        // this wiring happens before onViewCreated runs.
        setupButtons(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, any access through binding fails, so nothing may touch binding once the view
        // is destroyed.
        _binding = null
    }

    private fun setupButtons(view: View) {
        view.findViewById<Button>(R.id.ui_btn_logout).setOnClickListener { logout() }
        view.findViewById<Button>(R.id.ui_btn_reload).setOnClickListener { reloadLists() }
        view.findViewById<Button>(R.id.ui_btn_notification_preferences).setOnClickListener {
            openNotificationSettings()
        }
        view.findViewById<Button>(R.id.ui_btn_notification_statuses).setOnClickListener {
            openNotificationByStatusConfiguration()
        }
        val animeListDisplayBtn = view.findViewById<Button>(R.id.ui_btn_anime_list_display)
        animeListDisplayBtn.setOnClickListener { openListDisplayActivity(isAnime = true) }
        val mangaListDisplayBtn = view.findViewById<Button>(R.id.ui_btn_manga_list_display)
        mangaListDisplayBtn.setOnClickListener { openListDisplayActivity(isAnime = false) }
    }

    /**
     * Each setup sets the control's current value before it attaches a listener, so the initial
     * check or toggle does not save or send anything.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupAppThemeRadio()
        setupTitleLanguageRadio()
        setupPrivateSwitch()
        setupBlurSwitch()
        setupAppEntryRadio()
        setupScoringSystemSpinner()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the host activity's title is set again whenever this screen
        // comes back to the foreground.
        activity?.title = "Settings"
    }

    private fun setupPrivateSwitch() {
        // The switch starts at the stored value, and every toggle after that is written straight
        // to preferences.
        binding.uiSwitchPrivateStatus.isChecked =
                PreferenceManager.getShouldDisplayPublicStatus(binding.uiSwitchPrivateStatus.context)
        binding.uiSwitchPrivateStatus.setOnCheckedChangeListener { _, isChecked ->
            PreferenceManager.setShouldDisplayPublicStatus(binding.uiSwitchPrivateStatus.context, isChecked)
        }
    }

    private fun setupBlurSwitch() {
        binding.uiSwitchBlurCovers.isChecked =
                PreferenceManager.getShouldBlurCoverImages(binding.uiSwitchBlurCovers.context)
        binding.uiSwitchBlurCovers.setOnCheckedChangeListener { _, isChecked ->
            PreferenceManager.setShouldBlurCoverImages(binding.uiSwitchBlurCovers.context, isChecked)
        }
    }

    private fun setupAppThemeRadio() {
        // Reflects the stored theme by checking the matching radio button before the change
        // listener exists.
        when (ThemeManager.getCurrentTheme(binding.uiThemePreferenceRadiogroup.context)) {
            Theme.OUJO_DARK -> binding.uiThemePreferenceRadiogroup.check(R.id.ui_radio_theme_dark)

            Theme.OUJO_LIGHT ->
                    binding.uiThemePreferenceRadiogroup.check(R.id.ui_radio_theme_light)

            Theme.OUJO_AMOLED_DARK ->
                    binding.uiThemePreferenceRadiogroup.check(R.id.ui_radio_theme_amoled_dark)
        }
        // The new theme is saved first, so it is already stored when the activity is rebuilt
        // below.
        binding.uiThemePreferenceRadiogroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.ui_radio_theme_dark -> {
                    ThemeManager.setCurrentTheme(
                            binding.uiThemePreferenceRadiogroup.context,
                            Theme.OUJO_DARK
                    )
                }

                R.id.ui_radio_theme_light -> {
                    ThemeManager.setCurrentTheme(
                            binding.uiThemePreferenceRadiogroup.context,
                            Theme.OUJO_LIGHT
                    )
                }
                R.id.ui_radio_theme_amoled_dark -> {
                    ThemeManager.setCurrentTheme(
                            binding.uiThemePreferenceRadiogroup.context,
                            Theme.OUJO_AMOLED_DARK
                    )
                }
            }
            // Placed outside the when, so the host activity is recreated on any checked change in
            // this group, letting the stored theme take effect.
            activity?.recreate()
        }
    }

    private fun setupAppEntryRadio() {
        // If the stored tag is any other MenuTag, the function returns here: no button is checked
        // and no listener is attached, so this group saves nothing.
        when (PreferenceManager.getEntryTag(binding.uiEntryPointPreferenceRadiogroup.context)) {
            MenuTag.ANIME_LIST -> binding.uiEntryPointPreferenceRadiogroup.check(R.id.ui_radio_entry_anime)
            MenuTag.MANGA_LIST -> binding.uiEntryPointPreferenceRadiogroup.check(R.id.ui_radio_entry_manga)
            MenuTag.OVERVIEW -> binding.uiEntryPointPreferenceRadiogroup.check(R.id.ui_radio_entry_overview)
            else -> return
        }
        // Each choice saves the matching MenuTag to preferences; no request is sent.
        binding.uiEntryPointPreferenceRadiogroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.ui_radio_entry_anime -> {
                    PreferenceManager.saveEntryTag(
                            binding.uiEntryPointPreferenceRadiogroup.context,
                            MenuTag.ANIME_LIST
                    )
                }

                R.id.ui_radio_entry_manga -> {
                    PreferenceManager.saveEntryTag(
                            binding.uiEntryPointPreferenceRadiogroup.context,
                            MenuTag.MANGA_LIST
                    )
                }

                R.id.ui_radio_entry_overview -> {
                    PreferenceManager.saveEntryTag(
                            binding.uiEntryPointPreferenceRadiogroup.context,
                            MenuTag.OVERVIEW
                    )
                }
            }
        }
    }

    private fun setupTitleLanguageRadio() {
        // Reads the language from the cached user; with no user, nothing is checked, but the
        // listener is still attached.
        when (DataManager.getUser()?.language) {
            Language.ENGLISH -> {
                binding.uiTitlePreferenceRadiogroup.check(R.id.ui_radio_title_eng)
            }
            Language.ROMAJI -> {
                binding.uiTitlePreferenceRadiogroup.check(R.id.ui_radio_title_romaji)
            }
            Language.NATIVE -> {
                binding.uiTitlePreferenceRadiogroup.check(R.id.ui_radio_title_native)
            }
            null -> {}
        }
        // Ids outside the three buttons return without any effect, for example the -1 a RadioGroup
        // reports when its check is cleared.
        binding.uiTitlePreferenceRadiogroup.setOnCheckedChangeListener { _, checkedId ->
            val selectedLanguage =
                    when (checkedId) {
                        R.id.ui_radio_title_eng -> Language.ENGLISH
                        R.id.ui_radio_title_romaji -> Language.ROMAJI
                        R.id.ui_radio_title_native -> Language.NATIVE
                        else -> return@setOnCheckedChangeListener
                    }
            // The cached user is updated locally before the server request, so the in-memory
            // language changes even if the request later fails.
            DataManager.getUser()?.language = selectedLanguage
            RequestManager.updatePreferredTitleLanguage(
                    binding.uiTitlePreferenceRadiogroup.context,
                    selectedLanguage
            )
        }
    }

    private fun logout() {
        activity?.let {
            // The authorized state is cleared before the login screen starts, and finishing the
            // current activity removes it from the back stack.
            PreferenceManager.setUnauthorized(it)
            startActivity(Intent(it, LoginActivity::class.java))
            it.finish()
        }
    }

    private fun reloadLists() {
        activity?.let {
            // Lists are reloaded by starting the database constructor activity again and finishing
            // this one.
            it.startActivity(Intent(it, DatabaseConstructorActivity::class.java))
            it.finish()
        }
    }

    private fun openNotificationSettings() {
        activity?.let {
            val intent: Intent =
                    Intent().apply {
                        // Opens the system notification settings page, and EXTRA_APP_PACKAGE names
                        // this app as the one to show.
                        action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                        putExtra(Settings.EXTRA_APP_PACKAGE, it.packageName)
                    }
            it.startActivity(intent)
        }
    }

    private fun openNotificationByStatusConfiguration() {
        activity?.let {
            // The Intent uses the fragment's activity property, which inside let is the same
            // non-null activity as it.
            val notificationConfigurationActivity =
                    Intent(
                            activity,
                            NotificationConfigurationActivity::class.java,
                    )
            it.startActivity(notificationConfigurationActivity)
        }
    }

    private fun openListDisplayActivity(isAnime: Boolean) {
        activity?.let {
            // isAnime picks which of the two list display configuration activities to open.
            val intent =
                    if (isAnime) {
                        Intent(activity, AnimeListDisplayConfigurationActivity::class.java)
                    } else {
                        Intent(activity, MangaListDisplayConfigurationActivity::class.java)
                    }
            it.startActivity(intent)
        }
    }

    private fun setupScoringSystemSpinner() {
        // The spinner's entries are the display names from ScoreFormat, in the order that the
        // array supplies them.
        val arrayAdapter =
                ArrayAdapter(
                        requireContext(),
                        android.R.layout.simple_spinner_dropdown_item,
                        ScoreFormat.getScoreFormatNameArray()
                )

        binding.uiSpnrScoringSystem.adapter = arrayAdapter
        // The stored format is found by matching its displayName to a spinner entry, so that name
        // must appear in the name array.
        binding.uiSpnrScoringSystem.setSelection(
                arrayAdapter.getPosition(
                        PreferenceManager.getScoreFormat(requireContext()).displayName
                )
        )

        binding.uiSpnrScoringSystem.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                    ) {
                        // The chosen entry's text is turned back into a ScoreFormat by name.
                        val selectedString = parent?.getItemAtPosition(position).toString()
                        ScoreFormat.by(selectedString).let {
                            // A Spinner reports its selection once after layout, even one set from
                            // code. If the user keeps 10-point as the stored format and the
                            // spinner reports 10-point on layout, this check is false and no
                            // request is sent; only a format that differs from the stored one
                            // triggers updateScoreFormat.
                            if (it != PreferenceManager.getScoreFormat()) {
                                RequestManager.updateScoreFormat(requireContext(), it)
                            }
                        }
                    }

                    // Losing the selection changes nothing.
                    override fun onNothingSelected(parent: AdapterView<*>?) {}
                }
    }
}
