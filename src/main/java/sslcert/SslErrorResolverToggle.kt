package sslcert

import com.valrilix.featuretoggle.FeatureFactory

/** Makes the SSL error resolver from the russian_certificate flag. */
class SslErrorResolverToggle : FeatureFactory<SslErrorResolver, SslResolverFeatureFlag>() {
    override fun createDefault(): SslErrorResolver = DefaultSslErrorResolver()
    override fun createFeature(flag: SslResolverFeatureFlag): SslErrorResolver = RussianCertificateResolver()
}
