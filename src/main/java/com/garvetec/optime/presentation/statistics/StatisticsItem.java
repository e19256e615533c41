/*
 * Abstract Parcelable base for statistics entries; declares no members itself.
 */
package com.garvetec.optime.presentation.statistics;

import android.os.Parcelable;

public abstract class StatisticsItem implements Parcelable
{
}
