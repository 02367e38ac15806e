/*
 * Cold flow that emits Unit after initialDelay milliseconds, then every period milliseconds until
 * the collector cancels.
 */
package com.calldorado.base

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun tickerFlow(initialDelay: Long, period: Long): Flow<Unit> = flow {
    delay(initialDelay)
    while (true) {
        emit(Unit)
        delay(period)
    }
}
