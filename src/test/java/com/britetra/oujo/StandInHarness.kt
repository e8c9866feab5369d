package com.britetra.oujo

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.britetra.oujo.activities.MainActivity
import com.britetra.oujo.activities.media.MediaDetailActivity
import com.britetra.oujo.activities.startup.LauncherActivity
import com.britetra.oujo.fragments.SettingsFragment
import com.britetra.oujo.managers.PreferenceManager
import com.britetra.oujo.network.AppRequestQueue
import com.britetra.oujo.network.RequestManager
import com.britetra.oujo.network.model.qlmodel.QLMutable
import com.britetra.oujo.network.model.qlmodel.QLRequestBuilder
import com.britetra.oujo.network.search.SearchIO
import com.britetra.oujo.storage.DataManager
import com.britetra.oujo.stub.ApiStandIn
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the API stand-in for each test, points the app at it and drives the app from its start
 * the way a phone would: each started activity is built in turn.
 */
abstract class StandInHarness {
    lateinit var standIn: ApiStandIn
    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startStandIn() {
        standIn = ApiStandIn().start()
        System.setProperty("oujo.api.url", standIn.url)
        System.setProperty("oujo.auth.url", standIn.url)
        resetSingletons()
        // Granted up front, MainActivity does not ask for it (its request would be the next
        // started activity), and the app may post its notifications.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun stopStandIn() {
        standIn.stop()
    }

    /** The app's singletons outlive a test under Robolectric; each test starts them afresh. */
    private fun resetSingletons() {
        fun clear(owner: Class<*>, field: String) = owner.getDeclaredField(field).run {
            isAccessible = true
            (get(null) as MutableCollection<*>).clear()
        }
        clear(DataManager::class.java, "observers")
        clear(DataManager::class.java, "favObservers")
        clear(DataManager::class.java, "listCollection")
        clear(RequestManager::class.java, "listeners")
        clear(PreferenceManager::class.java, "observers")
        AppRequestQueue::class.java.getDeclaredField("queue").run {
            isAccessible = true
            set(null, null)
        }
        DataManager.clearSearch()
        // Both are one-shot reads, so reading them clears what a test left behind.
        DataManager.getTransferFilter()
        DataManager.shouldChangeFilter()
        SearchIO.removeListener()
    }

    /** Runs the main looper until [condition] holds, while the stand-in answers on its threads. */
    fun waitFor(what: String = "condition", condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Builds the activity [intent] names, as the system would after startActivity. */
    fun <T : Activity> open(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Waits until [from] starts another activity, then builds that one. */
    fun <T : Activity> next(from: Activity): T {
        var intent: Intent? = null
        waitFor("an activity after ${from.javaClass.simpleName}") {
            intent = shadowOf(from).nextStartedActivity
            intent != null
        }
        return open(intent!!)
    }

    /** The browser's part of sign-in: fetch the authorize page, hand its redirect to the app. */
    fun browse(activity: Activity): Intent {
        val view = shadowOf(activity).nextStartedActivity
        val connection = URL(view.data.toString()).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        val location = connection.getHeaderField("Location")
        val redirect = Intent(Intent.ACTION_VIEW, Uri.parse(location)).addCategory(Intent.CATEGORY_BROWSABLE)
        // The manifest's intent filter decides which activity takes the redirect.
        val target = app.packageManager.resolveActivity(redirect, 0)!!.activityInfo
        return redirect.setClassName(target.packageName, target.name)
    }

    /** Signs in from the app's start and returns MainActivity once the lists have loaded. */
    fun signInToMain(launchIntent: Intent = Intent(app, LauncherActivity::class.java)): MainActivity {
        val login: Activity = next(open<LauncherActivity>(launchIntent))
        login.findViewById<View>(R.id.ui_btn_login).performClick()
        val redirected: Activity = open(browse(login))
        val loading: Activity = next(redirected)
        return next(loading)
    }

    /** Skips sign-in with a token the stand-in issued, as a returning user. */
    fun startSignedIn(launchIntent: Intent = Intent(app, LauncherActivity::class.java)): MainActivity {
        PreferenceManager.saveAccessToken(app, standIn.issueToken())
        PreferenceManager.setAuthorized(app)
        val loading: Activity = next(open<LauncherActivity>(launchIntent))
        return next(loading)
    }

    /** Asks the stand-in directly, with the app's token, what it holds now. */
    fun query(query: String): JSONObject {
        val connection = URL(standIn.url).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Authorization", "Bearer ${PreferenceManager.readAccessToken(app)}")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(JSONObject().put("query", query).toString().toByteArray()) }
        return JSONObject(connection.inputStream.bufferedReader().readText()).getJSONObject("data")
    }

    /** The user's title language and score format, as the stand-in holds them. */
    fun viewer(): JSONObject =
        query("{ Viewer { options { titleLanguage } mediaListOptions { scoreFormat } } }").getJSONObject("Viewer")

    /** Sends [mutation] as the app does, asserts its answer has no errors and returns its result. */
    fun send(mutation: QLMutable): Any? {
        var answer: Pair<Any?, Any?>? = null
        AppRequestQueue.get(app).add(QLRequestBuilder(app).mutation(mutation) { result, errors -> answer = result to errors })
        waitFor("the mutation's answer") { answer != null }
        assertEquals(null, answer!!.second)
        return answer!!.first
    }

    /** Request codes of the alarms set now, in order. */
    val alarms: List<Int>
        get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
            .map { shadowOf(it.operation).requestCode }.sorted()

    /** Runs 40 frames of 16 ms on the main looper, so the lists lay out and animations end. */
    fun MainActivity.settle() = repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }

    /** Selects drawer item [item], as a tap on it does. */
    fun navigate(main: MainActivity, item: Int) {
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(item))
        waitFor { true }
    }

