package com.symevel.ikz.models

/**
 * Equality and hashCode cover the mutable list, so changing its contents changes both.
 */
data class BiographyData(@com.google.gson.annotations.SerializedName("Biographies") val biographies: MutableList<ContentBiography>)
