/*
 * Keeps one trust store of X.509 certificates and the TrustManagerFactory built from it, and uses
 * them to supply trust managers and TLS socket factories. On first use the store is created and,
 * unless it already holds the root alias, filled from bundled raw resources. certificatesByAlias
 * records which aliases this object wrote, so later replacements delete exactly those. It is also
 * the lock for reset, setCertificates, setRootCertificate and getCertificates. The root
 * certificate is kept apart, so replacing the ordinary set writes it back.
 */
package ru.mw.qiwiwallet.networking.network

import ru.mw.R
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object CertificateStore {

    /**
     * Preferred key store type; initTrustManager falls back to the platform default type when this
     * one is unavailable.
     */
    private const val androidKeyStoreType = "AndroidKeyStore"
    private const val rootAlias = "qiwi_root"
    private lateinit var trustStore: KeyStore
    private lateinit var trustManagerFactory: TrustManagerFactory
    /**
     * Kept in memory so that setCertificates and reset can write the root entry back after
     * clearing the others; it stays null until setRootCertificate is called.
     */
    private var rootCertificate: X509Certificate? = null
    private val certificatesByAlias = LinkedHashMap<String, X509Certificate>()
    /**
     * Maps each trust store alias to a raw resource holding one X.509 certificate;
     * loadBundledCertificates reads every entry.
     */
    private val rawCertificateResources = hashMapOf(
            "aaa_certificate_services" to R.raw.aaa_certificate_services,
            "wild_qiwi_com2023_2024" to R.raw.wild_qiwi_com2023_2024,
            "wild_qiwi_com2022_2023" to R.raw.wild_qiwi_com2022_2023,
            "wild_osmp_ru_2022_2023" to R.raw.wild_osmp_ru_2022_2023,
            "wild_osmp_ru2023_2024" to R.raw.wild_osmp_ru2023_2024,
            "thawteevrsaca2018" to R.raw.thawteevrsaca2018,
            "thawte_rsa_ca_2018" to R.raw.thawte_rsa_ca_2018,
            "service_qiwi_by" to R.raw.service_qiwi_by,
            "sectigo_public_code_signing_root_r46" to R.raw.sectigo_public_code_signing_root_r46,
            "sectigo_public_code_signing_ca_r36" to R.raw.sectigo_public_code_signing_ca_r36,
            "sectigo_intermediate_2030" to R.raw.sectigo_intermediate_2030,
            "root_servicen_osmp_ru" to R.raw.root_servicen_osmp_ru,
            "root256_sovest_com" to R.raw.root256_sovest_com,
            "qiwi_wildcard_2021_2022" to R.raw.qiwi_wildcard_2021_2022,
            "qiwi_wildcard_2020" to R.raw.qiwi_wildcard_2020,
            "qiwi_wildcard_2018_2019" to R.raw.qiwi_wildcard_2018_2019,
            "qiwi_code_signing_2021_2022" to R.raw.qiwi_code_signing_2021_2022,
            "qiwi_code_signing_2020_2021" to R.raw.qiwi_code_signing_2020_2021,
            "qiw_wildcard_2020_2021" to R.raw.qiw_wildcard_2020_2021,
            "pluskassaru" to R.raw.pluskassaru,
            "globalsign_root_ca_r1" to R.raw.globalsign_root_ca_r1,
            "digicerthighassuranceevrootca" to R.raw.digicerthighassuranceevrootca,
            "digicert_sha2_assured_id_code_signing_ca_2013_2028" to R.raw.digicert_sha2_assured_id_code_signing_ca_2013_2028,
            "digicert_global_root_ca" to R.raw.digicert_global_root_ca,
            "digicert_assured_id_root_ca_2006_2031" to R.raw.digicert_assured_id_root_ca_2006_2031,
            "comodorsacertificationauthority" to R.raw.comodorsacertificationauthority,
            "comodo_2014_2029" to R.raw.comodo_2014_2029,
            "comodo_2000_2020" to R.raw.comodo_2000_2020,
            "ca_sovest_com_2019" to R.raw.ca_sovest_com_2019,
            "ca_servicen_osmp_ru" to R.raw.ca_servicen_osmp_ru,
            "ca256_sovest_com" to R.raw.ca256_sovest_com,
            "alphassl_ca_sha256_g4" to R.raw.alphassl_ca_sha256_g4,
            "alphassl_ca_sha256_g2" to R.raw.alphassl_ca_sha256_g2)

    init {
        initTrustManager()
        loadBundledCertificates()
    }

    private fun loadBundledCertificates() {
        // If the store already has the root alias, none of the bundled certificates are loaded.
        if (trustStore.containsAlias(rootAlias)) {
            return
        }
        val certificates = HashMap<String, X509Certificate>()
        rawCertificateResources.forEach {
            // A resource that fails to parse, or that is not an X.509 certificate, throws here,
            // and the exception escapes object initialization.
            val certificate = AppHolder.getApplication().resources.openRawResource(it.value)
                    .use { stream -> CertificateFactory.getInstance("X.509").generateCertificate(stream) }
            certificates[it.key] = certificate as X509Certificate
        }
        setCertificates(certificates)
    }

    /**
     * Удаляет все сертификаты из хранилища
     */
    fun reset(clearRootCertificate: Boolean = false): Unit? = synchronized(certificatesByAlias) {
        // The root entry is tracked in certificatesByAlias, so it is deleted from the key store
        // here too and then rewritten below if rootCertificate is still set.
        try {
            // When clearRootCertificate is true, rootCertificate is also dropped from memory, so a
            // later setCertificates does not write it back.
            certificatesByAlias.forEach { trustStore.deleteEntry(it.key) }
            certificatesByAlias.clear()
            if (clearRootCertificate) rootCertificate = null
            // setRootCertificate rebuilds the trust managers itself.
            val root = rootCertificate
            if (root != null) setRootCertificate(root) else rebuildTrustManagers()
        } catch (e: KeyStoreException) {
            Utils.logThrowable(e)
        }
    }

    /**
     * Builds a new TLS context from the current trust managers on each call. A factory obtained
     * earlier keeps the trust managers it was built with.
     */
    fun getSslSocketFactory(): SSLSocketFactory {
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, trustManagerFactory.trustManagers, null)
        return sslContext.socketFactory
    }

    /**
     * Заменяет все сертификаты в хранилище на новые из [certificates]
     * Корневой сертификат всегда сохраняется
     */
    fun setCertificates(certificates: Map<String, X509Certificate>) {
        synchronized(certificatesByAlias) {
            // Example: with tracked aliases a and root and a new map holding only b, both a and
            // root are deleted, b is stored, and root is then written back from rootCertificate.
            try {
                certificatesByAlias.forEach { trustStore.deleteEntry(it.key) }
                certificatesByAlias.clear()
                certificates.forEach {
                    // Also clears an alias that the store holds but certificatesByAlias does not
                    // track, so the new entry replaces it.
                    if (trustStore.containsAlias(it.key)) {
                        trustStore.deleteEntry(it.key)
                    }
                    trustStore.setCertificateEntry(it.key, it.value)
                    certificatesByAlias[it.key] = it.value
                }
                rootCertificate?.apply { setRootCertificate(this) }
                initTrustManager()
            } catch (e: KeyStoreException) {
                Utils.logThrowable(e)
            }
        }
    }

    /**
     * Устанавливает корневой сертификат
     */
    fun setRootCertificate(certificate: X509Certificate) {
        synchronized(certificatesByAlias) {
            rootCertificate = certificate
            if (trustStore.containsAlias(rootAlias)) {
                trustStore.deleteEntry(rootAlias)
            }
            trustStore.setCertificateEntry(rootAlias, certificate)
            // Tracked like the other entries, so the next reset or setCertificates deletes it from
            // the key store before it is written again.
            certificatesByAlias[rootAlias] = certificate
            rebuildTrustManagers()
        }
    }

    /**
     * Assigns a freshly initialized factory instead of reusing the old one, so getTrustManager and
     * getSslSocketFactory reflect the key store as of this call.
     */
    private fun rebuildTrustManagers() {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(trustStore)
        trustManagerFactory = factory
    }


    @Synchronized
    fun initTrustManager() {
        val trustStore: KeyStore = try {
            KeyStore.getInstance(androidKeyStoreType)
        } catch (ignored: KeyStoreException) {
            KeyStore.getInstance(KeyStore.getDefaultType())
        }
        trustStore.load(null, null)
        this.trustStore = trustStore
        rebuildTrustManagers()
    }

    fun getCertificates(): List<X509Certificate> {
        // Returns a copy taken under the lock, including the root certificate when one is set.
        return synchronized(certificatesByAlias) { ArrayList(certificatesByAlias.values) }
    }

    fun getTrustManager(): X509TrustManager {
        // Takes the first trust manager and casts it; a ClassCastException results if it is not an
        // X509TrustManager.
        return trustManagerFactory.trustManagers[0] as X509TrustManager
    }
}
