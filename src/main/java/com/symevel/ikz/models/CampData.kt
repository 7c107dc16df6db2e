/*
 * Gson reads the JSON key "Camps" into this read-only list.
 */
package com.symevel.ikz.models

import com.google.gson.annotations.SerializedName

data class CampData(@SerializedName("Camps") val camps: List<Camp>)
