/*
 * Describes one purchase dialog page: its type, gradient colour resources, image, texts and an
 * optional share URL. It is Parcelable so the pager fragment can receive it through its arguments
 * bundle. The factories return the preset pages calendar, export and noLimits, plus a promo page
 * whose texts and URL come from the caller.
 */
package com.garvetec.optime.presentation.purchasedialog.pageritem

import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.garvetec.optime.R
import com.garvetec.optime.infrastructure.utils.ResUtils
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PurchaseDialogViewModel(
	val type: PurchaseDialogPagerItemViewType,
	@ColorRes val startColor: Int,
	@ColorRes val endColor: Int,
	@DrawableRes val imageRes: Int,
	val title: String,
	val description: String,
	val shareUrl: String? = null
) : Parcelable {

	companion object {
		/**
		 * Titles and descriptions are resolved through ResUtils when the factory is called, so the
		 * parcel carries the finished strings rather than resource ids.
		 */
		fun calendar() =
			PurchaseDialogViewModel(
				PurchaseDialogPagerItemViewType.CALENDAR_INTEGRATION,
				R.color.calendar_start_color,
				R.color.calendar_end_color,
				R.drawable.ic_calendar_integration,
				ResUtils.getString(R.string.calendar_integration),
				ResUtils.getString(R.string.calendar_integration_description)
			)

		fun export() = PurchaseDialogViewModel(
			PurchaseDialogPagerItemViewType.EXPORT_DATA,
			R.color.export_start_color,
			R.color.export_end_color,
			R.drawable.ic_export_data,
			ResUtils.getString(R.string.export_data_dialog),
			ResUtils.getString(R.string.export_data_description_dialog)
		)

		fun noLimits() = PurchaseDialogViewModel(
			PurchaseDialogPagerItemViewType.NO_LIMITS,
			R.color.no_limits_start_color,
			R.color.no_limits_end_color,
			R.drawable.ic_no_limits,
			ResUtils.getString(R.string.no_limits),
			ResUtils.getString(R.string.no_limits_description)
		)

		/**
		 * This is the only factory that passes a shareUrl; the other factories keep the null
		 * default, so their pages hide the share button.
		 */
		fun promo(title: String, description: String, shareUrl: String?) = PurchaseDialogViewModel(
			PurchaseDialogPagerItemViewType.PROMO,
			R.color.promo_start_color,
			R.color.promo_end_color,
			R.drawable.ic_promo,
			title,
			description,
			shareUrl
		)
	}
}
