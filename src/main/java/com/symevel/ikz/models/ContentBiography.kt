package com.symevel.ikz.models

/**
 * Like Camp, modules is mutable; copy() shares the same list.
 */
data class ContentBiography(
    val ID: String,
    val name: String,
    val backgroundimage: String,
    val subtext: String,
    val photo: String,
    val photoText: String,
    val photoSource: String,
    val quote: String,
    val modules: MutableList<Module>
)
