/*
 * Hosts the app's navigation and startup. It attaches a locale-adjusted base context and sets the
 * layout direction. It then wires the NavHostFragment to the action bar and the bottom navigation,
 * loads camp content for the saved language and registers geofences for camps that have a radius.
 * The bottom navigation listener sends each menu item to one top-level destination and pops that
 * destination first, so repeated taps do not stack copies. A VideoPlayer is created on the first
 * resume and paused in onPause. Results of the storage permission request go to the single
 * registered PermissionListener.
 */
package com.symevel.ikz

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.NavigationUI
import com.symevel.ikz.models.Camp
import com.symevel.ikz.models.CampData
import com.symevel.ikz.models.ContentBiography
import com.symevel.ikz.services.AppGeofenceService
import com.symevel.ikz.utils.IKZJSONReader
import com.symevel.ikz.utils.LocaleManager
import com.symevel.ikz.utils.PermissionListener
import com.symevel.ikz.utils.Prefs
import com.symevel.ikz.viewModel.AppViewModel
import com.symevel.ikz.views.video.VideoPlayer
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.ikz.lichterfelde.satellitecamps.R
import app.geofence.GeofenceHelper
import app.geofence.model.Geofence
import i.a.ContextHelper
import net.kibotu.logger.Logger
import java.util.Locale

class MainActivity : AppCompatActivity() {

    /**
     * Assigned only inside the setup block of onCreate, like navHost and ikzJsonReader.
     */
    lateinit var viewModel: AppViewModel
    lateinit var ikzJsonReader: IKZJSONReader
    lateinit var videoPlayer: VideoPlayer
    /**
     * Holds one listener only, so a later call to addPermissionListener replaces the earlier one.
     */
    var permissionListener: PermissionListener? = null
    lateinit var navHost: NavHostFragment
    var currentSubcamp: Camp? = null
    var currentCamp: Camp? = null
    var currentBiography: ContentBiography? = null

    override fun attachBaseContext(context: Context?) {
        // The activity attaches the context returned by LocaleManager.setLocale as its base, so
        // this must run here, before any resource lookups.
        super.attachBaseContext(LocaleManager.setLocale(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it applies before any view is inflated.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)

        // Set RTL layout direction for Arabic, LTR otherwise
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            val current = Locale.getDefault()
            if (current.language.equals("ar")) {
                // Setting the direction on the decor view lets child views that inherit their
                // direction follow it.
                window.decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
            } else {
                window.decorView.layoutDirection = View.LAYOUT_DIRECTION_LTR
            }
        }

        setContentView(R.layout.activity_main)

        // consumeIntent returns false, so this setup block runs on every onCreate.
        if (!consumeIntent()) {
            // The cast throws if the R.id.navHost container does not hold a NavHostFragment.
            val navHost = supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment
            // Kept in a field because onSupportNavigateUp and the bottom navigation listener read
            // it later.
            this.navHost = navHost

            // Setup the action bar with the gui
            NavigationUI.setupActionBarWithNavController(this, navHost.navController)
            NavigationUI.setupWithNavController(findViewById<BottomNavigationView>(R.id.bottomNavigation), navHost.navController)


            // create the viewModel for all fragments
            viewModel = ViewModelProviders.of(this).get(AppViewModel::class.java)
            // Observe the loading status.
            viewModel.isLoading().observe(this, Observer {
                // The observer is not active yet during onCreate. The two writes below therefore
                // reach it only as the latest value, false, once the activity starts.
                Logger.i("App IsLoading=$it")
            })

            viewModel.isLoading().value = true

            viewModel.isLoading().value = false

            this.ikzJsonReader = IKZJSONReader()

            if (LocaleManager.mSharedPreference == null) {
                // Prefs is created once and shared through LocaleManager's static field.
                LocaleManager.mSharedPreference = Prefs(this)
            }
            // The stored language is unwrapped with !!, so this throws if no language has been
            // saved.
            ikzJsonReader.loadContentForLanguage(LocaleManager.mSharedPreference!!.language!!)
            Logger.i(ikzJsonReader.campData.toString())

            // Replaces the item listener that NavigationUI.setupWithNavController installed above,
            // so the custom pop-up-to navigation below takes effect.
            findViewById<BottomNavigationView>(R.id.bottomNavigation).setOnNavigationItemSelectedListener(onNavigationItemSelectedListener)
        }

        // might be null in case no list was loaded
        ikzJsonReader.campData?.let { setUpGeofences(it) }
    }

