/*
 * Defines adding and aggregating events; the companion factory builds an AggregationImpl from a
 * cache and an optional looper.
 */
package com.bytedance.applog.aggregation

import android.os.Looper

interface Aggregation {
    fun add(event: AggregationEvent)
    fun aggregate(name: String, type: Int, keys: List<String>?, values: List<Number>?): EventSink

    companion object {
        /**
         * Java callers also get create(cache), which passes a null looper.
         */
        @JvmOverloads
        fun create(cache: AggregationCache, looper: Looper? = null): Aggregation = AggregationImpl(cache, looper)
    }
}
