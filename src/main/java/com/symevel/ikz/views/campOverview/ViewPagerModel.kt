/*
 * Holds a single name as the pager adapter's second type parameter.
 */
package com.symevel.ikz.views.campOverview

data class ViewPagerModel(
        val name: String
){}
