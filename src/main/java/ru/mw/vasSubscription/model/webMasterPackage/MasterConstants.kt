/*
 * Alias sent with both the subscription and terms requests.
 */
package ru.mw.vasSubscription.model.webMasterPackage

const val VAS_ALIAS = "qvc-master"
