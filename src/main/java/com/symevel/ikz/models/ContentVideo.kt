/*
 * Immutable value holder pairing a video's identifier, file name and accompanying text.
 */
package com.symevel.ikz.models

data class ContentVideo(
    val ID: String,
    val filename: String,
    val text: String
)
