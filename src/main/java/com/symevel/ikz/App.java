package com.symevel.ikz;

import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.z;

import com.symevel.ikz.utils.LocaleManager;

import d.n.h_2;
import d.n.i_2;

import e.e.a.m0;

import h.f0.d.k_2;

import net.kibotu.logger.d_2;

public final class App extends i_2 {
    public static final String CHANNEL_ID = "channel_01";
    public static final Companion Companion = new Companion(null);

    @Override
    protected void attachBaseContext(Context base) {
        // super receives the context returned by setLocale rather than the raw base, so this
        // application's resources come from that context.
        super.attachBaseContext(LocaleManager.INSTANCE.setLocale(base));
        h_2.d(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        k_2.b(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        // Applies the locale again after the system configuration changes.
        LocaleManager.INSTANCE.setLocale((Context)this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        m0.a((Context)this).a();
        d_2.a(this);
    }

    @Override
    public void onTerminate() {
        // Android does not call onTerminate on production devices, so this cleanup cannot be
        // relied on.
        d_2.a();
        super.onTerminate();
    }

    public App() {
        z.a(true);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(h.f0.d.h_2 marker) {
            this();
        }
    }

}