    /** Opens Settings from the drawer and returns its view. */
    fun openSettings(main: MainActivity): View {
        navigate(main, R.id.nav_settings)
        return main.supportFragmentManager.fragments.first { it is SettingsFragment }.requireView()
    }

    /** Opens Settings, taps its button [button] and builds the screen that starts. */
    fun openFromSettings(main: MainActivity, button: Int): Activity {
        openSettings(main).findViewById<View>(button).performClick()
        return next(main)
    }

    /** Leaves the entry editor by its toolbar's up arrow. */
    fun up(detail: MediaDetailActivity) = detail.findViewById<Toolbar>(R.id.media_detail_toolbar).run {
        (0 until childCount).map { getChildAt(it) }.first { it is ImageButton }.performClick()
    }

    // The tab bars and pagers below are the anime lists' unless [bar] or [pager] names another
    // (R.id.manga_tab_bar and R.id.manga_list_pager, R.id.overview_tab_bar and R.id.overview_pager).

    /** The tabs of tab bar [bar]. */
    fun MainActivity.tabs(bar: Int = R.id.tab_bar) =
        findViewById<TabLayout>(bar).let { t -> (0 until t.tabCount).map { t.getTabAt(it)!! } }

    /** Taps the tab titled [tab] in tab bar [bar], then settles. */
    fun MainActivity.openTab(tab: String, bar: Int = R.id.tab_bar) {
        tabs(bar).first { it.text == tab }.view.performClick()
        settle()
    }

    /** The view of the page [pager] shows now, in the fragment shown in MainActivity. */
    fun MainActivity.page(pager: Int = R.id.anime_list_pager): View {
        val host = supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        val current = host.requireView().findViewById<ViewPager2>(pager).currentItem
        return host.childFragmentManager.findFragmentByTag("f$current")!!.requireView()
    }

    /** The media rows laid out on the list page [pager] shows now. */
    fun MainActivity.rows(pager: Int = R.id.anime_list_pager) =
        page(pager).findViewById<RecyclerView>(R.id.media_recycler).let { r -> (0 until r.childCount).map { r.getChildAt(it) } }

    /** The media row titled [title] on the list page [pager] shows now. */
    fun MainActivity.row(title: String, pager: Int = R.id.anime_list_pager) =
        rows(pager).first { it.text(R.id.ui_txt_media_title) == title }

    /** The text of TextView [id] under this view. */
    fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Whether view [id] under this view is visible. */
    fun View.shows(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /** Texts of all TextViews under [view], in layout order. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
