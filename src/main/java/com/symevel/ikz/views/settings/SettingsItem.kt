/*
 * Holds a settings row's button label and the identifier that picks its navigation.
 */
package com.symevel.ikz.views.settings

data class SettingsItem(
    val name:String,
    val settingsId: SettingsId
)
