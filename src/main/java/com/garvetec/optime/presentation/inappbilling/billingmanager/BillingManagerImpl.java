/*
 * Implements BillingManager on one BillingClient per instance, with the instance itself receiving
 * purchase results. initBilling connects, or reuses a ready connection; after a successful setup
 * it loads product details and owned purchases. Each load is two chained asynchronous queries,
 * subscriptions first and one-time products second, merged when both answer. Owned purchases sit
 * in the static purchases list, which each successful query replaces and each completed purchase
 * updates, and isPro and isProAndAutorenewing scan it on every call. A new purchase is
 * acknowledged, saved to SubscriptionsRepository, logged as a Firebase event and announced through
 * billingCallback.
 */
package com.garvetec.optime.presentation.inappbilling.billingmanager;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.data.repositories.SubscriptionsRepository;
import com.garvetec.optime.infrastructure.utils.Logger;
import com.garvetec.optime.infrastructure.utils.Util;
import com.garvetec.optime.presentation.inappbilling.Subscriptions;
import com.garvetec.optime.presentation.inappbilling.billingcallback.BillingCallback;
import com.garvetec.optime.presentation.inappbilling.billingcallback.SimpleBillingCallback;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Billing over the Play Billing library. Pro comes only from a purchase the store reports: a
 * purchased subscription of Subscriptions.SUBSCRIPTIONS or the one-time Subscriptions.LIFETIME.
 * The stored subscription details (SubscriptionsRepository) are written from those purchases and
 * never read back for the checks.
 */
public class BillingManagerImpl implements BillingManager, PurchasesUpdatedListener {

    public final Context context;
    public final SubscriptionsRepository subscriptionsRepository;
    public final FirebaseEvents firebaseEvents;
    public final FirebaseRemoteConfig remoteConfig;
    public final Prefs prefs;

    /**
     * Built once with this object as its PurchasesUpdatedListener; with pending purchases enabled,
     * a purchase paid later first arrives in state PENDING.
     */
    public final BillingClient billingClient;

    /**
     * Receives purchase results; the no-op SimpleBillingCallback until a screen sets itself.
     */
    public BillingCallback billingCallback = new SimpleBillingCallback();
    /**
     * Set by initBilling and answered with one response code, either from the failed setup or from
     * the purchase query that setup starts.
     */
    public Function1<Integer, Unit> initCallback;
    /**
     * True only after setup reports OK. A disconnect clears it, and only a later initBilling
     * starts a new connection.
     */
    public boolean billingAvailable;

    /**
     * Owned purchases (subscriptions and one-time products) from the store's last answer to any
     * instance: the application, the purchase dialog and the widget each get their own manager,
     * and all of them must see a purchase made in the dialog.
     */
    public static List<Purchase> purchases = new ArrayList<>();
    /**
     * Per instance, unlike purchases; each product-details answer replaces the whole list.
     */
    public List<ProductDetails> subscriptions = new ArrayList<>();

    @Inject
    public BillingManagerImpl(Context context,
                              SubscriptionsRepository subscriptionsRepository,
                              FirebaseEvents firebaseEvents,
                              FirebaseRemoteConfig remoteConfig,
                              Prefs prefs) {
        this.context = context;
        this.subscriptionsRepository = subscriptionsRepository;
        this.firebaseEvents = firebaseEvents;
        this.remoteConfig = remoteConfig;
        this.prefs = prefs;
        billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases()
                .build();
    }

