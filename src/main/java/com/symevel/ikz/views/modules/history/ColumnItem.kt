/*
 * Wraps one TableContents value, and data-class equality compares only that value.
 */
package com.symevel.ikz.views.modules.history

import com.symevel.ikz.models.TableContents

data class ColumnItem(val historyContent: TableContents)
