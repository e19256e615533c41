/*
 * MVP contract for a purchase dialog pager page: an empty view and a presenter that assigns or
 * deletes the share discount.
 */
package com.garvetec.optime.presentation.purchasedialog.pageritem;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public final class PurchaseDialogPagerItemContract {

    public interface View extends MvpView {

    }

    public interface Presenter extends MvpPresenter<View> {

        void deleteDiscountForShare();

        void assignDiscountForShare();

    }

}
