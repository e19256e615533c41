/*
 * Shows one banner page and, when the card or its button is tapped, starts the matching permission
 * request or battery optimization screen. The banner arrives as an argument holding its enum
 * ordinal. onViewCreated reads it back to fill the views and to wire both click targets to
 * handleBannerAction. Each request goes through an activity result launcher registered at
 * construction. Its callback logs an analytics event, marks that banner's onboarding flag in prefs
 * as done, and reports the banner to the host HistoryActivity through OnBannerItemClickListener.
 */
package com.garvetec.optime.presentation.history.banner

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.garvetec.optime.R
import com.garvetec.optime.application.BaseApplication
import com.garvetec.optime.presentation.BaseFragment
import com.garvetec.optime.presentation.history.HistoryActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView

class HistoryBannerPagerFragment : BaseFragment() {
    /**
     * Register for permission request handler to handle permission request
     * results provided by the system.
     */
    private val storagePermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean -> onStoragePermissionResult(isGranted) }

    /**
     * Register for permission request handler to handle permission request
     * results provided by the system.
     */
    private val notificationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean -> onNotificationPermissionResult(isGranted) }

    /**
     * Register for permission request handler to handle permission request
     * results provided by the system.
     */
    private val phonePermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean -> onPhonePermissionResult(isGranted) }

    /**
     * Register for activity result handler to handle battery optimization dialog result.
     */
    private val batteryOptimizationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult -> onBatteryOptimizationResult(result) }

    /********************************************
     *                                          *
     *              LISTENERS                   *
     *                                          *
     ********************************************/

    private lateinit var onBannerClickedListener: OnBannerItemClickListener

    /********************************************
     *                                          *
     *              VIEW HELPERS                *
     *                                          *
     ********************************************/

    private fun bindBannerViews(type: BannerType) {
        // Uses view!!, so this must run only between onCreateView and onDestroyView; onViewCreated
        // is its sole caller.
        view!!.findViewById<ShapeableImageView>(R.id.bannerIcon).setImageResource(type.iconRes)
        view!!.findViewById<MaterialTextView>(R.id.bannerTitle).setText(type.titleRes)
        view!!.findViewById<MaterialTextView>(R.id.bannerDescription).setText(type.descriptionRes)
    }

    private fun bindClickListeners(type: BannerType) {
        // The card and the button both lead to handleBannerAction, so a tap anywhere on the banner
        // starts the same request.
        view!!.findViewById<MaterialCardView>(R.id.bannerRoot).setOnClickListener { view: View -> onBannerRootClick(type, view) }
        view!!.findViewById<MaterialButton>(R.id.bannerButton).setOnClickListener { view: View -> onBannerButtonClick(type, view) }
    }

    /********************************************
     *                                          *
     *             LISTENER HANDLERS            *
     *                                          *
     ********************************************/

    private fun onBannerRootClick(bannerType: BannerType, @Suppress("UNUSED_PARAMETER") view: View) {
        handleBannerAction(bannerType)
    }

    private fun onBannerButtonClick(bannerType: BannerType, @Suppress("UNUSED_PARAMETER") view: View) {
        handleBannerAction(bannerType)
    }

    /********************************************
     *                                          *
     *             PERMISSION HANDLERS          *
     *                                          *
     ********************************************/

    private fun onStoragePermissionResult(granted: Boolean) {
        if (granted) {
            firebaseEvents.logEvent("c_storage_permission_tile_grant")
        } else {
            firebaseEvents.logEvent("c_storage_permission_tile_deny")
        }
        // The flag is set whether the user granted or denied, so a denial still counts as
        // onboarded; the host is then told which banner finished.
        prefs.storagePermissionOnboardedStatus = true
        onBannerClickedListener.onBannerItemClicked(BannerType.StoragePermission)
    }

    private fun onBatteryOptimizationResult(result: ActivityResult) {
        // Only RESULT_OK and RESULT_CANCELED are logged; any other code logs nothing but still
        // sets the onboarded flag and notifies the host.
        if (result.resultCode == Activity.RESULT_OK) {
            firebaseEvents.logEvent("c_lockscreen_fix_tile_grant")
        } else if (result.resultCode == Activity.RESULT_CANCELED) {
            firebaseEvents.logEvent("c_lockscreen_fix_tile_deny")
        }
        prefs.lockscreenFixOnboardedStatus = true
        onBannerClickedListener.onBannerItemClicked(BannerType.BatteryOptimization)
    }

    private fun onNotificationPermissionResult(granted: Boolean) {
        if (granted) {
            firebaseEvents.logEvent("c_notification_permission_tile_grant")
        } else {
            firebaseEvents.logEvent("c_notification_permission_tile_deny")
        }
        prefs.notificationPermissionOnboardedStatus = true
        onBannerClickedListener.onBannerItemClicked(BannerType.NotificationPermission)
    }

    private fun onPhonePermissionResult(granted: Boolean) {
        if (granted) {
            firebaseEvents.logEvent("c_phone_permission_tile_grant")
        } else {
            firebaseEvents.logEvent("c_phone_permission_tile_deny")
        }
        prefs.phonePermissionOnboardedStatus = true
        onBannerClickedListener.onBannerItemClicked(BannerType.PhonePermission)
    }

    /********************************************
     *                                          *
     *             BANNER ACTION HANDLERS       *
     *                                          *
     ********************************************/

    private fun handleBannerAction(type: BannerType) {
        // Each branch logs the tap before launching, and the matching launcher callback handles
        // the answer later, once the system UI closes.
        when (type) {
            // POST_NOTIFICATIONS exists from API 33; on older devices this branch does nothing, so
            // no event is logged, no result callback runs and the host is not notified.
            BannerType.NotificationPermission -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // requires android 13 or greater
                firebaseEvents.logEvent("c_notification_permission_tile_ok")
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
            BannerType.PhonePermission -> {
                firebaseEvents.logEvent("c_phone_permission_tile_ok")
                phonePermissionLauncher.launch(Manifest.permission.READ_PHONE_STATE)
            }
            // The battery optimization settings actions need API 23; below that the tap has no
            // effect.
            BannerType.BatteryOptimization -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                firebaseEvents.logEvent("c_lockscreen_fix_tile_ok")
                // The package: URI names this app, so the system dialog asks about exempting only
                // this package.
                val intent: Intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                        Uri.parse("package:" + BaseApplication.getInstance().packageName))
                // If no activity handles the per-package request, this falls back to the general
                // battery optimization settings list. Both go through the same launcher, so
                // onBatteryOptimizationResult runs either way.
                if (intent.resolveActivity(requireActivity().packageManager) != null) {
                    batteryOptimizationLauncher.launch(intent)
                } else {
                    batteryOptimizationLauncher.launch(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
                }
            }
            BannerType.StoragePermission -> {
                firebaseEvents.logEvent("c_storage_permission_tile_ok")
                // READ_EXTERNAL_STORAGE is requested on every API level here, unlike the
                // notification and battery branches, which check SDK_INT first.
                storagePermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
    }

    /********************************************
     *                LIFECYCLE                 *
     ********************************************/

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the fragment is attached to any other host, and
        // the assignment compiles only because HistoryActivity implements
        // OnBannerItemClickListener.
        onBannerClickedListener = context as HistoryActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.item_history_banner, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Maps the stored ordinal back to its entry, so it depends on BannerType keeping the same
        // order as when the argument was written. requireArguments throws if the fragment was
        // created without newInstance.
        val type = BannerType.values()[requireArguments().getInt(EXTRA_BANNER_TYPE)]
        bindBannerViews(type)
        bindClickListeners(type)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /********************************************
     *                  ANALYTICS               *
     ********************************************/

    override fun trackScreen() {
        // no op
    }

    /********************************************
     *                  CALLBACK                *
     ********************************************/

    interface OnBannerItemClickListener {
        /**
         * Called after a banner's request has finished and its onboarding flag is saved, with the
         * banner that produced the result.
         */
        fun onBannerItemClicked(item: BannerType)
    }

    companion object {
        private const val EXTRA_BANNER_TYPE: String = "EXTRA_BANNER_TYPE"

        fun newInstance(bannerType: BannerType) = HistoryBannerPagerFragment()
                .apply {
                    arguments = Bundle().apply {
                        // Stores the ordinal rather than the Parcelable enum; onViewCreated reads
                        // it back by index into BannerType.values().
                        putInt(EXTRA_BANNER_TYPE, bannerType.ordinal)
                    }
                }
    }
}
