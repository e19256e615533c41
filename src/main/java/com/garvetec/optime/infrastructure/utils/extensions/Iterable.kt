/*
 * Inlined at each call site together with selector; a sum past Long.MAX_VALUE wraps around without
 * error.
 */
package com.garvetec.optime.infrastructure.utils.extensions

/**
 * Sum of the Long values selector gives for the elements; 0 for none.
 */
inline fun <T> Iterable<T>.sumByLong(selector: (T) -> Long): Long {
    var sum = 0L
    for (element in this) {
        sum += selector(element)
    }
    return sum
}
