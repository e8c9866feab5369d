/*
 * Shows the message of a failed request and lets the user retry. onCreate formats the text passed
 * under ERROR_TAG into the explanation view. retryConnection checks connectivity through
 * NetworkManager, then either restarts the app from LauncherActivity or shows an alert.
 * showErrorExplanation only makes that explanation visible.
 */
package com.britetra.oujo.activities

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.britetra.oujo.R
import com.britetra.oujo.activities.model.ThemableActivity
import com.britetra.oujo.activities.startup.LauncherActivity
import com.britetra.oujo.databinding.ActivityErrorBinding
import com.britetra.oujo.network.NetworkManager

class ErrorActivity : ThemableActivity() {
    private lateinit var binding: ActivityErrorBinding

    companion object {
        const val ERROR_TAG = "error_messages"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityErrorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Retrieve error messages from the Intent
        val errorMessage = intent.extras?.getString(ERROR_TAG)
        // Without the extra, the explanation keeps whatever text the layout gives it.
        errorMessage?.let {
            val messageText = getString(R.string.error_message_with_api_reminder, errorMessage)
            binding.uiTxtErrorExplanation.text = messageText
        }
    }

    /**
     * Finishing after starting LauncherActivity takes this screen off the back stack, so pressing
     * back in the relaunched flow does not return here.
     */
    fun retryConnection(view: View) {
        if (NetworkManager.isNetworkAvailable(view.context)) {
            startActivity(Intent(view.context, LauncherActivity::class.java))
            finish()
        } else {
            showNoInternetAlert(view.context)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun showErrorExplanation(view: View) {
        binding.uiTxtErrorExplanation.visibility = View.VISIBLE
    }

    /**
     * The dialog's only button has an empty handler, so it just dismisses and leaves the user on
     * this screen to retry.
     */
    private fun showNoInternetAlert(context: Context) {
        val dialog = AlertDialog.Builder(context)
        dialog.setTitle("No internet connection")
        dialog.setMessage("No internet connection was detected. Please establish an active internet connection in order to use oujo.")
        dialog.setPositiveButton("Okay") { _, _ -> }
        dialog.setCancelable(true)
        dialog.create().show()
    }
}
