/*
 * Extensions on AnalyticsDatabase's class object that let the public companion reach the internal
 * AnalyticsDatabaseImpl and its Schema without naming them.
 */
@file:JvmName("AnalyticsDatabaseImplKt")

package ru.mw.common.analytics.db.common

import com.squareup.sqldelight.db.SqlDriver
import ru.mw.common.analytics.db.AnalyticsDatabase
import kotlin.reflect.KClass

public val KClass<AnalyticsDatabase>.schema: SqlDriver.Schema
  get() = AnalyticsDatabaseImpl.Schema

public fun KClass<AnalyticsDatabase>.newInstance(driver: SqlDriver): AnalyticsDatabase =
    AnalyticsDatabaseImpl(driver)
