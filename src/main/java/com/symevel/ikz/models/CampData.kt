package com.symevel.ikz.models

/**
 * Two CampData are equal only when their Camps lists hold equal camps in the same order.
 */
data class CampData(val Camps: List<Camp>)
