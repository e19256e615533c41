/*
 * Dagger subcomponent for the purchase dialog: it injects the dialog fragment and its pager item
 * fragments, and exposes the billing manager and both presenters, using DataAccessModule bindings.
 */
package com.garvetec.optime.presentation.purchasedialog;

import com.garvetec.optime.application.DataAccessModule;
import com.garvetec.optime.infrastructure.di.ActivityScope;
import com.garvetec.optime.presentation.inappbilling.billingmanager.BillingManager;
import com.garvetec.optime.presentation.purchasedialog.pageritem.PurchaseDialogPagerItemFragment;
import com.garvetec.optime.presentation.purchasedialog.pageritem.PurchaseDialogPagerItemPresenter;

import dagger.Subcomponent;

import org.jetbrains.annotations.NotNull;

/**
 * ActivityScope ties scoped bindings to one instance of this component, so each new instance
 * builds its own.
 */
@ActivityScope
@Subcomponent(modules = {DataAccessModule.class})
public interface PurchaseComponent {

    void inject(@NotNull PurchaseDialogFragment purchaseDialogFragment);

    void inject(@NotNull PurchaseDialogPagerItemFragment purchaseDialogPagerItemFragment);

    @NotNull
    BillingManager getBillingManager();

    @NotNull
    PurchaseDialogPresenter getPurchaseDialogPresenter();

    @NotNull
    PurchaseDialogPagerItemPresenter getPurchaseDialogPagerItemPresenter();

}
