/*
 * Sends any published object to every subscriber listening for its class, through one shared
 * PublishSubject.
 */
package com.garvetec.optime.infrastructure.utils

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Simple Reactive event publisher/subscriber.
 */
object RxBus {

    /**
     * Subscribers only receive events published after they subscribe.
     */
    private val publisher = PublishSubject.create<Any>()

    fun <T> listen(eventType: Class<T>): Observable<T> {
        return publisher.ofType(eventType)
    }

    fun publish(event: Any) {
        publisher.onNext(event)
    }
}
