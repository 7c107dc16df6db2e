/*
 * Shows a bundled HTML asset in a WebView, chosen by the LINK_PREF argument and the saved
 * language. onViewCreated creates the shared Prefs holder on LocaleManager if needed, builds the
 * asset path, reads the whole file and loads it as an HTML string.
 */
package com.symevel.ikz.views.webView

import android.os.Bundle
import android.view.View
import android.webkit.WebView

import com.symevel.ikz.utils.LocaleManager
import com.symevel.ikz.utils.Prefs
import com.symevel.ikz.views.base.BaseFragment

import de.ikz.lichterfelde.satellitecamps.R

import i.a.ContextHelper

class WebViewFragment : BaseFragment() {

    companion object {
        /**
         * Argument key whose value names the folder under html/.
         */
        const val LINK_PREF: String = "link_pref"
    }

    override fun getLayout() = R.layout.fragment_webview


    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // Without arguments, nothing is loaded.
        arguments?.let { args ->
            val context = ContextHelper.getContext()
            // Create the preferences holder on first use
            if (LocaleManager.mSharedPreference == null) {
                LocaleManager.mSharedPreference = Prefs(context!!)
            }
            val language: String =
                LocaleManager.mSharedPreference!!.language!!.toUpperCase()
            // For example, a LINK_PREF of "about" with language "de" gives html/about/DE.html.
            val path = "html/${args.getString(LINK_PREF)}/$language.html"
            // use closes the reader after reading, and open throws an IOException if no such asset
            // exists.
            val html = ContextHelper.getApplication()!!.assets.open(path).bufferedReader().use {
                it.readText()
            }
            requireView().findViewById<WebView>(R.id.webView)
                .loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
        }
    }
}
