/*
 * Gson fills this wrapper from the JSON key "Biographies".
 */
package com.symevel.ikz.models

import com.google.gson.annotations.SerializedName

data class BiographyData(@SerializedName("Biographies") val biographies: MutableList<ContentBiography>)
