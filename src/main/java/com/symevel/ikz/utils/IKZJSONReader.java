/*
 * Reads a per-language JSON asset and parses it with one Gson instance into camp and biography
 * models, which stay in mutable fields for callers to read or replace. loadContentForLanguage has
 * to run first, or the getters return null or whatever a setter stored. The class also defines
 * enums for camp types, module types and title sizes, each mapping a constant to a label string.
 */
package com.symevel.ikz.utils;

import android.app.Application;

import com.symevel.ikz.models.BiographyData;
import com.symevel.ikz.models.CampData;
import com.google.gson.Gson;

import i.a.ContextHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;

public final class IKZJSONReader {
    private final Gson gson = new Gson();

    private BiographyData biographyData;
    private CampData campData;

    public final BiographyData getBiographyData() {
        return biographyData;
    }

    public final CampData getCampData() {
        return campData;
    }

    public final Gson getGson() {
        return gson;
    }

    /**
     * Builds the asset path from the upper-cased code, so "de" gives data/ikz_DE.json. It then
     * reads the whole file as UTF-8 and parses the same text twice, once for each model class. A
     * null lang throws before any asset is opened.
     */
    public final void loadContentForLanguage(String lang) {
        String upper = lang.toUpperCase();

        String fileName = "data/ikz_" + upper + ".json";

        Application application = ContextHelper.getApplication();
        // A null from ContextHelper.getApplication() fails here, before any asset is opened.
        if (application == null) {
            throw new NullPointerException();
        }

        InputStream input;
        try {
            input = application.getAssets().open(fileName);
        } catch (IOException e) {
            // The IOException escapes without a throws clause, and neither field has been changed
            // yet.
            throw sneakyThrow(e);
        }
        InputStreamReader inputStreamReader = new InputStreamReader(input, Charsets.UTF_8);

        String text;
        BufferedReader readText = new BufferedReader(inputStreamReader, 8192);
        try {
            text = TextStreamsKt.readText(readText);
        } catch (Throwable e) {
            CloseableKt.closeFinally(readText, e);
            throw e;
        }
        // On success the reader, and the asset stream it wraps, is closed before parsing starts.
        CloseableKt.closeFinally(readText, null);

        // campData is assigned first, so if parsing BiographyData throws, campData holds the new
        // language while biographyData keeps its old value.
        this.campData = gson.fromJson(text, CampData.class);
        this.biographyData = gson.fromJson(text, BiographyData.class);
    }

    public final void setBiographyData(BiographyData biographyData) {
        this.biographyData = biographyData;
    }

    public final void setCampData(CampData campData) {
        this.campData = campData;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception is thrown unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

    /**
     * getTypeStr returns each constant's label, which can differ from the constant name, e.g.
     * SubCamp gives "Sub Camp".
     */
    public enum CampTypes {
        Camp("Camp"),
        SubCamp("Sub Camp"),
        OnlyVisibleOnMap("Only visible on map");

        private final String typeStr;
        CampTypes(String typeStr) {
            this.typeStr = typeStr;
        }
        public final String getTypeStr() {
            return typeStr;
        }
    }

    /**
     * Every label equals its constant name except SubCamp's "Sub Camp". Camp and SubCamp repeat
     * the labels used in CampTypes.
     */
    public enum ModuleTypes {
        Title("Title"),
        Text("Text"),
        Table("Table"),
        Gallery("Gallery"),
        Biography("Biography"),
        Audio("Audio"),
        Video("Video"),
        SubCamp("Sub Camp"),
        Camp("Camp");

        private final String typeStr;
        ModuleTypes(String typeStr) {
            this.typeStr = typeStr;
        }
        public final String getTypeStr() {
            return typeStr;
        }
    }

    /**
     * The labels are lower-case, e.g. Large gives "large", so they differ from the constant names
     * only by case.
     */
    public enum TitleSizes {

        Small("small"),
        Normal("normal"),
        Large("large");

        private final String typeStr;
        TitleSizes(String typeStr) {
            this.typeStr = typeStr;
        }
        public final String getTypeStr() {
            return typeStr;
        }
    }
}
