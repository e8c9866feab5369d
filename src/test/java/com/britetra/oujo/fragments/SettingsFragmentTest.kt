/*
 * Drives the settings screen of a signed-in main activity and checks where each control's effect
 * lands: the current theme and the recreated activity's theme resource, the account options read
 * through viewer(), PreferenceManager values, and the activities started next. Each test starts
 * with startSignedIn and openSettings and clicks views by id. Effects that arrive later are polled
 * for with waitFor, while effects checked with plain asserts must already be in place when the
 * click returns.
 */
package com.britetra.oujo.fragments

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.provider.Settings
import android.view.View
import android.widget.Spinner
import com.britetra.oujo.R
import com.britetra.oujo.StandInHarness
import com.britetra.oujo.activities.startup.DatabaseConstructorActivity
import com.britetra.oujo.activities.startup.LoginActivity
import com.britetra.oujo.fragments.medialists.MangaListsFragment
import com.britetra.oujo.managers.MenuTag
import com.britetra.oujo.managers.PreferenceManager
import com.britetra.oujo.managers.Theme
import com.britetra.oujo.managers.ThemeManager
import com.britetra.oujo.models.ScoreFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest : StandInHarness() {

    @Test
    fun lightThemeRecreatesMainWithTheLightTheme() {
        val main = startSignedIn()
        openSettings(main).findViewById<View>(R.id.ui_radio_theme_light).performClick()

        // Robolectric keeps the activity's controller in a private ShadowActivity field; reading
        // it by reflection reaches the instance created by recreation, because main still refers
        // to the old one.
        val controller = ShadowActivity::class.java.getDeclaredField("controller")
            .apply { isAccessible = true }.get(shadowOf(main)) as ActivityController<*>
        // Recreation happens later, so the test polls until the controller holds a new instance
        // before it checks that instance's theme.
        waitFor("recreation") { controller.get() !== main }
        assertEquals(Theme.OUJO_LIGHT, ThemeManager.getCurrentTheme(app))
        // callGetThemeResId returns the theme id the recreated activity set on itself, which must
        // be the light style.
        assertEquals(R.style.OujoTheme_Light, shadowOf(controller.get() as Activity).callGetThemeResId())
    }

    @Test
    fun titleLanguageAndScoreFormatAreSavedThenTheRestartPromptReloads() {
        val main = startSignedIn()
        val settings = openSettings(main)

        settings.findViewById<View>(R.id.ui_radio_title_eng).performClick()
        // The title language choice must reach the account options that viewer() reads back, as
        // the value ENGLISH.
        waitFor("title language saved") { viewer().getJSONObject("options").getString("titleLanguage") == "ENGLISH" }
        // Changing the title language raises a restart prompt, and it is kept so the next wait can
        // tell a second prompt apart from it.
        waitFor("restart prompt") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val languagePrompt = ShadowDialog.getLatestDialog()

        val spinner = settings.findViewById<Spinner>(R.id.ui_spnr_scoring_system)
        // The spinner positions follow ScoreFormat's declaration order, so the index of POINT_100
        // in values() selects that format.
        spinner.setSelection(ScoreFormat.values().indexOf(ScoreFormat.POINT_100))
        waitFor("score format saved") {
            viewer().getJSONObject("mediaListOptions").getString("scoreFormat") == "POINT_100"
        }
        // The score format change raises its own restart prompt, and a latest dialog other than
        // the first shows that it appeared.
        waitFor("second restart prompt") { ShadowDialog.getLatestDialog() !== languagePrompt }

        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.alert_title_app_restart), shadowOf(prompt).title)
        // Accepting the prompt finishes main and starts LoginActivity, which in turn starts
        // DatabaseConstructorActivity, as the next three asserts check.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val login: Activity = next(main)
        assertTrue(login is LoginActivity)
        assertTrue(main.isFinishing)
        assertTrue(next<Activity>(login) is DatabaseConstructorActivity)
    }

    @Test
    fun switchesAndStartScreenAreStored() {
        val main = startSignedIn()
        val settings = openSettings(main)
        // Both switches start on, so one click on each must turn them off.
        assertTrue(PreferenceManager.getShouldDisplayPublicStatus(app))
        assertTrue(PreferenceManager.getShouldBlurCoverImages(app))

        settings.findViewById<View>(R.id.ui_switch_private_status).performClick()
        settings.findViewById<View>(R.id.ui_switch_blur_covers).performClick()
        settings.findViewById<View>(R.id.ui_radio_entry_manga).performClick()

        assertFalse(PreferenceManager.getShouldDisplayPublicStatus(app))
        assertFalse(PreferenceManager.getShouldBlurCoverImages(app))
        assertEquals(MenuTag.MANGA_LIST, PreferenceManager.getEntryTag(app))
        // A new signed-in start reads the stored entry tag and must open the manga lists.
        val again = startSignedIn()
        assertTrue(again.supportFragmentManager.fragments.any { it is MangaListsFragment })
    }

    @Test
    fun buttonsOpenNotificationSettingsReloadAndSignOut() {
        val main = startSignedIn()
        val settings = openSettings(main)

        settings.findViewById<View>(R.id.ui_btn_notification_preferences).performClick()
        // nextStartedActivity removes the intent it returns, so each button is checked only
        // against the intent its own click produced.
        val system = shadowOf(main).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, system.action)
        assertEquals(app.packageName, system.getStringExtra(Settings.EXTRA_APP_PACKAGE))

        // The reload button must start DatabaseConstructorActivity and finish main.
        settings.findViewById<View>(R.id.ui_btn_reload).performClick()
        assertEquals(DatabaseConstructorActivity::class.java.name,
            shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)

        // Signing out must start LoginActivity and clear the stored authorization.
        settings.findViewById<View>(R.id.ui_btn_logout).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertFalse(PreferenceManager.isAuthorized(app))
    }
}
