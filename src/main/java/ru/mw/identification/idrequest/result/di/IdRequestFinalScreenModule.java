/*
 * Dagger module whose only binding builds a new IdRequestResultModule, marked IdRequestScope so a
 * component of that scope reuses one instance.
 */
package ru.mw.identification.idrequest.result.di;

import dagger.Module;
import dagger.Provides;

import scopes.IdRequestScope;

import ru.mw.identification.idrequest.result.model.IdRequestResultModule;

@Module
public class IdRequestFinalScreenModule {

    @Provides
    @IdRequestScope
    IdRequestResultModule provideResultModel() {
        return new IdRequestResultModule();
    }
}
