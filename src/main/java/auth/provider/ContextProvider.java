/*
 * Adapts AuthenticatedApplication to the auth ContextProvider interface: the application itself is
 * handed out as the Context, and release() calls the application's stop().
 */
package auth.provider;

import android.content.Context;

import app.di2.Bindable;
import ru.mw.authentication.AuthenticatedApplication;

public class ContextProvider implements app.auth2.ContextProvider {
    private AuthenticatedApplication application;

    @Bindable
    public ContextProvider(AuthenticatedApplication application){
        this.application = application;
    }

    @Override
    public Context getContext() {
        return application;
    }

    @Override
    public void release() {
        application.stop();
    }


}
