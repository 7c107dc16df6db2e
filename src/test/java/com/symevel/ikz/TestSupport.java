package com.symevel.ikz;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.sun.net.httpserver.HttpServer;
import com.symevel.ikz.utils.LocaleManager;
import com.symevel.ikz.utils.Prefs;
import com.symevel.ikz.utils.downloader.UnzipData;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import de.ikz.lichterfelde.satellitecamps.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app the way Android does and drives it like a user. */
final class TestSupport {
    /** The media files that the bundled content names. */
    static final String[] ASSETS = {
        "images/c1.jpg", "images/c1s.jpg", "images/c2.jpg", "images/c3.jpg", "images/c8.jpg", "images/c9.jpg",
        "images/g1.jpg", "images/g2.jpg", "images/g3.jpg", "images/g4.jpg", "images/b1.jpg", "images/b2.jpg",
        "images/p1.jpg", "images/p2.jpg", "sounds/a1.mp3", "movies/v1.mp4"};

    private TestSupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The assets zip: a small picture for each image and placeholder bytes for sound and movie. */
    static byte[] assetsZip() throws IOException {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : ASSETS) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(name.startsWith("images/") ? png.toByteArray() : name.getBytes());
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** Serves the zip on this machine and points the app's assets URL setting at it. */
    static HttpServer serveAssets(byte[] zip) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/assets.zip", exchange -> {
            exchange.sendResponseHeaders(200, zip.length);
            try (OutputStream body = exchange.getResponseBody()) {
                // Half, a pause longer than the app's progress interval, then the rest.
                body.write(zip, 0, zip.length / 2);
                body.flush();
                Thread.sleep(3500);
                body.write(zip, zip.length / 2, zip.length - zip.length / 2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        server.start();
        new Prefs(app()).setAssetsUrl("http://localhost:" + server.getAddress().getPort() + "/assets.zip");
        return server;
    }

    /** Lets the system bind the downloader's service, as Android does for the app. */
    static void bindDownloadService() {
        Service service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        ComponentName name = new ComponentName(app(), FileDownloadService.SeparateProcessService.class);
        shadowOf(app()).setComponentNameAndServiceForBindService(name, service.onBind(new Intent().setComponent(name)));
    }

    /** The state after a finished first start: the zip unzipped and both marks set. */
    static void installAssets() throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(assetsZip()))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(UnzipData.unzipPath(), entry.getName());
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    zip.transferTo(out);
                }
            }
        }
        Prefs prefs = new Prefs(app());
        prefs.setSuccessfullyDownloadedAssets(true);
        prefs.setAssetUnzipSuccess(true);
    }

    /**
     * Starts the manifest's launcher activity and the MainActivity it hands over to. The language settings
     * that LocaleManager keeps from an earlier test's application, and the default locale they
     * set, are dropped first.
     */
    static MainActivity start() {
        LocaleManager.mSharedPreference = null;
        Locale.setDefault(Resources.getSystem().getConfiguration().getLocales().get(0));
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity launcher;
        try {
            launcher = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class), launch).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Intent next = shadowOf(launcher).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        return main;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main thread until the condition holds, for up to 20 seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    /** The fragment the navigation host shows. */
    static Fragment shown(MainActivity main) {
        return main.getNavHost().getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Taps the bottom menu's entry. */
    static void openMenu(MainActivity main, int itemId) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(itemId);
        idle();
    }

    /** Lays the list out tall enough that every row is bound. */
    static RecyclerView layOut(RecyclerView list) {
        list.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(20000, EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The row at the position of the shown fragment's list, scrolled into view. */
    static View row(MainActivity main, int position) {
        RecyclerView list = shown(main).requireView().findViewById(R.id.list);
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of the visible text views and buttons under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
