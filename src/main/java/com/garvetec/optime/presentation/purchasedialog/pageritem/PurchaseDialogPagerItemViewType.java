/*
 * The four kinds of pager page the purchase dialog can show; getAll returns them in declaration
 * order.
 */
package com.garvetec.optime.presentation.purchasedialog.pageritem;

public enum PurchaseDialogPagerItemViewType {

    NO_LIMITS, CALENDAR_INTEGRATION, EXPORT_DATA, PROMO;

    public static final PurchaseDialogPagerItemViewType[] getAll() {
        return new PurchaseDialogPagerItemViewType[]{NO_LIMITS, CALENDAR_INTEGRATION, EXPORT_DATA, PROMO};
    }

}
