/*
 * Hands out one disk executor, by default a single thread, so disk tasks run one at a time in the
 * order given.
 */
package com.sylanix.baxiang.repository.util

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** The app's background executors. */
class AppExecutors(private val diskIO: Executor = Executors.newSingleThreadExecutor()) {
    fun diskIO(): Executor = diskIO
}
