/*
 * Navigation type that the final sign screen's view model and use cases share.
 */
package ru.mw.common.credit.sign.success

sealed class SignConditionNavigation
