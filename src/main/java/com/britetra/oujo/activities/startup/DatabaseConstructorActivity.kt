package com.britetra.oujo.activities.startup

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.britetra.oujo.activities.ErrorActivity
import com.britetra.oujo.activities.MainActivity
import com.britetra.oujo.activities.model.ThemableActivity
import com.britetra.oujo.databinding.ActivityDatabaseConstructorBinding
import com.britetra.oujo.network.RequestManager
import com.britetra.oujo.network.RequestResponseListener
import com.britetra.oujo.network.model.qlmodel.QLError

/**
 * Loads the user, then both list sets, with a progress bar; then opens MainActivity.
 */
class DatabaseConstructorActivity : ThemableActivity(), RequestResponseListener {

    private lateinit var binding: ActivityDatabaseConstructorBinding

    /** Only the first answer, lists or error, moves on; later ones find this screen done. */
    private var done = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDatabaseConstructorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.progressBar.visibility = View.VISIBLE

        RequestManager.register(this)
        // The user comes first: it stores the user id and score format the list queries read.
        RequestManager.reloadUserData(this) { user, errors ->
            if (user != null) {
                RequestManager.makeAllListsRequest(this)
            } else {
                errorReceived(errors?.let { ArrayList(it) })
            }
        }
    }

    override fun onDestroy() {
        RequestManager.unregister(this)
        super.onDestroy()
    }

    override fun allListsReceived() {
        if (done) return
        done = true
        RequestManager.unregister(this)
        val mainIntent = Intent(this, MainActivity::class.java)
        intent.getStringExtra(MainActivity.INTENT_EXTRA_OPEN_AFTER_LAUNCH)?.let {
            mainIntent.putExtra(MainActivity.INTENT_EXTRA_OPEN_AFTER_LAUNCH, it)
        }
        startActivity(mainIntent)
        finish()
    }

    override fun errorReceived(errors: ArrayList<QLError>?) {
        if (done) return
        done = true
        RequestManager.unregister(this)
        val errorIntent = Intent(this, ErrorActivity::class.java)
        errors?.firstOrNull()?.let { errorIntent.putExtra(ErrorActivity.ERROR_TAG, it.message) }
        startActivity(errorIntent)
        finish()
    }
}
