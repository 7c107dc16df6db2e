/*
 * Application class that applies the chosen locale to the base context and again after every
 * configuration change. It enables vector drawables from resources at construction, initialises
 * the context helper, file downloader and logger on create, and shuts the logger down on
 * terminate.
 */
package com.symevel.ikz;

import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;

import com.symevel.ikz.utils.LocaleManager;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.liulishuo.filedownloader.FileDownloader;

import i.a.ContextHelper;

import kotlin.jvm.internal.Intrinsics;

import net.kibotu.logger.Logger;

public final class App extends MultiDexApplication {
    public static final String CHANNEL_ID = "channel_01";

    @Override
    protected void attachBaseContext(Context base) {
        // The locale-adjusted context is handed to super so resources resolved through the
        // application use that locale; MultiDex is then installed on the base context passed in.
        super.attachBaseContext(LocaleManager.setLocale(base));
        MultiDex.install(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkParameterIsNotNull(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        // A configuration change can reset the locale, so it is reapplied after super has handled
        // the new configuration.
        LocaleManager.setLocale(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ContextHelper.init(this);
        FileDownloader.setupOnApplicationOnCreate(this).commit();
        Logger.init(this);
    }

    @Override
    public void onTerminate() {
        Logger.onTerminate();
        super.onTerminate();
    }

    public App() {
        // Set in the constructor so it is already active before any activity inflates vector
        // resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
}
