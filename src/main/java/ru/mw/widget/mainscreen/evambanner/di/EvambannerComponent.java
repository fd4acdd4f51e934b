/*
 * Activity-scoped Dagger component that hands out the EvamBannerRepository built by
 * EvambannerModule. Its builder takes the module instance before build().
 */
package ru.mw.widget.mainscreen.evambanner.di;

import dagger.Component;

import ru.mw.authentication.di.scopes.ActivityScope;

import org.jetbrains.annotations.Nullable;

import ru.mw.widget.mainscreen.evambanner.EvamBannerRepository;

@ActivityScope
@Component(modules = {EvambannerModule.class})
public interface EvambannerComponent {

    EvamBannerRepository getBannerInteractor();

    @Component.Builder
    interface Builder {
        @Nullable
        Builder setModule(@Nullable EvambannerModule module);

        EvambannerComponent build();

    }
}
