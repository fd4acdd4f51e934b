package ru.mw.featurestoggle

import app.deeplink.transform.DeeplinkTransformerFeatureFlag

/**
 * The flag of "user_rating" (FlagLookupRegistry), which RatingRouterProvider shares with
 * DeeplinkTransformerToggle: the one class the key's flag is read into.
 */
typealias RatingRouterTestFlag = DeeplinkTransformerFeatureFlag
