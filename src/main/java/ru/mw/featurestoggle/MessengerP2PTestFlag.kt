/*
 * On/off feature flag with no own fields, starting disabled.
 */
package ru.mw.featurestoggle

class MessengerP2PTestFlag : SimpleWalletFeatureFlag(false)
