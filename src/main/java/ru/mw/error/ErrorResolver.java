/*
 * Turns a Throwable into an ErrorInfo and routes it to whatever should react. resolveAndShow
 * unwraps intercepted exceptions, classifies the result through ErrorMapper and applies one-step
 * kind overrides. It then lets the kind's own ErrorHandler run, after which dispatch picks a
 * per-kind callback, the default callback, or a built-in handler that adds an ErrorDialog under
 * the tag "error". The activity is held through a weak reference, so it may come back null at any
 * step. ErrorResolverBuilder collects callbacks, overrides, a dialog and a click listener and
 * hands them to a resolver.
 */
package ru.mw.error;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import ru.mw.R;
import ru.mw.authentication.utils.ErrorMapper;
import ru.mw.fragments.ErrorDialog;
import ru.mw.qiwiwallet.networking.network.AuthInterceptedException;
import ru.mw.qiwiwallet.networking.network.InterceptedException;
import ru.mw.jalvanex.ElmevikError;
import ru.mw.utils.Utils;

public class ErrorResolver {

    /**
     * Per-kind callbacks. In dispatch, a kind found here wins over defaultHandler and over the
     * built-in dialog handler.
     */
    private HashMap<ErrorMapper.ErrorKind, ErrorCallback> handlers;
    private String title;
    private String subtitle;
    private String action;
    private ErrorCallback defaultHandler;
    /**
     * Built at most once by the built-in handler, or supplied by the builder, and then reused.
     * Later errors keep the same instance and only pass it a new ErrorInfo.
     */
    private ErrorDialog errorDialog;
    /**
     * Set only when the built-in handler reaches its show step, so it stays null if callbacks
     * handle every error.
     */
    private String resolvedMessage;
    private android.view.View.OnClickListener clickListener;
    private WeakReference<FragmentActivity> activityRef;
    /**
     * Starts empty so that resolveAndShow can look up kinds even when no overrides were set.
     */
    private HashMap<ErrorMapper.ErrorKind, ErrorMapper.ErrorKind> overrides = new HashMap<>();

    public ErrorResolver() {
    }

    public static ErrorDialog createDialogWithListener(final ErrorInfo errorInfo, final View.OnClickListener listener, final FragmentActivity activity) {
        ErrorDialog resultDialog = ErrorDialog.forMessageWithListener(errorInfo.getMessage(activity), listener);
        resultDialog.setErrorInfo(errorInfo);
        return resultDialog;
    }

    /**
     * classifyApiError runs only when the network classification gives UNKNOWN_ERROR. Any other
     * network kind is returned as it is.
     */
    public static ErrorMapper.ErrorKind resolveErrorType(final Throwable throwable) {
        ErrorMapper.ErrorKind errorType = ErrorMapper.classifyNetworkError(throwable);
        if (errorType.equals(ErrorMapper.ErrorKind.UNKNOWN_ERROR)) {
            errorType = ErrorMapper.classifyApiError(throwable);
        }
        return errorType;
    }

    /**
     * Backs resolveWithCodes. A non-empty code must parse as an integer, or Integer.valueOf throws
     * NumberFormatException. Code 7604 yields a ElmevikError carrying the code, and any other code
     * yields a ThrowableResolved. An empty message falls back to R.string.error_payment while an
     * activity is still held.
     */
    private Throwable createThrowable(final String code, final String message) {
        if (!TextUtils.isEmpty(code)) {
            Integer intCode = Integer.valueOf(code);
            switch (intCode) {
                case 7604:
                    ElmevikError elmevikError;
                    if (!TextUtils.isEmpty(message))
                        elmevikError = new ElmevikError(message);
                    else if (getActivity() != null)
                        elmevikError = new ElmevikError(getActivity().getString(R.string.error_payment));

                    else elmevikError = new ElmevikError(message);
                    // With neither a message nor an activity, the ElmevikError keeps the empty or
                    // null message as is.
                    elmevikError.setCode(code);
                    return elmevikError;
                default:
                    String errorMessage;
                    if (!TextUtils.isEmpty(message))
                        errorMessage = message;

                    else if (getActivity() != null)
                        errorMessage = getActivity().getString(R.string.error_payment);
                    else errorMessage = null;
                    return new ThrowableResolved(errorMessage);
            }
        } else if (!TextUtils.isEmpty(message) && getActivity() != null) {
            return new ElmevikError(getActivity().getString(R.string.error_payment));
        } else return new ThrowableResolved("\u041f\u043b\u0430\u0442\u0435\u0436 \u043d\u0435 \u043e\u0442\u043f\u0440\u0430\u0432\u043b\u0435\u043d");
    }

    public static ErrorDialog createDialogWithMessage(String message, final View.OnClickListener listener) {
        ErrorDialog result = ErrorDialog.forMessageWithListener(message, listener);

        return result;
    }

