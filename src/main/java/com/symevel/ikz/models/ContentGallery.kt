/*
 * Images sit in a MutableSet, so entries equal under ImageContents.equals collapse.
 */
package com.symevel.ikz.models

data class ContentGallery(val ID: String, val images: MutableSet<ImageContents>)
