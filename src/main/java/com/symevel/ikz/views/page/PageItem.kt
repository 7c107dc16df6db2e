/*
 * Pairs a module with the fragment that shows its list row.
 */
package com.symevel.ikz.views.page

import androidx.fragment.app.Fragment
import com.symevel.ikz.models.Module

data class PageItem(val module: Module, val parent: Fragment)