    /**
     * A new GeofenceHelper is created for each qualifying camp. Each geofence gets the camp's
     * coordinates, its radius and localized push texts, and is stored with an empty completion
     * callback.
     */
    private fun setUpGeofences(data: CampData) {
        for (camp in data.camps) {
            // IDs that radiusForID does not list give 0 and are skipped. For example, C25 gives
            // 400, which is passed on as 400.0.
            if (radiusForID(camp.ID) != 0) {
                val geofence = Geofence(
                        camp.ID,
                        camp.lattitude,
                        camp.longitude,
                        radiusForID(camp.ID).toDouble(),
                        getString(R.string.kLocationPushTitle),
                        getString(R.string.kLocationPushBody), 1)

                //Attach Tag
                val service = AppGeofenceService::class.java
                // canonicalName is null only for local or anonymous classes, so the !! holds for
                // this top-level service class.
                geofence.tag = service.canonicalName!!

                val geofenceHelper = GeofenceHelper(this)
                geofenceHelper.store.addGeofence(geofence) {}
            }
        }
    }

    /**
     * Matches the ID exactly, including case. Any unlisted ID, such as c2 or C7, returns 0.
     */
    private fun radiusForID(s: String): Int {
        when (s) {
            "C2" -> return 2400
            "C23" -> return 1400
            "C25" -> return 400
            "C27" -> return 300
            "C4" -> return 4400
            "C6" -> return 1500
            "C1" -> return 6000
            "C5" -> return 1600

            "C41" -> return 2600
            "C42" -> return 1000
            "C43" -> return 1000
            "C44" -> return 900
            "C45" -> return 2000
            "C46" -> return 700
            "C47" -> return 2000
            "C48" -> return 600

            "C3" -> return 2000
            else -> return 0
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflates the bottom navigation menu into the options menu.
        MenuInflater(this).inflate(R.menu.menu_bottom_navigation, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Returning false stops the options menu from being shown.
        return false
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        consumeIntent()
    }

    override fun onPause() {
        super.onPause()
        // Passes the pause on to the player, the counterpart of onResume.
        videoPlayer.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The VideoPlayer is built on the first resume and kept, so a started player resumes.
        if (!::videoPlayer.isInitialized) {
        videoPlayer = VideoPlayer(findViewById(R.id.player_view), findViewById(R.id.player_parent))
        }
        videoPlayer.onResume()
    }

    /**
     * The navigation controller tries to go up first. The superclass handles it only when the
     * controller has nothing to pop.
     */
    override fun onSupportNavigateUp(): Boolean = navHost.navController.navigateUp() || super.onSupportNavigateUp()

    fun addPermissionListener(listener: PermissionListener) {
        this.permissionListener = listener
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray) {

        // Results for any other request code are ignored.
        if (requestCode == PERMISSIONS_REQUEST_WRITE_STORAGE) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.isNotEmpty()) {
                // Only the first result is checked. If several permissions were requested, the
                // first one alone decides, and a null listener means nothing happens.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionListener?.permissionGranted()
                } else {
                    permissionListener?.permissionDenied()
                }
            }
        }
    }

    private val onNavigationItemSelectedListener =
            BottomNavigationView.OnNavigationItemSelectedListener { item ->
                val builder = NavOptions.Builder()
                var navOptions: NavOptions? = null
                when (item.itemId) {
                    R.id.home -> {
                        val fragmentId = R.id.campOverviewFragment
                        // Popping inclusively up to the target before navigating means a tap on
                        // Maps while the map screen is showing leaves one map screen, not two.
                        builder.setPopUpTo(fragmentId, true)
                        navOptions = builder.build()
                        // Resolves the activity through ContextHelper. The cast throws if the
                        // current activity is not a MainActivity.
                        val activity = ContextHelper.getActivity() as MainActivity
                        activity.navHost.findNavController().navigate(fragmentId, null, navOptions)
                    }
                    R.id.maps -> {
                        val fragmentId = R.id.mapOverviewFragment
                        builder.setPopUpTo(fragmentId, true)
                        navOptions = builder.build()
                        val activity = ContextHelper.getActivity() as MainActivity
                        activity.navHost.findNavController().navigate(fragmentId, null, navOptions)
                    }
                    R.id.biographies -> {
                        val fragmentId = R.id.biographyOverviewFragment
                        builder.setPopUpTo(fragmentId, true)
                        navOptions = builder.build()
                        val activity = ContextHelper.getActivity() as MainActivity
                        activity.navHost.findNavController().navigate(fragmentId, null, navOptions)
                    }
                    R.id.options -> {
                        val fragmentId = R.id.settingsFragment
                        builder.setPopUpTo(fragmentId, true)
                        navOptions = builder.build()
                        val activity = ContextHelper.getActivity() as MainActivity
                        activity.navHost.findNavController().navigate(fragmentId, null, navOptions)
                    }
                    else -> return@OnNavigationItemSelectedListener false
                }

                // Returning true marks the tapped item as selected. Unknown ids have already
                // returned false, which leaves the selection unchanged.
                true
            }

    private fun consumeIntent(): Boolean {
        // Always returns false, so onNewIntent has no further effect.
        return false
    }

    companion object {
        /**
         * The private setter makes this read-only outside the class. The permission request must
         * use this same code for the result to be handled.
         */
        var PERMISSIONS_REQUEST_WRITE_STORAGE = 7
            private set
    }
}
