/*
 * One camp record; modules is a MutableList, and copy() shares that list.
 */
package com.symevel.ikz.models

data class Camp(
    val ID: String,
    val backgroundimage: String,
    val lattitude: Double,
    val longitude: Double,
    val title: String,
    val type: String,
    val carouselText: String,
    val modules: MutableList<Module>,
    val sortIndex: Int
)
