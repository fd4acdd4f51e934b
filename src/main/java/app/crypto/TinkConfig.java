/*
 * Groups Tink primitive registrations. Three prebuilt RegistryConfig constants each merge several
 * per-primitive configs under a config name. registerConfigs registers the deterministic AEAD,
 * hybrid, PRF, signature and streaming AEAD key managers with Tink's registry. registerAll is a
 * deprecated alias that only forwards, so calling either one has the same effect.
 */
package app.crypto;

import com.google.crypto.tink.daead.DeterministicAeadConfig;
import com.google.crypto.tink.hybrid.HybridConfig;
import com.google.crypto.tink.prf.PrfConfig;
import com.google.crypto.tink.proto.RegistryConfig;
import com.google.crypto.tink.signature.SignatureConfig;
import com.google.crypto.tink.streamingaead.StreamingAeadConfig;

import java.security.GeneralSecurityException;

@Deprecated
public final class TinkConfig {
    @Deprecated
    public static final RegistryConfig TINK_1_0_0_TEMPLATE = RegistryConfig.newBuilder().mergeFrom(HybridConfig.TINK_1_0_0).mergeFrom(SignatureConfig.TINK_1_0_0).setConfigName("TINK_1_0_0").build();
    @Deprecated
    public static final RegistryConfig TINK_1_1_0_TEMPLATE = RegistryConfig.newBuilder().mergeFrom(HybridConfig.TINK_1_1_0).mergeFrom(SignatureConfig.TINK_1_1_0).mergeFrom(DeterministicAeadConfig.TINK_1_1_0).mergeFrom(StreamingAeadConfig.TINK_1_1_0).setConfigName("TINK_1_1_0").build();
    @Deprecated
    public static final RegistryConfig TINK_TEMPLATE = RegistryConfig.newBuilder().mergeFrom(HybridConfig.LATEST).mergeFrom(SignatureConfig.LATEST).mergeFrom(DeterministicAeadConfig.LATEST).mergeFrom(StreamingAeadConfig.LATEST).setConfigName("TINK").build();

    @Deprecated
    public static void registerAll() throws GeneralSecurityException {
        registerConfigs();
    }

    public static void registerConfigs() throws GeneralSecurityException {
        // If any register call fails, it throws GeneralSecurityException and the calls after it
        // are skipped, so registration can stop partway. PRF is registered here although none of
        // the templates above includes it.
        DeterministicAeadConfig.register();
        HybridConfig.register();
        PrfConfig.register();
        SignatureConfig.register();
        StreamingAeadConfig.register();
    }
}
