/*
 * Describes one module with a required ID and type string, while every content field is nullable
 * and defaults to null when omitted.
 */
package com.symevel.ikz.models

data class Module(
    val ID: String,
    val biographyID: String? = null,
    val contentID: String? = null,
    val contentAudio: ContentAudio? = null,
    val contentBiography: ContentBiography? = null,
    val contentCampID: Any? = null,
    val contentGallery: ContentGallery? = null,
    val contentTable: ContentTable? = null,
    val contentText: ContentText? = null,
    val contentTitle: ContentTitle? = null,
    val contentVideo: ContentVideo? = null,
    val contentCamp: Camp? = null,
    val sortIndex: Int? = -1,
    val type: String
)
