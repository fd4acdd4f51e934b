/*
 * Flag type whose presence makes the toggle factory build the remote downgrade-status feature.
 */
package ru.mw.identification.downgradestatus.feature

import ru.mw.featurestoggle.SimpleWalletFeatureFlag

public class DowngradeStatusFeatureFlag : SimpleWalletFeatureFlag()
