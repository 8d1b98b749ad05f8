/* Stand-in for GrowingIO's marker of methods its bytecode instrumentation changed (see VdsAgent). */
package com.growingio.android.sdk.instrumentation

annotation class Instrumented
