/*
 * Keeps the chosen language code in one static Prefs object, created lazily from the first Context
 * that reaches it. It turns that code into a Locale, which becomes the process default and is
 * applied to a Context's configuration. setNewLocale stores a code and then applies it, setLocale
 * reads the stored code and returns a configured context, and getSubtitleLanguage maps the code to
 * three letters. Because Prefs is shared static state, replacing it through the field or
 * setMSharedPreference changes what every later call reads.
 */
package com.symevel.ikz.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public final class LocaleManager {
    /**
     * Null until the first call that has a Context creates it, after which every method shares the
     * same instance.
     */
    public static Prefs mSharedPreference;
    public static final LocaleManager INSTANCE = new LocaleManager();

    private LocaleManager() {
    }

    public final String getCurrentLanguage(Context context) {
        // A null context only fails when no Prefs exists yet; once one is created, the argument is
        // ignored.
        if (mSharedPreference == null) {
            if (context == null) {
                throw new NullPointerException();
            }

            mSharedPreference = new Prefs(context);
        }

        Prefs prefs = mSharedPreference;
        if (prefs == null) {
            throw new NullPointerException();
        }

        return prefs.getLanguage();
    }

    public final Prefs getMSharedPreference() {
        return mSharedPreference;
    }

    /**
     * Maps the stored code to three letters: "en" gives "eng" and "ar" gives "ara", while "de",
     * "ls" and any other code give "deu".
     */
    public static String getSubtitleLanguage(Context context) {

        if (mSharedPreference == null) {
            if (context == null) {
                throw new NullPointerException();
            }

            mSharedPreference = new Prefs(context);
        }

        Prefs prefs = mSharedPreference;
        if (prefs == null) {
            throw new NullPointerException();
        }

        String language = prefs.getLanguage();
        if (language == null) {
            throw new NullPointerException();
        }

        switch (language) {
            case "en":
                language = "eng";
                break;

            case "de":
            case "ls":
                language = "deu";
                break;

            case "ar":
                language = "ara";
                break;

            default:
                language = "deu";
        }

        return language;
    }

    public static void persistLanguagePreference(Context context, String language) {
        // Unlike the other methods, context is not null-checked here and goes straight into the
        // Prefs constructor.
        if (mSharedPreference == null) {
            mSharedPreference = new Prefs(context);
        }

        Prefs prefs = mSharedPreference;
        if (prefs == null) {
            throw new NullPointerException();
        }

        prefs.setLanguage(language);
    }

    /**
     * Returns a context configured for the stored language. Below API 17 it returns the same
     * context with its resources updated in place.
     */
    public static Context setLocale(Context context) {
        if (context == null) {
            throw new NullPointerException();
        }

        if (mSharedPreference == null) {
            mSharedPreference = new Prefs(context);
        }

        Prefs prefs = mSharedPreference;
        if (prefs == null) {
            throw new NullPointerException();
        }

        String language = prefs.getLanguage();
        if (language == null) {
            throw new NullPointerException();
        }

        return updateResources(context, language);
    }

    public final void setMSharedPreference(Prefs prefs) {
        mSharedPreference = prefs;
    }

    /**
     * The code is persisted before it is applied, so later setLocale calls read the same value.
     * The context returned by updateResources is discarded, so on API 17 and above only the
     * default Locale changes here.
     */
    public final void setNewLocale(Context context, String language) {
        persistLanguagePreference(context, language);
        updateResources(context, language);
    }

    /**
     * Sets the JVM default Locale and then applies it to a copy of the current configuration,
     * never to the original object.
     */
    public static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources resources = context.getResources();

        Configuration configuration = resources.getConfiguration();
        Configuration localeConfiguration = new Configuration(configuration);
        // From API 17 a new context carrying the locale is created and returned, leaving the given
        // resources unchanged. Older versions overwrite the given resources' configuration
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            localeConfiguration.setLocale(locale);
            context = context.createConfigurationContext(localeConfiguration);
        } else {
            localeConfiguration.locale = locale;
            resources.updateConfiguration(localeConfiguration, resources.getDisplayMetrics());
        }

        return context;
    }
}
