/*
 * Computes where downloaded and unpacked asset files are kept, and carries a file name with a
 * completion percentage as a value object. equals, hashCode and toString all use both fields. The
 * setters return this, so calls can be chained.
 */
package com.symevel.ikz.utils.downloader;

import android.os.Environment;

import de.ikz.lichterfelde.satellitecamps.R;

import i.a.ContextHelper;

public class UnzipData {

    String fileName;
    int percent;

    /**
     * A boolean resource chooses between the public Downloads folder and the app's private files
     * directory. Either way the path ends in /IKZ/, e.g. <filesDir>/IKZ/.
     */
    public static String downloadPath(){

        String downloadPath;
        if (ContextHelper.getApplication().getResources().getBoolean(R.bool.use_external_storage)) {
            downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/IKZ/";
        } else {
            downloadPath = ContextHelper.getApplication().getFilesDir().getAbsolutePath() + "/IKZ/";
        }

        return downloadPath;
    }

    /**
     * Appends ikz_assets/ to downloadPath, so the same resource flag also moves this folder, e.g.
     * <filesDir>/IKZ/ikz_assets/.
     */
    public static String unzipPath(){
        String path= downloadPath();
        return path+"ikz_assets/";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Classes are compared exactly, so an instance of a subclass is never equal to a plain
        // UnzipData.
        if (o == null || UnzipData.class != o.getClass()) return false;

        UnzipData that = (UnzipData) o;

        if (percent != that.percent) return false;
        return fileName != null ? fileName.equals(that.fileName) : that.fileName == null;
    }

    public String getFileName() {
        return fileName;
    }

    public int getPercent() {
        return percent;
    }

    @Override
    public int hashCode() {
        int result = fileName != null ? fileName.hashCode() : 0;
        // Uses the usual multiply-by-31 combination, and a null fileName contributes 0, e.g. null
        // with percent 50 hashes to 50.
        result = 31 * result + percent;
        return result;
    }

    public UnzipData setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public UnzipData setPercentDone(int percent) {
        this.percent = percent;
        return this;
    }

    @Override
    public String toString() {
        return "UnzipData{" +
                "file='" + fileName + '\'' +
                ", percent=" + percent +
                '}';
    }
}
