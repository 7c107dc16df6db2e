/*
 * Replacement for the context helper library that no registry serves, under the name the app's
 * files use: it keeps the application and the activity in front, from the activity lifecycle
 * callbacks. App.onCreate starts it.
 */
package i.a;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public final class ContextHelper {
    private static Application application;
    private static Activity current;

    private ContextHelper() {
    }

    /** Starts tracking the activities of the application. */
    public static void init(Application app) {
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { current = activity; }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { current = activity; }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) {
                if (current == activity) {
                    current = null;
                }
            }
        });
    }

    /** The activity created or resumed last and not yet destroyed, or null. */
    public static Activity getActivity() {
        return current;
    }

    /** The application. */
    public static Application getApplication() {
        return application;
    }

    /** The current activity, else the application. */
    public static Context getContext() {
        return current != null ? current : application;
    }
}
