package ru.mw.generic;

import jalremex.Presenter;
import jalremex.PresenterComponent;
import jalremex.PresenterControllerFragment;
import ru.mw.error.ErrorResolver;
import ru.mw.error.ErrorResolver.ErrorResolverBuilder;

public abstract class QiwiPresenterControllerFragment<C extends PresenterComponent<P>, P extends Presenter>
    extends PresenterControllerFragment<C, P> {

    private ErrorResolver mErrorResolver;

    /**
     * Built once on first call and cached. The method is final, so customise through
     * createErrorResolver or errorResolverBuilder instead.
     */
    public final ErrorResolver getErrorResolver() {
        if (mErrorResolver == null) {
            mErrorResolver = createErrorResolver();
        }
        return mErrorResolver;
    }

    /**
     * Override this method to provide a custom {@link ErrorResolver}.
     */
    protected ErrorResolver createErrorResolver() {
        return errorResolverBuilder().build();
    }

    /**
     * Override this method to modify {@link ErrorResolverBuilder} after it's created.
     */
    protected ErrorResolverBuilder errorResolverBuilder() {
        // getActivity() is null when detached, so the first call should happen while attached.
        return ErrorResolverBuilder.create(getActivity());
    }

}
