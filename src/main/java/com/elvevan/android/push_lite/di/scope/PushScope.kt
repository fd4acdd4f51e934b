/*
 * Custom javax.inject scope annotation for Dagger bindings, kept at runtime.
 */
package com.elvevan.android.push_lite.di.scope

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PushScope
