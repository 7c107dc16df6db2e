/*
 * Pairs an ID with an ordered, mutable list of TableContents entries.
 */
package com.symevel.ikz.models

data class ContentTable(
    val ID: String,
    val tableContents: MutableList<TableContents>
)
