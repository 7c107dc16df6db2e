package com.symevel.ikz.models

/**
 * Equality and hashCode cover the mutable list, so changing its contents changes both.
 */
data class BiographyData(val Biographies: MutableList<ContentBiography>)
