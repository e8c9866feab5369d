package com.britetra.oujo

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.britetra.oujo.activities.MainActivity
import com.britetra.oujo.activities.startup.LauncherActivity
import com.britetra.oujo.managers.PreferenceManager
import com.britetra.oujo.network.AppRequestQueue
import com.britetra.oujo.network.RequestManager
import com.britetra.oujo.network.search.SearchIO
import com.britetra.oujo.storage.DataManager
import com.britetra.oujo.stub.ApiStandIn
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import org.junit.After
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

    /** Texts of all TextViews under [view], in layout order. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
