/*
 * Supplies an MfoApi from BorrowMoneyModule.provideApi. Each get call goes through the static
 * provideBorrowMoney, which rejects a null module result with checkNotNullFromProvides.
 */
package app.borrowmoney.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.mfo.organizations.MfoApi;

/**
 * The scope is recorded only as metadata: this factory caches nothing, so every get call asks the
 * module again.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata(
        "ru.mw.borrowMoney.di.BorrowMoneyScope"
)
public final class ProvideBorrowMoneyFactory implements Factory<MfoApi> {
    private final BorrowMoneyModule module;

    public ProvideBorrowMoneyFactory(BorrowMoneyModule module) {
        this.module = module;
    }

    public static ProvideBorrowMoneyFactory create(BorrowMoneyModule module) {
        return new ProvideBorrowMoneyFactory(module);
    }

    public static MfoApi provideBorrowMoney(BorrowMoneyModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideApi());
    }

    @Override public MfoApi get() {
        return provideBorrowMoney(module);
    }
}
