package com.dorratro.tt.activity

import android.annotation.SuppressLint
import android.arch.lifecycle.ViewModelProvider
import unnamed.FactoryProvider

@SuppressLint("Registered")
open class InjectActivity : NewStatisticActivity() {

    /**
     * The factory is fetched on first access and then reused for the activity's lifetime.
     */
    private val factoryDelegate = lazy { FactoryProvider.get() }

    val factory: ViewModelProvider.Factory
        /**
         * Renaming the JVM getter to factory() keeps it from clashing with the explicit
         * getFactory() below.
         */
        @JvmName("factory") get() = factoryDelegate.value

    fun getFactory(): ViewModelProvider.Factory = factory
}
