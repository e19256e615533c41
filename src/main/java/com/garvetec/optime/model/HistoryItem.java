/*
 * Common row type for the history list; getViewType separates event rows (0) from date headers
 * (1).
 */
package com.garvetec.optime.model;

public interface HistoryItem {
    int getViewType();
}
