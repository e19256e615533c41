/*
 * Selects whether statistics are shown per activity or per category.
 */
package com.garvetec.optime.presentation.statistics;

public enum StatsDataType
{
    Activities,
    Categories
}
