/*
 * Immutable record for one image with identifier, file name, source, title, text and an integer
 * sort index.
 */
package com.symevel.ikz.models

data class ImageContents(
    val ID: String,
    val Filename: String,
    val source: String,
    val title: String,
    val text: String,
    val sortIndex: Int
)
