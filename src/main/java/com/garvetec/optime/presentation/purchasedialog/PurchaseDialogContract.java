/*
 * Defines the MVP contract between the purchase dialog screen and its presenter: the presenter
 * supplies price and discount strings and pager view models and starts purchases and queries,
 * while the view shows the resulting messages and thanks dialog.
 */
package com.garvetec.optime.presentation.purchasedialog;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;
import com.garvetec.optime.presentation.purchasedialog.pageritem.PurchaseDialogPagerItemViewType;
import com.garvetec.optime.presentation.purchasedialog.pageritem.PurchaseDialogViewModel;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Only a namespace for the two nested interfaces; it has no members of its own.
 */
public final class PurchaseDialogContract {

    public interface View extends MvpView {

        void initPrices();

        void showSubscriptionFailedMessage(int resourceId);

        void showSubscriptionNotSupportedMessage();

        void showSubscriptionOwnedMessage();

        void showNetworkProblemMessage();

        void showLaunchBillingFlowFailedMessage();

        void displayThanksDialog(@StringRes int textRes);

        void querySubscriptions ();
    }

    public interface Presenter extends MvpPresenter<View> {

        /**
         * May return null, so callers must handle a missing price.
         */
        @Nullable
        String getRemoteConfigMonthlySubscriptionPrice();

        @Nullable
        String getRemoteConfigYearlySubscriptionPrice();

        @Nullable
        String getRemoteConfigLifetimeSubscriptionPrice();

        /**
         * A second nullable set of prices for the same three plans, kept apart from the remote
         * config ones.
         */
        @Nullable
        String getGoogleMonthlySubscriptionPrice();

        @Nullable
        String getGoogleYearlySubscriptionPrice();

        @Nullable
        String getGoogleLifetimeSubscriptionPrice();

        /**
         * One nullable discount string per plan, matching the price pairs above.
         */
        @Nullable
        String getMonthlySubscriptionDiscount();

        @Nullable
        String getYearlySubscriptionDiscount();

        @Nullable
        String getLifetimeSubscriptionDiscount();

        @NotNull
        String getPurchaseButtonText();

        /**
         * Lets the view decide whether the LIFETIME plan is offered.
         */
        boolean isLifetimeAvailable();

        /**
         * Declared non-null, so callers need no null check on the list.
         */
        @NotNull
        List<PurchaseDialogViewModel> getViewModels(@NotNull PurchaseDialogPagerItemViewType viewType);

        /**
         * Needs the hosting FragmentActivity as well as the plan, which is one of MONTHLY, YEARLY
         * or LIFETIME.
         */
        void buySubscription(@NotNull FragmentActivity activity, @NotNull SubscriptionType type);

        void queryPurchases();

        void querySubscriptions ();

        /**
         * The annotation limits id to the FirebaseEvents.FirebaseEventId constants.
         */
        void logFirebaseEvent(@FirebaseEvents.FirebaseEventId @NotNull String id);

    }

}
