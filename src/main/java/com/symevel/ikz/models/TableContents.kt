/*
 * Immutable record holding a pair of left and right strings, plus an identifier and an integer
 * sort index.
 */
package com.symevel.ikz.models

data class TableContents (
    val ID:String,
    val left:String,
    val right:String,
    val sortIndex:Int
    )
