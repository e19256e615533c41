/*
 * The three purchasable plans; getAll returns a new array in declaration order.
 */
package com.garvetec.optime.presentation.purchasedialog;

public enum SubscriptionType {

    MONTHLY, YEARLY, LIFETIME;

    public static final SubscriptionType[] getAll() {
        return new SubscriptionType[]{MONTHLY, YEARLY, LIFETIME};
    }

}
