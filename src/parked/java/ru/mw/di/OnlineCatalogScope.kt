package ru.mw.di

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * RUNTIME retention keeps the annotation visible to reflection at run time.
 */
@l8.e_2
@Retention(AnnotationRetention.RUNTIME)
annotation class OnlineCatalogScope
