/*
 * Produces an SbpC2bFormViewModel by calling the held module's provideSbpC2bFormViewModel on every
 * get(). It keeps no instance, so sharing depends on the DoubleCheck wrapper that
 * DeleteLateSbpComponent puts around it.
 */
package ru.mw.sbp.delete_late_sbp.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.common.sbp.c2bGetPayment.viewModel.SbpC2bFormViewModel;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.sbp.c2b.di.SbpScope")
public final class DeleteLateSbpViewModelFactory implements Factory<SbpC2bFormViewModel> {
    private final SbpC2bFormModule module;

    public DeleteLateSbpViewModelFactory(SbpC2bFormModule module) {
        this.module = module;
    }

    public static DeleteLateSbpViewModelFactory create(SbpC2bFormModule module) {
        return new DeleteLateSbpViewModelFactory(module);
    }

    /**
     * Throws NullPointerException if the module method returns null, so a null view model never
     * reaches callers.
     */
    public static SbpC2bFormViewModel newInstance(SbpC2bFormModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideSbpC2bFormViewModel());
    }

    @Override
    public SbpC2bFormViewModel get() {
        return newInstance(module);
    }
}