    /**
     * Unlike createDialogWithListener, this does not attach errorInfo to the dialog. The built-in
     * handler attaches it with setErrorInfo when it goes on to show the dialog.
     */
    public static ErrorDialog createDialogWithListenerAndActivity(final ErrorInfo errorInfo, final View.OnClickListener listener, final FragmentActivity activity) {
        return ErrorDialog.forMessageWithListener(errorInfo.getMessage(activity), listener);
    }

    public static ErrorDialog createDialog(final FragmentActivity activity, final ErrorResolver.ErrorInfo errorInfo) {
        return ErrorDialog.forMessage(errorInfo.getMessage(activity));
    }

    /**
     * kind arrives with overrides already applied. Callbacks receive getActivityOrNull(), which is
     * null once the activity is gone, and the built-in handler's boolean result is not read here.
     */
    private void dispatch(final ErrorMapper.ErrorKind kind, final FragmentActivity activity, final ErrorInfo errorInfo) {
        if (getHandlers() != null && getHandlers().containsKey(kind)) {
            getHandlers().get(kind).accept(errorInfo, getActivityOrNull());
        } else {
            if (getDefaultHandler() != null) {
                getDefaultHandler().accept(errorInfo, getActivityOrNull());
            } else {
                createHandler().handle(getActivity(), errorInfo, getTitle(), getSubtitle(), getAction());
            }
        }
    }

    /**
     * Обрабатывает ошибку; диалоговое окно показывается, только если оно ещё не отображается на экране.
     *
     * @param e                  Выброшенное исключение.
     * @param fragmentManager    Менеджер фрагментов, в котором проверяется отображение диалогового окна на экране.
     */
    public void resolveIfNotShown(final Throwable e, final FragmentManager fragmentManager) {
        // When a dialog is already tagged "error", show is false. Classification, the kind's
        // handler and the callbacks still run, and only the built-in handler skips adding a
        // dialog, because the flag reaches it as ErrorInfo.dismissible.
        boolean show = fragmentManager.findFragmentByTag("error") == null;
        resolveAndShow(e, show);
    }

    /**
     * Only a weak reference is stored, so the resolver does not itself keep the activity alive,
     * and getActivity returns null once the activity is gone.
     */
    public ErrorResolver setActivity(final FragmentActivity activity) {
        this.activityRef = new WeakReference<>(activity);
        return this;
    }

    public ErrorResolver setHandlers(final HashMap<ErrorMapper.ErrorKind, ErrorCallback> handlers) {
        this.handlers = handlers;
        return this;
    }

    public void setDefaultHandler(final ErrorCallback callback) {
        this.defaultHandler = callback;
    }

    /**
     * Replaces the whole map, including the empty default. The argument must not be null, because
     * resolveAndShow calls containsKey on it.
     */
    public void setOverrides(final HashMap<ErrorMapper.ErrorKind, ErrorMapper.ErrorKind> overrides) {
        this.overrides = overrides;
    }

    public ErrorResolver setTitle(final String title) {
        this.title = title;
        return this;
    }

