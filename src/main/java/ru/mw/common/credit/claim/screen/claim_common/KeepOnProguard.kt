package ru.mw.common.credit.claim.screen.claim_common

/**
 * Marks a class whose names the shrinker must keep (form steps and fields are read by name).
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class KeepOnProguard
