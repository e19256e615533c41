/*
 * Logs a fixed greeting under the KOTLIN tag, or emits it once through an Observable.
 */
package com.garvetec.optime

import android.util.Log

import io.reactivex.Observable

class TestKotlin {

    fun logText() {
        Log.d("KOTLIN", "Hello World")
    }

    fun logTextObservable(): Observable<String> {
        return Observable.just("Hello World")
    }

}
