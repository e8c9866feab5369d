/*
 * Shows the privacy screen. It inflates a view binding that lives only between onCreateView and
 * onDestroyView. After the view is created, it fills in the installed app's version name. On every
 * resume it wires the button that opens the AniList terms page in an external viewer and sets the
 * activity title.
 */
package com.britetra.oujo.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.britetra.oujo.R
import com.britetra.oujo.databinding.FragmentPrivacyBinding

class PrivacyFragment : Fragment() {

    // This property is only valid between onCreateView and onDestroyView.
    private var _binding: FragmentPrivacyBinding? = null
    /**
     * This throws a NullPointerException if used while _binding is null, so it must only be read
     * during the view's lifetime.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPrivacyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here lets the destroyed view hierarchy be released while the
        // fragment object itself stays alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The version name comes from the package manager's entry for this app's own package and
        // is placed into the version_template string resource.
        binding.uiTxtVersionLabel.text = getString(R.string.version_template, view.context.packageManager.getPackageInfo(view.context.packageName, 0).versionName)
    }

    override fun onResume() {
        super.onResume()

        // This runs on each resume, and setting the listener again simply replaces the previous
        // one.
        binding.uiBtnAnilistPrivacy.setOnClickListener { openPrivacy() }

        // activity is null when the fragment is detached, and then no title is set.
        activity?.setTitle("Privacy Policy")
    }

    private fun openPrivacy() {
        // This hands the terms page to whatever app handles ACTION_VIEW for a web address.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://anilist.co/terms")))
    }
}
