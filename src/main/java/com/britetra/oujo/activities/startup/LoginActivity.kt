package com.britetra.oujo.activities.startup

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import com.britetra.oujo.R
import com.britetra.oujo.activities.ErrorActivity
import com.britetra.oujo.activities.model.ThemableActivity
import com.britetra.oujo.databinding.ActivityLoginBinding
import com.britetra.oujo.managers.PreferenceManager
import com.britetra.oujo.network.RequestManager

/**
 * Signs the user in with the list service's OAuth implicit grant: the authorize page opens in the
 * browser and its redirect (oujo://login#access_token=...) comes back here.
 */
class LoginActivity : ThemableActivity() {

    companion object {
        /** The app's client id at the list service, and the redirect URI registered with it. */
        private const val CLIENT_ID = "4721"
        private const val REDIRECT_URI = "oujo://login"

        /** The sign-in site; the system property oujo.auth.url points it at another host. */
        val authorizeUrl: String
            get() = (System.getProperty("oujo.auth.url") ?: "https://anilist.co") +
                    "/api/v2/oauth/authorize?client_id=$CLIENT_ID&response_type=token&redirect_uri=$REDIRECT_URI"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityLoginBinding.inflate(layoutInflater).root)

        // Already signed in, as after the restart prompt: straight on to loading.
        if (PreferenceManager.isAuthorized(this)) {
            openLoading()
            return
        }

        findViewById<Button>(R.id.ui_btn_login).setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(authorizeUrl)))
        }

        // The token comes in the redirect's fragment: #access_token=...&token_type=Bearer
        intent.data?.fragment?.let { Uri.parse("oujo://login?$it").getQueryParameter("access_token") }
            ?.let { confirmToken(it) }
    }

    private fun confirmToken(token: String) {
        PreferenceManager.saveAccessToken(this, token)
        RequestManager.confirmLogin(this) { errors ->
            if (errors == null) {
                PreferenceManager.setAuthorized(this)
                openLoading()
            } else {
                val errorIntent = Intent(this, ErrorActivity::class.java)
                errors.firstOrNull()?.let { errorIntent.putExtra(ErrorActivity.ERROR_TAG, it.message) }
                startActivity(errorIntent)
                finish()
            }
        }
    }

    private fun openLoading() {
        startActivity(Intent(this, DatabaseConstructorActivity::class.java))
        finish()
    }
}
