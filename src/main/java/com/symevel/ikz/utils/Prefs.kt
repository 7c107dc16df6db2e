/*
 * Wraps one private SharedPreferences file in typed properties for the language, the download and
 * unzip flags, progress, a last-modified value and the assets URL. Each getter reads its key with
 * a fallback default, and each setter writes the value back with apply(). Every Prefs instance
 * opens the same file name, so a value set through one instance is seen by the others.
 */
package com.symevel.ikz.utils

import android.content.Context
import android.content.SharedPreferences
import java.util.Locale

class Prefs(context: Context) {

    val PREFS_FILENAME = "de.ikz.lichterfelde.satellitecamps.prefs"
    val PREFS_LANGUAGE = "prefs_language"
    val PREFS_SUCCESSFUL_DOWNLOAD = "prefs_successful_download"
    val PREFS_UNZIP_SUCCESSFUL = "prefs_unzip_successful"
    val PREFS_KEY_PROGRESS = "prefs_key_progress"
    val PREFS_KEY_LAST_MODIFIED = "prefs_key_last_modified"
    val PREFS_ASSETS_URL = "prefs_assets_url"

    /**
     * apply() updates the in-memory values at once and saves them to disk later, so a read right
     * after a set already returns the new value.
     */
    val prefs: SharedPreferences = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE);

    var successfullyDownloadedAssets: Boolean
        get() = prefs.getBoolean(PREFS_SUCCESSFUL_DOWNLOAD, false)
        set(value) = prefs.edit().putBoolean(PREFS_SUCCESSFUL_DOWNLOAD, value).apply()

    /**
     * When no language is stored, the getter falls back to the first two characters of the default
     * locale's language code, such as "de" for German. Setting null removes the key, so the getter
     * then falls back to that default again.
     */
    var language: String?
        get() = prefs.getString(PREFS_LANGUAGE, Locale.getDefault().language.substring(0,2))
        set(value) = prefs.edit().putString(PREFS_LANGUAGE, value).apply()

    var assetUnzipSuccess: Boolean
        get() = prefs.getBoolean(PREFS_UNZIP_SUCCESSFUL, false)
        set(value) = prefs.edit().putBoolean(PREFS_UNZIP_SUCCESSFUL, value).apply()

    var progress: Int
        get() = prefs.getInt(PREFS_KEY_PROGRESS, 0)
        set(value) = prefs.edit().putInt(PREFS_KEY_PROGRESS, value).apply()

    /**
     * A stored value of 0 cannot be told apart from a missing key, because 0 is also the default.
     */
    var lastModified: Int
        get() = prefs.getInt(PREFS_KEY_LAST_MODIFIED, 0)
        set(value) = prefs.edit().putInt(PREFS_KEY_LAST_MODIFIED, value).apply()

    /**
     * Where the first start downloads the assets zip from; a run may point it at another server.
     */
    var assetsUrl: String
        get() = prefs.getString(PREFS_ASSETS_URL, "http://cdn.example/dl/app/googleplay/assets/assets.zip")!!
        set(value) = prefs.edit().putString(PREFS_ASSETS_URL, value).apply()
}
