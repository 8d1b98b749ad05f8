package com.rennonix.ga.base.concurrent

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The app's thread pools. */
object ExecutorCenter {

    object Schedulers {

        private val io: ExecutorService by lazy { Executors.newCachedThreadPool() }
        private val compute: ExecutorService by lazy {
            Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors())
        }

        /** For blocking work: requests, files, the database. */
        @JvmStatic
        fun io(): ExecutorService = io

        /** For CPU work. */
        @JvmStatic
        fun compute(): ExecutorService = compute
    }
}
