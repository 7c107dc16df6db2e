/*
 * Pairs a language's display label with the locale value that is saved and applied when that
 * language is chosen.
 */
package com.symevel.ikz.views.language

data class LanguageItem(val name: String, val localeValue:String)
