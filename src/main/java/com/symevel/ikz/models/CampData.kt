package com.symevel.ikz.models

/**
 * Two CampData are equal only when their Camps lists hold equal camps in the same order.
 */
data class CampData(@com.google.gson.annotations.SerializedName("Camps") val camps: List<Camp>)
