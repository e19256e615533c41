/*
 * Enumerates the banners the history screen can show, pairing each with an icon, a title string
 * and a description string resource. Entry order matters: the pager adapter builds item ids from
 * the ordinal, and the fragment passes the banner around as its ordinal.
 */
package com.garvetec.optime.presentation.history.banner

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.garvetec.optime.R
import kotlinx.android.parcel.Parcelize

/**
 * Represents the different banner types.
 */
@Parcelize
enum class BannerType(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int
) : Parcelable {
    NotificationPermission(R.drawable.ic_notification_permission_banner, R.string.notification_permission_title, R.string.notification_permission_description),
    PhonePermission(R.drawable.ic_prize_1, R.string.onboarding_tile_phone_permission, R.string.onboarding_tile_phone_permission_desc),
    BatteryOptimization(R.drawable.ic_prize_2, R.string.onboarding_tile_lockscreen_fix, R.string.onboarding_tile_lockscreen_fix_desc),
    StoragePermission(R.drawable.ic_storage_permission_banner, R.string.storage_permission_banner_title, R.string.storage_permission_banner_description);
}
