/*
 * Value record of ID, title and type; equality compares all three.
 */
package com.symevel.ikz.models

data class ContentTitle(val ID: String, val title: String, val type: String)
