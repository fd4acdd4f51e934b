package ru.mw.authentication.di.modules;

import android.content.res.Resources;

import common.ProviderMethod;

import ru.mw.authentication.AuthenticatedApplication;

public class AppModule {

    private AuthenticatedApplication application;

    public AppModule(AuthenticatedApplication application) {
        this.application = application;
    }

    @ProviderMethod
    public AuthenticatedApplication getApplication() {
        return application;
    }

    /**
     * Resources are fetched from the application on each call rather than stored at construction.
     */
    @ProviderMethod
    public Resources getResources() {
        return application.getResources();
    }
}
