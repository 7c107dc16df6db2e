/*
 * Holds one audio record: file name, text and an integer length.
 */
package com.symevel.ikz.models

data class ContentAudio(
    val ID: String,
    val filename: String,
    val text: String,
    val length: Int
)
