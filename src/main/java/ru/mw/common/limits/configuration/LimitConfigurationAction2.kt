/*
 * Sealed hierarchy with exactly two singleton actions, Submit and Dismiss.
 */
package ru.mw.common.limits.configuration

sealed class LimitConfigurationAction2 {

    object Submit : LimitConfigurationAction2()

    object Dismiss : LimitConfigurationAction2()
}