    @Override
    public void initBilling(Function1<Integer, Unit> initCallback) {
        this.initCallback = initCallback;

        // A ready client skips setup and only reloads purchases, so product details are not
        // fetched again on this path.
        if (billingClient.isReady()) {
            queryPurchases(true);
            return;
        }

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                onBillingSetupResult(billingResult);
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect only clears the flag; initCallback is not told.
                billingAvailable = false;
            }
        });
    }

    private void onBillingSetupResult(BillingResult billingResult) {
        // On OK, queryPurchases answers the init callback later, once purchases are loaded; the
        // product-details query runs alongside and reports through billingCallback instead.
        billingAvailable = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
        if (billingAvailable) {
            querySubscriptionAsync();
            queryPurchases(true);
        } else {
            // On failure the code and debug message are logged, then the same non-OK code goes to
            // the init callback.
            firebaseEvents.logEvent(FirebaseEvents.FirebaseEventId.BILLING_NOT_INITIALIZED,
                    firebaseEvents.composeSubscriptionErrorBundle(billingResult.getResponseCode(), billingResult.getDebugMessage()));
            notifyInitCallback(billingResult.getResponseCode());
        }
    }

    private void notifyInitCallback(int responseCode) {
        // removeInitCallback may have cleared the callback before an asynchronous answer arrives.
        if (initCallback != null) {
            initCallback.invoke(responseCode);
        }
    }

    @Override
    public void removeInitCallback() {
        initCallback = null;
    }

    @Override
    public BillingCallback getBillingCallback() {
        return billingCallback;
    }

    @Override
    public void setBillingCallback(BillingCallback billingCallback) {
        this.billingCallback = billingCallback;
    }

    @Override
    public boolean isBillingAvailable() {
        return billingAvailable;
    }

    @Override
    public boolean areSubscriptionSuported() {
        // Asked of the client on every call; any code other than OK counts as unsupported.
        return billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode()
                == BillingClient.BillingResponseCode.OK;
    }

    @Override
    public void queryPurchasesAsync() {
        // false here because only the initBilling paths answer the init callback, so this refresh
        // is silent.
        queryPurchases(false);
    }

    /**
     * Subscriptions and one-time products are asked for one after the other; the owned purchases
     * are replaced only when both answers are OK.
     */
    private void queryPurchases(boolean answerInitCallback) {
        // The one-time query starts only inside the subscription query's answer, and both results
        // reach onPurchasesQueried whatever the first code was.
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                (subsResult, subsPurchases) -> billingClient.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                        (inappResult, inappPurchases) -> onPurchasesQueried(subsResult, subsPurchases, inappResult, inappPurchases, answerInitCallback)));
    }

    private void onPurchasesQueried(BillingResult subsResult, List<Purchase> subsPurchases,
                                    BillingResult inappResult, List<Purchase> inappPurchases,
                                    boolean answerInitCallback) {
        // The subscription code wins whenever it is not OK. Example: SUBS SERVICE_UNAVAILABLE with
        // INAPP OK gives SERVICE_UNAVAILABLE, so the previous purchases stay and the init callback
        // receives that code.
        int responseCode = subsResult.getResponseCode() != BillingClient.BillingResponseCode.OK
                ? subsResult.getResponseCode()
                : inappResult.getResponseCode();

        if (responseCode == BillingClient.BillingResponseCode.OK) {
            // Subscriptions come first, then one-time products, in a new list swapped in whole;
            // this class never changes the shared list in place.
            List<Purchase> owned = new ArrayList<>(subsPurchases);
            owned.addAll(inappPurchases);
            purchases = owned;
            for (Purchase purchase : owned) {
                // Every owned purchase goes through the acknowledgement check, so one whose
                // earlier acknowledgement failed is retried on the next successful query.
                acknowledgeIfNeeded(purchase);
            }
            // Recomputed from the list just stored, so the saved autorenew status follows each
            // successful refresh.
            updateSubscriptionAutorenewal();
        }

        // The callback gets the code even on failure, when the old purchases were kept.
        if (answerInitCallback) {
            notifyInitCallback(responseCode);
        }
    }

    /**
     * Keeps the stored autorenew status in line with what the store reports (true also for the
     * lifetime product).
     */
    private void updateSubscriptionAutorenewal() {
        boolean autoRenewing = isProAndAutorenewing();
        // The repository is written only when the value changes, so repeated identical answers
        // leave it alone.
        if (autoRenewing != subscriptionsRepository.getSubscriptionAutorenewStatus()) {
            subscriptionsRepository.updateSubscriptionAutorenewal(autoRenewing);
        }
    }

    /**
     * A purchase not acknowledged within three days is refunded by the store.
     */
    private void acknowledgeIfNeeded(Purchase purchase) {
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED || purchase.isAcknowledged()) return;

        billingClient.acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                billingResult -> {
                    // A failure is only logged; the purchase stays unacknowledged until a later
                    // query retries it.
                    if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        Logger.error(new RuntimeException("Acknowledging purchase failed. Error code: " + billingResult.getResponseCode()));
                    }
                });
    }

    /**
     * A query may hold products of one type only, so subscriptions and the lifetime product are
     * asked for separately.
     */
    @Override
    public void querySubscriptionAsync() {
        List<QueryProductDetailsParams.Product> subscriptionProducts = new ArrayList<>();
        subscriptionProducts.add(product(getMonthlySubscriptionId(), BillingClient.ProductType.SUBS));
        subscriptionProducts.add(product(getYearlySubscriptionId(), BillingClient.ProductType.SUBS));

        List<QueryProductDetailsParams.Product> oneTimeProducts = new ArrayList<>();
        oneTimeProducts.add(product(getLifetimeSubscriptionId(), BillingClient.ProductType.INAPP));

        // Chained like queryPurchases: the one-time query starts inside the subscription answer,
        // and both results reach onProductDetailsQueried.
        billingClient.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(subscriptionProducts).build(),
                (subsResult, subsDetails) -> billingClient.queryProductDetailsAsync(
                        QueryProductDetailsParams.newBuilder().setProductList(oneTimeProducts).build(),
                        (inappResult, inappDetails) -> onProductDetailsQueried(subsResult, subsDetails, inappResult, inappDetails)));
    }

    private static QueryProductDetailsParams.Product product(String productId, String productType) {
        return QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(productType)
                .build();
    }

    private void onProductDetailsQueried(BillingResult subsResult, List<ProductDetails> subsDetails,
                                         BillingResult inappResult, List<ProductDetails> inappDetails) {
        List<ProductDetails> details = new ArrayList<>();
        // Each half is kept only when its own code is OK. Example: a failed SUBS query with an OK
        // INAPP query leaves only the lifetime product for sale, and both failing leaves an empty
        // list.
        if (subsResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            details.addAll(subsDetails);
        }
        if (inappResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            details.addAll(inappDetails);
        }
        subscriptions = details;
        // Fired even for an empty list, so receivers must read getSubscriptions rather than assume
        // details exist.
        billingCallback.onSkuDetailsResponse();
    }

    @Override
    public List<ProductDetails> getSubscriptions() {
        return subscriptions;
    }

    @Override
    public String getMonthlySubscriptionId() {
        // These ids are what querySubscriptionAsync asks for, what buySubscription matches and
        // what subscriptionEventName compares against.
        return Subscriptions.MONTHLY_NEW_TRIAL_SUBSCRIPTION;
    }

    @Override
    public String getYearlySubscriptionId() {
        return Subscriptions.YEARLY_NEW_TRIAL_SUBSCRIPTION;
    }

    @Override
    public String getLifetimeSubscriptionId() {
        return Subscriptions.LIFETIME;
    }

    /**
     * Starts the store's purchase screen for a product whose details the store has reported; the
     * result arrives in onPurchasesUpdated.
     */
    @Override
    public void buySubscription(Activity activity, String productId) {
        ProductDetails productDetails = null;
        // Linear search by product id; if the id appeared twice, the last match would be used.
        for (ProductDetails details : subscriptions) {
            if (details.getProductId().equals(productId)) {
                productDetails = details;
            }
        }
        // No details means querySubscriptionAsync has not answered yet or did not return this
        // product, so no purchase screen can start.
        if (productDetails == null) {
            billingCallback.onLaunchBillingFlowError();
            return;
        }

        BillingFlowParams.ProductDetailsParams.Builder productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails);
        // getSubscriptionOfferDetails is null for a one-time product, so lifetime launches without
        // an offer token; a subscription uses the first listed offer.
        List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
        if (offers != null && !offers.isEmpty()) {
            productParams.setOfferToken(offers.get(0).getOfferToken());
        }
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(productParams.build()))
                .build();

        BillingResult result = billingClient.launchBillingFlow(activity, flowParams);
        // OK here only means the store's screen opened; the purchase result comes later through
        // onPurchasesUpdated.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            billingCallback.onLaunchBillingFlowError();
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> updatedPurchases) {
        int responseCode = billingResult.getResponseCode();
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                // An OK result may still carry no list; each reported purchase is handled on its
                // own.
                if (updatedPurchases != null) {
                    for (Purchase purchase : updatedPurchases) {
                        onPurchased(purchase);
                    }
                }
                break;
            // A cancelled purchase is ignored without a callback.
            case BillingClient.BillingResponseCode.USER_CANCELED:
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                billingCallback.onItemAlreadyOwned();
                break;
            // Connection and network failures share onBillingUnavailable; every other code goes to
            // onPurchaseFailed unchanged.
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.NETWORK_ERROR:
                billingCallback.onBillingUnavailable();
                break;
            default:
                billingCallback.onPurchaseFailed(responseCode);
                break;
        }
    }

    /**
     * A pending purchase (paid later) gives nothing until the store reports it purchased.
     */
    private void onPurchased(Purchase purchase) {
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) return;

        // Every held purchase with the new purchase's token is dropped before the new one is
        // appended, so a purchase reported twice is held once. Example: [B, A] plus an update for
        // B gives [A, B'].
        List<Purchase> owned = new ArrayList<>();
        for (Purchase ownedPurchase : purchases) {
            if (!ownedPurchase.getPurchaseToken().equals(purchase.getPurchaseToken())) {
                owned.add(ownedPurchase);
            }
        }
        owned.add(purchase);
        purchases = owned;
        // Acknowledged at once rather than waiting for the next purchase query.
        acknowledgeIfNeeded(purchase);

        // Only the first product id is recorded; a purchase with no products records null.
        String productId = purchase.getProducts().isEmpty() ? null : purchase.getProducts().get(0);
        subscriptionsRepository.saveSubscriptionTransactionDetails(purchase.getOrderId(), productId, purchase.getPurchaseTime());
        updateSubscriptionAutorenewal();
        // The event name comes from the same product id, so a null id is logged as a monthly
        // subscription.
        firebaseEvents.logSubscriptionEvent(subscriptionEventName(productId),
                firebaseEvents.composeSubscriptionTrackingBundle(productId, purchase.getOrderId()));

        // The same thanks message is sent for every product.
        billingCallback.onPurchaseSuccess(R.string.purchase_thanks_message);
    }

    private String subscriptionEventName(String productId) {
        // Any id other than lifetime or yearly, null included, falls through to monthly; equals is
        // called on the constant, so a null id is accepted.
        if (getLifetimeSubscriptionId().equals(productId)) {
            return FirebaseEvents.FirebaseEventId.LIFETIME_SUB;
        } else if (getYearlySubscriptionId().equals(productId)) {
            return FirebaseEvents.FirebaseEventId.YEARLY_SUB;
        }
        return FirebaseEvents.FirebaseEventId.MONTHLY_SUB;
    }

    private static boolean isProProduct(String productId) {
        // Membership in Subscriptions.SUBSCRIPTIONS or equality with LIFETIME; a product in
        // neither never grants Pro.
        return Subscriptions.SUBSCRIPTIONS.contains(productId) || Subscriptions.LIFETIME.equals(productId);
    }

    private static boolean isOwnedProPurchase(Purchase purchase) {
        // Pending purchases never count; a purchase of several products needs only one Pro product
        // among them.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) return false;
        for (String productId : purchase.getProducts()) {
            if (isProProduct(productId)) return true;
        }
        return false;
    }

    @Override
    public boolean isPro() {
        // Nothing is cached: each call scans the shared list, and an empty list, as before any
        // successful query, gives false.
        for (Purchase purchase : purchases) {
            if (isOwnedProPurchase(purchase)) return true;
        }
        return false;
    }

    /**
     * Pro for good: the lifetime product, or a subscription that renews itself.
     */
    @Override
    public boolean isProAndAutorenewing() {
        for (Purchase purchase : purchases) {
            if (!isOwnedProPurchase(purchase)) continue;
            // Example: an owned subscription whose renewal is turned off reports isAutoRenewing
            // false, so isPro is true but this returns false.
            if (purchase.isAutoRenewing() || purchase.getProducts().contains(Subscriptions.LIFETIME)) return true;
        }
        return false;
    }

    /**
     * Without Pro, fewer activities than the free limit (Util.getActivitiesLimit) may exist
     * before one more is added.
     */
    @Override
    public boolean isMoreActivitiesAllowed(List<ActivityModel> activities) {
        // With a free limit of L, a list of L-1 activities allows one more and a list of L does
        // not; with Pro, any count allows more.
        return isPro() || activities.size() < Util.getActivitiesLimit(remoteConfig);
    }

    /**
     * True when a user without Pro has more activities than the free limit.
     */
    @Override
    public boolean shouldDowngradeActivities(List<ActivityModel> activities) {
        // Strictly greater, so exactly L activities neither allows another nor calls for a
        // downgrade; with Pro this is always false.
        return !isPro() && activities.size() > Util.getActivitiesLimit(remoteConfig);
    }
}
