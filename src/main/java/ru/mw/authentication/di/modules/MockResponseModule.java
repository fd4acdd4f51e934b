/*
 * Provides one RequestBody per ActivityScope: a JsonRequestBody built from fixed constructor
 * values and a short JSON body holding a confirmation-id field.
 */
package ru.mw.authentication.di.modules;

import dagger.Module;
import dagger.Provides;

import app.network.JsonRequestBody;

import okhttp3.RequestBody;

import scopes.ActivityScope;

@Module
public class MockResponseModule {
    @Provides
    @ActivityScope
    RequestBody provideMockResponse() {
        return new  JsonRequestBody(200,"hui","{\n" +
                "  \"confirmation-id\": \"123456\"\n" +
                "}");
    }
}
