package renlemex

import ru.mw.featurestoggle.SimpleWalletFeatureFlag

/**
 * feature flag для разграничения работы с Мегафоном через v1 и через v2 API.
 **/
class CalnoRelFeatureFlag : SimpleWalletFeatureFlag()
