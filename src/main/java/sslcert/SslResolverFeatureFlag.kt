package sslcert

import ru.mw.featurestoggle.SimpleWalletFeatureFlag

/** The russian_certificate flag: web pages may trust the Russian trusted CA. */
class SslResolverFeatureFlag : SimpleWalletFeatureFlag()