    public ErrorResolver setSubtitle(final String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public FragmentActivity getActivity() {
        if (activityRef != null && activityRef.get() != null) {
            return activityRef.get();
        } else return null;
    }

    //Получает errorDialog
    public ErrorDialog getErrorDialog() {
        // Creates a plain ErrorDialog on first access if none was built or supplied. The built-in
        // handler normally sets one before it calls this.
        if (errorDialog == null) {
            errorDialog = new ErrorDialog();
        }
        return errorDialog;
    }

    /**
     * Logs the throwable first, then fills a fresh ErrorInfo. show is not acted on here; it is
     * stored as the dismissible flag that the built-in handler checks.
     */
    public void resolveAndShow(Throwable throwable, boolean show) {
        Utils.logThrowable(throwable);
        ErrorInfo errorInfo = new ErrorInfo();
        // Auth-intercepted exceptions are classified as they are. A retryable intercepted error is
        // replaced by its ElmevikError, whose ELMEVIK message is copied into both the error and the
        // info. A non-retryable one is replaced by its cause.
        if (throwable instanceof InterceptedException && !(throwable instanceof AuthInterceptedException)) {
            InterceptedException interceptedException = (InterceptedException) throwable;
            if (interceptedException.isRetryable()) {
                ElmevikError elmevikError = interceptedException.getElmevikError();
                throwable = elmevikError;
                elmevikError.setMessage(elmevikError.getElmevikMessage());
                errorInfo.setMessage(elmevikError.getElmevikMessage());
            } else {
                throwable = interceptedException.getCause();
            }
        }
        // The unwrapped throwable, which may be the ElmevikError or the cause, is the one that
        // gets stored and classified.
        errorInfo.setThrowable(throwable);
        ErrorMapper.ErrorKind errorKind = resolveErrorType(throwable);
        // Overrides apply once and are not chained. For example, with A→B and B→C registered, a
        // throwable classified as A ends up as B, not C.
        if (overrides.containsKey(errorKind)) {
            errorKind = overrides.get(errorKind);
        }
        errorInfo.setType(errorKind);
        errorInfo.setDismissible(show);
        // A kind with its own ErrorHandler decides first. Only a true result passes the error on
        // to dispatch, and false ends handling here.
        if (errorKind.getHandler() != null) {
            if (errorKind.getHandler().handle(getActivity(), errorInfo, getTitle(), getSubtitle(), getAction())) {
                dispatch(errorKind, getActivity(), errorInfo);
            }
        } else {
            dispatch(errorKind, getActivity(), errorInfo);
        }
    }

    private void setErrorDialog(ErrorDialog errorDialog) {
        this.errorDialog = errorDialog;
    }

    private void setClickListener(android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The fallback dispatch uses when no callback matches. It builds the dialog once, then adds it
     * only if an activity exists, the dialog is neither added nor visible, no fragment is tagged
     * "error", the kind is not NO_AUTH_ERROR, and the ErrorInfo is dismissible.
     */
    private ErrorHandler createHandler() {
        return new ErrorHandler() {
            @Override
            public boolean handle(FragmentActivity activity, ErrorInfo errorInfo, String title, String subtitle, String action) {

                if (errorDialog == null) {
                    if (clickListener != null) {
                        setErrorDialog(createDialogWithListenerAndActivity(errorInfo, clickListener, activity));
                    } else setErrorDialog(createDialog(activity, errorInfo));
                }
                if (activity != null && !getErrorDialog().isAdded() && !getErrorDialog().isVisible()) {
                    if (activity.getSupportFragmentManager().findFragmentByTag("error") == null && !errorInfo.type.equals(ErrorMapper.ErrorKind.NO_AUTH_ERROR)) {

                        // Recorded even when dismissible is false and nothing gets added, so
                        // getResolvedMessage reflects the last error that passed the checks above.
                        resolvedMessage = errorInfo.getMessage(activity);
                        getErrorDialog().setErrorInfo(errorInfo);

                        if (errorInfo.isDismissible()) {
                            try {
                                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                                ft.add(getErrorDialog(), "error");
                                // Commits synchronously, so a second error right after this one
                                // already sees the "error" tag. It also allows state loss, so
                                // adding after the activity has saved its state does not throw
                                // IllegalStateException. Any other exception is logged and
                                // dropped.
                                ft.commitNowAllowingStateLoss();
                            } catch (Exception e) {
                                Utils.logThrowable(e);
                            }
                        }
                    }
                }
                // Always false, and dispatch does not read the result.
                return false;
            }
        };
    }

    @Nullable
    private FragmentActivity getActivityOrNull() {
        if (activityRef != null && activityRef.get() != null) {
            return activityRef.get();
        } else return null;
    }

    public String getResolvedMessage() {
        return resolvedMessage;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getAction() {
        return action;
    }

    /**
     * Builds the throwable from the code and message as createThrowable describes, then resolves
     * it with show set to true.
     */
    public void resolveWithCodes(final String code, final String message) {
        resolveThrowable(createThrowable(code, message));
    }

    public void resolveThrowable(final Throwable throwable) {
        resolveAndShow(throwable, true);
    }


    public HashMap<ErrorMapper.ErrorKind, ErrorCallback> getHandlers() {
        return handlers;
    }

    public ErrorCallback getDefaultHandler() {
        return defaultHandler;
    }

    /**
     * Обработчик ошибки; возвращает true, если ошибку нужно передать дальше колбэкам.
     */
    public interface ErrorHandler {
        boolean handle(FragmentActivity activity, ErrorInfo errorInfo, String title, String subtitle, String action);
    }

    /**
     * Действие по дальнейшей обработке ошибки.
     */
    public interface ErrorCallback {
        void accept(ErrorInfo errorInfo, FragmentActivity activity);
    }

    /**
     * Collects settings and hands them to a new resolver in build. The handlers and overrides maps
     * are passed by reference, not copied.
     */
    public static class ErrorResolverBuilder {

        private FragmentActivity activity;
        private HashMap<ErrorMapper.ErrorKind, ErrorCallback> handlers;
        private ErrorDialog errorDialog;
        private android.view.View.OnClickListener listener;
        private ErrorCallback callback;
        private HashMap<ErrorMapper.ErrorKind, ErrorMapper.ErrorKind> overrides;
        private String action;

        public ErrorResolverBuilder(final FragmentActivity activity) {
            this.activity = activity;
            this.overrides = new HashMap<>();
        }

        /**
         * One callback serves every kind listed. A kind registered again keeps only the last
         * callback, and with no kinds the map is still created, empty.
         */
        public ErrorResolverBuilder addHandler(final ErrorCallback callback,
                                               final ErrorMapper.ErrorKind... kinds) {
            if (handlers == null) handlers = new HashMap<>();

            for (ErrorMapper.ErrorKind kind : kinds) {
                handlers.put(kind, callback);
            }

            return this;
        }

        /**
         * Without an activity nothing is built: a message is logged and null is returned, so
         * callers must check the result.
         */
        public ErrorResolver build() {
            ErrorResolver resolver = new ErrorResolver();
            if (activity != null) {
                resolver.setActivity(activity);
                if (handlers != null)
                    resolver.setHandlers(handlers);
                if (errorDialog != null)
                    resolver.setErrorDialog(errorDialog);
                if (callback != null)
                    resolver.setDefaultHandler(callback);
                if (listener != null)
                    resolver.setClickListener(listener);

                // Always passed, and the constructor creates the map, so the resolver's overrides
                // is non-null right after build.
                resolver.setOverrides(overrides);
                if (action != null) {
                    resolver.setAction(action);
                }

            } else {
                Utils.logClassMessage(getClass(), "Error Building \"ErrorResolver\": ControllerFragment is null.");
                return null;
            }

            return resolver;
        }

        public static ErrorResolverBuilder create(final FragmentActivity activity) {
            return new ErrorResolverBuilder(activity);
        }

        public View.OnClickListener getListener() {
            return listener;
        }

        /**
         * Keyed by the original kind, so a second override for the same kind replaces the first.
         */
        public ErrorResolverBuilder addOverride(final ErrorMapper.ErrorKind old, final ErrorMapper.ErrorKind replacement) {
            overrides.put(old, replacement);
            return this;
        }

        public ErrorResolverBuilder setCallback(ErrorCallback callback) {
            this.callback = callback;
            return this;
        }

        public ErrorResolverBuilder setErrorDialog(ErrorDialog errorDialog) {
            this.errorDialog = errorDialog;
            return this;
        }


        public ErrorResolverBuilder setListener(android.view.View.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public ErrorResolverBuilder setAction(String action) {
            this.action = action;
            return this;
        }


    }


    /**
     * Carries one error from resolveAndShow to the handlers, the callbacks and the dialog. The
     * dismissible flag doubles as the "show" request of resolveAndShow.
     */
    public static class ErrorInfo implements Serializable {

        int messageResId = R.string.errorUnknownError;

        int titleResId = R.string.dialogErrorTitle;

        String message;

        String titleText;

        /**
         * A default instance that resolveAndShow always replaces with the throwable it classifies.
         */
        Throwable throwable = new ru.mw.error.Errors.UnknownError();

        private boolean dismissible = true;

        /** The name other callers give {@link #getMessage}. */
        public String getErrorString(final Context context) {
            return getMessage(context);
        }

        /**
         * A message set through setMessage is returned even when context is null. With no message
         * and either a null context or messageResId set to 0, the result is null.
         */
        public String getMessage(final Context context) {
            if (message != null) {
                return message;
            } else if (context != null && messageResId != 0) {
                return context.getResources().getString(messageResId);
            } else {
                return null;
            }
        }

        public String getTitle(final Context context) {
            if (titleText != null) {
                return titleText;
            } else if (context != null && titleResId != 0) {
                return context.getResources().getString(titleResId);
            } else {
                return null;
            }
        }


        public Throwable getThrowable() {
            return throwable;
        }

        public ErrorMapper.ErrorKind getType() {
            return type;
        }

        public HashMap<String, ArrayList<String>> getExtras() {
            return extras;
        }

        public boolean isDismissible() {
            return dismissible;
        }

        public void setMessage(final String message) {
            this.message = message;
        }

        public void setMessageResId(final int messageResId) {
            this.messageResId = messageResId;
        }

        public void setTitle(final String title) {
            this.titleText = title;
        }

        public void setTitleResId(final int titleResId) {
            this.titleResId = titleResId;
        }

        public void setThrowable(Throwable throwable) {
            this.throwable = throwable;
        }

        public void setType(ErrorMapper.ErrorKind type) {
            this.type = type;
        }

        public void setExtras(HashMap<String, ArrayList<String>> extras) {
            this.extras = extras;
        }

        public void setDismissible(final boolean dismissible) {
            this.dismissible = dismissible;
        }

        /**
         * Null until setType is called. resolveAndShow sets it before any handler sees the
         * ErrorInfo.
         */
        private ErrorMapper.ErrorKind type;
        HashMap<String, ArrayList<String>> extras;
    }
}
