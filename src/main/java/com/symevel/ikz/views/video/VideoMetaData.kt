/*
 * Holds an optional, mutable video URI, which is null by default.
 */
package com.symevel.ikz.views.video

import android.net.Uri

data class VideoMetaData (
    var videoUri: Uri? = null
)
