package app.crypto;

import com.google.crypto.tink.daead.b_2;
import com.google.crypto.tink.hybrid.c_2;
import com.google.crypto.tink.prf.e_2;
import com.google.crypto.tink.proto.p4_2;
import com.google.crypto.tink.signature.n_2;
import com.google.crypto.tink.streamingaead.f_2;

import java.security.GeneralSecurityException;

@Deprecated
public final class TinkConfig {
    @Deprecated
    public static final p4_2 TINK_1_0_0_TEMPLATE = p4_2.G2().K1(c_2.c).K1(n_2.g).Y1("TINK_1_0_0").build();
    @Deprecated
    public static final p4_2 TINK_1_1_0_TEMPLATE = p4_2.G2().K1(c_2.d).K1(n_2.h).K1(b_2.b).K1(f_2.c).Y1("TINK_1_1_0").build();
    @Deprecated
    public static final p4_2 TINK_TEMPLATE = p4_2.G2().K1(c_2.e).K1(n_2.i).K1(b_2.c).K1(f_2.d).Y1("TINK").build();

    /**
     * Kept only as an alias, so both entry points register the same set.
     */
    @Deprecated
    public static void registerAll() throws GeneralSecurityException {
        registerConfigs();
    }

    /**
     * A GeneralSecurityException from any registration propagates at once, and the calls after it
     * in this list are skipped.
     */
    public static void registerConfigs() throws GeneralSecurityException {
        b_2.b();
        c_2.b();
        e_2.a();
        n_2.b();
        f_2.b();
    }
}
