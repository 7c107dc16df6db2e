/*
 * Value record pairing an ID with text; equality compares both fields.
 */
package com.symevel.ikz.models

data class ContentText(val ID: String, val text: String)
