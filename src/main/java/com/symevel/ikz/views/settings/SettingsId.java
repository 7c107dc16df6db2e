/*
 * Identifies settings rows. SettingsFragment builds rows for every value except SettingsIdMessage.
 */
package com.symevel.ikz.views.settings;

public enum SettingsId
{
	SettingsIdLanguage,
	SettingsIdMessage,
	SettingsIdGDPR,
	SettingsIdImprint,
	SettingsIdAbout
}
