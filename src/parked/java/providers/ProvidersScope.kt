package providers

import app.di2.e_2
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Runtime retention keeps the annotation visible to reflection while the app runs.
 */
@e_2
@Retention(AnnotationRetention.RUNTIME)
annotation class ProvidersScope
