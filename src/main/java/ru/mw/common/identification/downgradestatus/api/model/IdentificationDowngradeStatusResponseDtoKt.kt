/*
 * Module-internal string constants, each equal to its own name; JvmName sets the Java facade class
 * that holds them.
 */
@file:JvmName("IdentificationDowngradeStatusResponseDtoKt")

package ru.mw.common.identification.downgradestatus.api.model

internal const val IN_PROGRESS = "IN_PROGRESS"

internal const val CONFIRMATION_REQUIRED = "CONFIRMATION_REQUIRED"

internal const val FAIL = "FAIL"

internal const val SUCCESS = "SUCCESS"
