/*
 * Presenter for the purchase dialog that connects a BillingManager, Firebase Remote Config,
 * analytics events and Prefs to a Mosby view. attachView registers the presenter as the billing
 * callback and starts billing initialisation, and detachView removes the init callback. Billing
 * outcomes arrive through the BillingCallback methods and reach the view only while it is
 * attached. Prices are built either from Play product details or read as strings from remote
 * config. getViewModels orders the pager pages by the requested first item and can put a promo
 * page in front.
 */
package com.garvetec.optime.presentation.purchasedialog

import android.annotation.SuppressLint
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.garvetec.optime.R
import com.garvetec.optime.infrastructure.analytics.FirebaseEvents
import com.garvetec.optime.infrastructure.data.Prefs
import com.garvetec.optime.infrastructure.utils.Logger
import com.garvetec.optime.infrastructure.utils.ResUtils
import com.garvetec.optime.infrastructure.utils.Util
import com.garvetec.optime.presentation.inappbilling.billingcallback.BillingCallback
import com.garvetec.optime.presentation.inappbilling.billingmanager.BillingManager
import com.garvetec.optime.presentation.purchasedialog.pageritem.PurchaseDialogPagerItemViewType
import com.garvetec.optime.presentation.purchasedialog.pageritem.PurchaseDialogViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class PurchaseDialogPresenter @Inject constructor(private val billingManager: BillingManager, private val remoteConfig: FirebaseRemoteConfig, private val firebaseEvents: FirebaseEvents, private val prefs: Prefs)
    : MvpBasePresenter<PurchaseDialogContract.View>(), PurchaseDialogContract.Presenter, BillingCallback {

    /**
     * These three pages are created once per presenter and the same instances are reused in every
     * list built by getViewModels.
     */
    private val noLimitsViewModel: PurchaseDialogViewModel = PurchaseDialogViewModel.noLimits()
    private val calendarViewModel: PurchaseDialogViewModel = PurchaseDialogViewModel.calendar()
    private val exportViewModel: PurchaseDialogViewModel = PurchaseDialogViewModel.export()

    @SuppressLint("WrongConstant")
    override fun buySubscription(activity: FragmentActivity, subscriptionType: SubscriptionType) {

        // Both analytics events are logged before the billing-availability check, so a tap is
        // recorded even when no purchase flow can start.
        val analyticsEvent = when (subscriptionType) {
            SubscriptionType.YEARLY -> "yearly_sub"
            SubscriptionType.MONTHLY -> "monthly_sub"
            SubscriptionType.LIFETIME -> "lifetime_sub"
        }

        val bundle = firebaseEvents.createAnalyticsScreenBundle(screenName)
        firebaseEvents.logEvent(analyticsEvent, bundle)
        firebaseEvents.logEvent("c_subscription_button", bundle)

        // When billing is unavailable this returns with no message to the view.
        if (!billingManager.isBillingAvailable) return

        // Lifetime is bought before the subscriptions-supported check, so it can still be
        // purchased on devices that report no subscription support.
        if (subscriptionType == SubscriptionType.LIFETIME) {
            billingManager.buySubscription(activity, billingManager.lifetimeSubscriptionId)
            return
        }

        if (!billingManager.areSubscriptionSuported()) {
            logSubscriptionNotSupported()
            ifViewAttached { it.showSubscriptionNotSupportedMessage() }
            return
        }

        // Only YEARLY or MONTHLY can reach this line, because LIFETIME has already returned.
        val selectedId = if (subscriptionType == SubscriptionType.YEARLY) billingManager.yearlySubscriptionId else billingManager.monthlySubscriptionId
        billingManager.buySubscription(activity, selectedId)
    }

    /**
     * Undoes the initBilling registration made in attachView.
     */
    override fun detachView() {
        super.detachView()
        billingManager.removeInitCallback()
    }

    override fun getGoogleLifetimeSubscriptionPrice(): String? {

        // Lifetime is priced from oneTimePurchaseOfferDetails, not from subscription offers, and
        // returns null when the product or offer is absent.
        val subsDetails: ProductDetails? = billingManager.subscriptions.firstOrNull { it.productId == billingManager.lifetimeSubscriptionId }

        val offerDetails = subsDetails?.oneTimePurchaseOfferDetails

        offerDetails?.let {
            // priceAmountMicros counts millionths of the currency unit, and the code is joined to
            // the amount with no space. For example, 4990000 micros in EUR gives "EUR4.99", and
            // 5000000 gives "EUR5.0".
            return "${it.priceCurrencyCode}${it.priceAmountMicros / 1000000.0}"
        }

        return null
    }

    override fun getGoogleMonthlySubscriptionPrice(): String? {
        val subsDetails: ProductDetails? = billingManager.subscriptions.firstOrNull { it.productId == billingManager.monthlySubscriptionId }
        // Reads only the first offer and the first pricing phase of that offer.
        val priceInfo: ProductDetails.PricingPhase? = subsDetails?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)

        priceInfo?.let {
            return "${it.priceCurrencyCode}${it.priceAmountMicros / 1000000.0}"
        }

        return null
    }

    override fun getGoogleYearlySubscriptionPrice(): String? {
        val subsDetails: ProductDetails? = billingManager.subscriptions.firstOrNull { it.productId == billingManager.yearlySubscriptionId }
        val priceInfo: ProductDetails.PricingPhase? = subsDetails?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)

        // Dividing micros by 120000 is the same as dividing by 12 months and then by 10000 to get
        // hundredths. For example, 59990000 / 120000 = 499.92, which rounds to 500, and 500 /
        // 100.0 gives "USD5.0".
        priceInfo?.let {
            // Yearly price per month, rounded to two decimals
            return "${it.priceCurrencyCode}${Math.round(it.priceAmountMicros / 120000.0) / 100.0}"
        }

        return null
    }


    override fun getLifetimeSubscriptionDiscount(): String {
        // The share price applies only if the user has the shared flag and the share key holds a
        // value. Otherwise the standard key is used, even if it is empty.
        if (prefs.sharedForDiscount && !remoteConfig.getString("lifetime_share_sub_discount").isNullOrEmpty()) {
            return remoteConfig.getString("lifetime_share_sub_discount")
        }

        return remoteConfig.getString("lifetime_sub_discount")
    }

    override fun getMonthlySubscriptionDiscount(): String {
        return remoteConfig.getString("monthly_sub_discount")
    }

    override fun getPurchaseButtonText(): String {
        val text = remoteConfig.getString("purchase_button_text")
        // An empty remote-config value falls back to the bundled string resource.
        if (text.isEmpty()) {
            return ResUtils.getString(R.string.unlock_my_quality_time)
        }

        return text
    }

    override fun getRemoteConfigLifetimeSubscriptionPrice(): String {
        if (prefs.sharedForDiscount && !remoteConfig.getString("lifetime_share_sub_price").isNullOrEmpty()) {
            return remoteConfig.getString("lifetime_share_sub_price")
        }

        return remoteConfig.getString("lifetime_sub_price")
    }

    override fun getRemoteConfigMonthlySubscriptionPrice(): String {
        return remoteConfig.getString("monthly_sub_price")
    }

    override fun getRemoteConfigYearlySubscriptionPrice(): String {
        return remoteConfig.getString("yearly_sub_price")
    }

    /**
     * For example, EXPORT_DATA gives export, noLimits, calendar. Any other type, including
     * noLimits itself, uses the default order.
     */
    override fun getViewModels(firstItemType: PurchaseDialogPagerItemViewType): List<PurchaseDialogViewModel> {
        val viewModels: MutableList<PurchaseDialogViewModel> = when (firstItemType) {
            PurchaseDialogPagerItemViewType.CALENDAR_INTEGRATION -> mutableListOf(calendarViewModel, noLimitsViewModel, exportViewModel)
            PurchaseDialogPagerItemViewType.EXPORT_DATA -> mutableListOf(exportViewModel, noLimitsViewModel, calendarViewModel)
            else -> mutableListOf(noLimitsViewModel, calendarViewModel, exportViewModel)
        }

        val promoTitle = remoteConfig.getString("promo_title")
        val promoDescription = remoteConfig.getString("promo_description")
        val promoShareUrl = remoteConfig.getString("promo_share_url")

        // The promo page is inserted at index 0 only when both title and description are
        // non-empty. The share URL may be empty.
        if (promoTitle.isNotEmpty() && promoDescription.isNotEmpty()) {
            viewModels.add(0, PurchaseDialogViewModel.promo(promoTitle, promoDescription, promoShareUrl))
        }

        return viewModels
    }

    override fun getYearlySubscriptionDiscount(): String {
        return remoteConfig.getString("yearly_sub_discount")
    }

    override fun isLifetimeAvailable() = remoteConfig.getBoolean("lifetime_enabled")

    override fun logFirebaseEvent(eventId: String) {
        firebaseEvents.logEvent(eventId)
    }

    /**
     * This and the following callbacks update the view only if one is attached. If none is, the
     * event is dropped.
     */
    override fun onBillingUnavailable() {
        ifViewAttached { it.showNetworkProblemMessage() }
    }

    override fun onItemAlreadyOwned() {
        ifViewAttached { it.showSubscriptionOwnedMessage() }
    }

    override fun onLaunchBillingFlowError() {
        ifViewAttached { it.showLaunchBillingFlowFailedMessage() }
    }

    override fun onPurchaseFailed(errorCode: Int) {
        // The failure is logged even when no view is attached.
        logPurchaseFailure()
        ifViewAttached { it.showSubscriptionFailedMessage(errorCode) }
    }

    override fun onPurchaseSuccess(@StringRes messageRes: Int) {
        ifViewAttached { it.displayThanksDialog(messageRes) }
    }

    /**
     * Signals the view to call initPrices once the billing manager reports that product details
     * have arrived.
     */
    override fun onSkuDetailsResponse() {
        ifViewAttached { it.initPrices() }
    }

    override fun queryPurchases() {
        billingManager.queryPurchasesAsync()
    }

    override fun querySubscriptions() {
        billingManager.querySubscriptionAsync()
    }

    /**
     * super.attachView runs first so that ifViewAttached sees the view. The callback is set before
     * initBilling so that results arriving during initialisation reach this presenter.
     */
    override fun attachView(view: PurchaseDialogContract.View) {
        super.attachView(view)
        billingManager.apply {
            billingCallback = this@PurchaseDialogPresenter
            initBilling({ errorCode ->
                if (errorCode != BillingClient.BillingResponseCode.OK) {
                    Logger.error(RuntimeException("Error while initializing Billing from PurchaseDialog. Error code: $errorCode"))
                }
            })
        }
    }

    /**
     * Sends the user and device info both as an analytics event and as a warning log. A
     * RuntimeException wraps the message for the log.
     */
    private fun logPurchaseFailure() {
        val userInfos = Util.getInfosAboutUserAndDevice()
        val bundle = firebaseEvents.createUserBundle(userInfos)
        firebaseEvents.logEvent("purchase_failed", bundle)
        Logger.warn(RuntimeException("Inapp billing purchase method failed. User info: $userInfos"))
    }

    private fun logSubscriptionNotSupported() {
        val userInfos = Util.getInfosAboutUserAndDevice()
        val bundle = firebaseEvents.createUserBundle(userInfos)
        firebaseEvents.logEvent("subscriptions_not_supported", bundle)
        Logger.warn(RuntimeException("Google Play subscriptions not supported. User info: $userInfos"))
    }

    companion object {
        /**
         * Screen name put into the analytics bundle of each purchase tap.
         */
        private const val screenName = "Activity buy subscription"
    }
}
