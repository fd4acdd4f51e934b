/*
 * Builds and shows one error dialog fragment whose text and buttons depend on the kind of
 * throwable, or ErrorResolver.ErrorInfo, it is given. Static factories log the throwable, pull the
 * cause out of an InterceptedException, and store it with an optional custom message and style
 * flag. onCreateDialog then walks an ordered chain of type and result-code checks to pick one of
 * the create*Dialog builders. Most builders send their buttons back to onClick, which per error
 * logs out and restarts, finishes the activity, opens a page or store listing, or just dismisses.
 * Fields must be set before the fragment is attached, because onAttach and onCreateDialog read
 * them, and show() keeps at most one dialog under the shared tag.
 */
package ru.mw.fragments;

import android.accounts.Account;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import accounts2.AccountLoaderHolder;
import app.errors.analytics.ErrorAnalyticsReporter;
import mobileservices.ErrorReporter;
import app.auth.retry.RetryTransformerFactory;
import app.auth.retry.RetryTransformerProvider;

import ru.mw.R;
import ru.mw.analytics.custom.QCADialogFragment;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.authentication.AccountLoader;
import ru.mw.authentication.errors.AuthError;
import ru.mw.authentication.errors.BiometricUnknownInvalidatedException;
import ru.mw.authentication.errors.UnknownErrorOnPin;
import ru.mw.authentication.presenters.FetchTokenPresenter;
import ru.mw.authentication.utils.ErrorMapper;
import ru.mw.balancesV2.api.BalancesApiCreator;
import ru.mw.captcha.EndOfCaptchaSourcesException;
import ru.mw.captcha.LoadCaptchaException;
import ru.mw.captcha.UserCancelCaptchaException;
import ru.mw.error.ErrorResolver;
import ru.mw.fingerprint.FingerPrintUtils;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.identification.view.IdentificationActivity;
import ru.mw.qiwiwallet.networking.network.InterceptedException;
import ru.mw.qiwiwallet.networking.network.QiwiXmlException;
import ru.mw.qiwiwallet.networking.network.ElmevikInterceptedException;
import ru.mw.jalvanex.ElmevikError;
import ru.mw.support.SupportCallActivity;
import ru.mw.utils.Utils;
import ru.mw.utils.AppHolder;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class ErrorDialog extends QCADialogFragment
        implements DialogInterface.OnClickListener {
    /**
     * Result codes compared against QiwiXmlException and ElmevikError result codes in the dialog
     * choice, the identification flow and the logout decision in onClick.
     */
    public static final int CODE_1400 = 1400;
    public static final int CODE_1401 = 1401;
    public static final int CODE_601 = 601;
    public static final int CODE_602 = 602;
    public static final int CODE_603 = 603;
    public static final int CODE_604 = 604;
    public static final int CODE_701 = 701;
    public static final int CODE_702 = 702;
    public static final int CODE_703 = 703;
    public static final int CODE_704 = 704;
    public static final int CODE_705 = 705;
    public static final int CODE_702_ALT = 702;

    /**
     * Second group of result codes, used by isAuthError, onClick and the market dialog, plus
     * values listed only in KNOWN_QIWI_CODES.
     */
    public static final int CODE_MINUS_ONE = -1;
    public static final int CODE_101 = 101;
    public static final int CODE_201 = 201;
    public static final int CODE_202 = 202;
    public static final int CODE_401 = 401;
    public static final int CODE_402 = 402;
    public static final int CODE_403 = 403;
    public static final int CODE_404 = 404;
    public static final int CODE_772 = 772;
    public static final int CODE_828 = 828;
    public static final int CODE_860 = 860;
    public static final int CODE_863 = 863;
    public static final int CODE_892 = 892;
    public static final int CODE_862 = 862;
    public static final int CODE_150 = 150;
    public static final int CODE_353 = 353;
    public static final int CODE_894 = 894;
    /**
     * Shared fragment tag; show() removes any fragment already under it, so only one error dialog
     * is present per FragmentManager.
     */
    public static final String FRAGMENT_TAG = "error";

    /**
     * Membership list for isKnownQiwiError; 704 and 705 are absent, so those codes are not
     * reported as known.
     */
    public static final ArrayList<Integer> KNOWN_QIWI_CODES =
            new ArrayList<>(Arrays.asList(CODE_101, CODE_201, CODE_202, CODE_401, CODE_402, CODE_403, CODE_601,
                    CODE_603, CODE_604, CODE_701, CODE_702, CODE_703, CODE_1400, CODE_1401));


    /**
     * Throwable that drives the dialog choice in onCreateDialog and the button actions in onClick;
     * may be null for message-only dialogs.
     */
    private Throwable error;
    private ErrorDialog.DismissListener dismissListener;
    /**
     * Starts false and is set to true only by the AuthError 206 branch of createAuthDialog;
     * onCreateView applies it, which works because onCreateDialog runs before onCreateView in a
     * DialogFragment.
     */
    private boolean cancelable = false;
    /**
     * When non-empty, overrides the derived text in the generic and market dialogs and keeps a
     * null or unknown error from getting the contact-support dialog.
     */
    private String customMessage;
    private boolean useMaterialStyle = false;
    /**
     * When set, replaces all built-in positive-button handling in onClick and receives getView()
     * as the clicked view.
     */
    private View.OnClickListener clickListener;
    /**
     * Text most recently passed to the builder as the dialog message by the builders that record
     * it.
     */
    private String message;
    /**
     * When set and the error matches none of the earlier type checks, selects the history or the
     * Elmevik dialog.
     */
    private ErrorResolver.ErrorInfo errorInfo;

    /**
     * A null throwable counts as unknown, and a ElmevikInterceptedException never does. By
     * precedence this reads null || (not Elmevik && UNKNOWN_ERROR).
     */
    public static boolean isUnknownError(Throwable throwable) {
        return throwable == null || !(throwable instanceof ElmevikInterceptedException) && ErrorMapper.classifyNetworkError(throwable) == ErrorMapper.ErrorKind.UNKNOWN_ERROR;
    }

    /**
     * Uses whatever AuthError.extractAuthError returns for the cause, falling back to the cause
     * itself; no custom message or material style is set, and the InterceptedException unwrapping
     * in create is not applied.
     */
    public static ErrorDialog forThrowableUnwrapped(final Throwable cause) {
        Utils.logThrowable(cause);
        AuthError err = AuthError.extractAuthError(cause);
        Throwable th = err != null ? err : cause;
        ErrorDialog errorDialog = new ErrorDialog();
        errorDialog.setError(th);
        return errorDialog;
    }

    /**
     * getActivity() must be non-null here, so builders are only usable while the fragment is
     * attached, as during onCreateDialog.
     */
    private AlertDialog.Builder createBuilder() {
        if(useMaterialStyle) {
            return new MaterialAlertDialogBuilder(getActivity(), R.style.Theme_QIWI_MaterialAlertDialog);
        } else {
            return new AlertDialog.Builder(getActivity());
        }
    }

    /**
     * Only an InterceptedException is unwrapped. A ElmevikError cause has its Elmevik message copied
     * onto itself, and that message is used unless the caller gave one. An AuthError cause always
     * replaces the caller's message with its own. If unwrapping throws, the plain cause is kept. A
     * null throwable gives a dialog that only has a message.
     */
    public static ErrorDialog create(Throwable throwable, String message, boolean useMaterialStyle) {
        if (throwable != null) {
            Utils.logThrowable(throwable);

            if (throwable instanceof InterceptedException) {
                try {
                    if (throwable.getCause() instanceof ElmevikError) {
                        ElmevikError elmevikError = (ElmevikError) throwable.getCause();
                        elmevikError.setMessage(elmevikError.getElmevikMessage());
                        if (TextUtils.isEmpty(message)) {
                            message = elmevikError.getElmevikMessage();
                        }
                        throwable = elmevikError;
                    } else if (throwable.getCause() instanceof AuthError) {
                        throwable = throwable.getCause();
                        message = throwable.getMessage();
                    }
                } catch (Exception ex) {
                    throwable = throwable.getCause();
                }
            }
        }
        ErrorDialog dialog = new ErrorDialog();
        dialog.setError(throwable);
        // A null or empty message is allowed; the dialog builders then derive the text from the
        // error.
        dialog.setCustomMessage(message);
        dialog.setUseMaterialStyle(useMaterialStyle);
        return dialog;
    }

    public static ErrorDialog forMessageWithListener(String message, View.OnClickListener clickListener) {
        ErrorDialog dialog = forMessage(message);
        dialog.setClickListener(clickListener);
        return dialog;
    }

    public static ErrorDialog forMessage(String message) {
        return forThrowableAndMessage(null, message);
    }

    public static ErrorDialog forThrowableWithListener(Throwable throwable, View.OnClickListener clickListener) {
        ErrorDialog dialog = forThrowable(throwable);
        dialog.setClickListener(clickListener);
        return dialog;
    }

    public static ErrorDialog forThrowable(Throwable throwable) {
        return forThrowableAndMessage(throwable, null);
    }

    /**
     * The message-only and throwable factories all funnel through here with the plain,
     * non-material style.
     */
    public static ErrorDialog forThrowableAndMessage(Throwable throwable, String message) {
        return create(throwable, message, false);
    }

    /**
     * Differs from forThrowable only in letting the caller pick the material style.
     */
    public static ErrorDialog forThrowableDismissable(Throwable throwable, boolean useMaterialStyle) {
        return create(throwable, null, useMaterialStyle);
    }

    /**
     * Codes 702, 704 and 705 map to dedicated limit strings; for example code 703 falls to the
     * default and shows the exception's own message.
     */
    private String getResultMessage(QiwiXmlException exc) {
        switch (exc.getResultCode()) {
            case CODE_702:
                return getString(R.string.errorLimits_702);
            case CODE_704:
                return getString(R.string.errorLimits_704);
            case CODE_705:
                return getString(R.string.errorLimits_705);
            default:
                return exc.getMessage();
        }
    }

    /**
     * A null or non-QiwiXmlException leaves code at 0, which counts as unknown. For example code
     * 702 is in KNOWN_QIWI_CODES and gives true, while 704 is not and gives false.
     */
    public static boolean isKnownQiwiError(Throwable throwable) {
        int code = 0;
        if (throwable != null && (throwable instanceof QiwiXmlException)) {
            code = ((QiwiXmlException) throwable).getResultCode();
        }
        return code != 0 && KNOWN_QIWI_CODES.contains(code);
    }

    /**
     * Dismisses first, then picks a target by code: 704 opens IdentificationActivity with an
     * identification flag extra, 705 opens the identification page in a viewer, and any other code
     * starts nothing.
     */
    private void openIdentification(QiwiXmlException exc, DialogInterface dialog, int which) {
        dismiss();
        AnalyticsDispatcher.getInstance().trackStart(getActivity());
        Intent intent = null;

        if (exc.getResultCode() == CODE_704) {
            intent = new Intent(getContext(), IdentificationActivity.class)
                    .putExtra("identification_flag", "До платежа");
        } else if (exc.getResultCode() == CODE_705) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://mobile-api.wallet.example/mobile/localized/identification/identification.html"));

        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * The phone number extra comes from the hosting QiwiFragmentActivity's account when it has
     * one, else from the AccountLoader's current account; with neither, the support screen starts
     * without the extra.
     */
    private void contactSupport(DialogInterface dialog, int which) {
        Intent intent = SupportCallActivity.createIntent();
        if (getActivity() instanceof QiwiFragmentActivity && ((QiwiFragmentActivity)getActivity()).getAccount() != null) {
            intent.putExtra("phonenumber", ((QiwiFragmentActivity) getActivity()).getAccount().name);
        } else {
            AccountLoader accountLoader = AccountLoaderHolder.getAccountLoader();
            if(accountLoader.getCurrentAccount() != null) {
                intent.putExtra("phonenumber", accountLoader.getCurrentAccount().name);
            }
        }
        startActivity(intent);
    }

    /**
     * Run from an OnShowListener because the AlertDialog's buttons are only created once the
     * dialog is shown.
     */
    private static void boldPositiveButton(Dialog dialog, DialogInterface dialogInterface) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                .setTypeface(Typeface.DEFAULT, Typeface.BOLD);
    }

    /**
     * Each call builds a new RetryTransformerFactory through getApi and passes the string to
     * updateToken synchronously; the emitted true carries no result.
     */
    private static Observable sendReport(String shitSandwich) {
        getApi().updateToken(shitSandwich);
        return Observable.just(true);
    }

    /**
     * Acts only for a QiwiXmlException with code 772. The store app's details URI is tried first;
     * if no activity handles it, the Play Store web page for the same package is opened instead.
     */
    private void openMarket(Throwable throwable) {
        if (throwable != null && throwable instanceof QiwiXmlException && ((QiwiXmlException)throwable).getResultCode() == CODE_772) {
            String packageName = getActivity().getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "http://play.google.com/store/apps/details?id="
                                + packageName)));
            }
        }
    }

    /**
     * Builds the user-facing error details and sends them as an analytics event through
     * ErrorAnalyticsReporter.
     */
    public static void logError(final Throwable throwable, Context context) {
        ru.mw.utils.error.ErrorHandler.ErrorInfo errorDetails = ru.mw.utils.error.ErrorHandler.getErrorInfo(throwable, context);
        ErrorAnalyticsReporter reporter = new ErrorAnalyticsReporter(throwable, errorDetails);
        reporter.sendErrorEvent(context);
    }

    /**
     * defer postpones sendReport until subscription, and publish().connect() subscribes at once
     * with no downstream subscriber, so the report runs on the main-thread scheduler and its
     * emitted value is discarded.
     */
    public static void reportError(String shitSandwich) {
        Observable.defer(() -> sendReport(shitSandwich))
                .subscribeOn(AndroidSchedulers.mainThread())
                .publish()
                .connect();
    }

    /**
     * The exit button routes to onClick's positive branch; the text is the throwable's own
     * message, so throwable must be non-null.
     */
    private Dialog createAppTokenDialog(final Throwable throwable) {
        setRetainInstance(true);
        setShowsDialog(true);
        AlertDialog.Builder builder = createBuilder();
        builder.setTitle(R.string.dialogErrorTitle);
        builder.setPositiveButton(R.string.btExit, this);
        String message = throwable.getMessage();
        this.message = message;
        builder.setMessage(message);
        return builder.create();
    }

    /**
     * Falls back to the generic dialog for anything that is not an AuthError, so the cast below
     * cannot fail.
     */
    private Dialog createAuthDialog(Throwable throwable) {
        if (!(throwable instanceof AuthError)) {
            return createGenericDialog(throwable);
        }

        AuthError authErr = (AuthError) throwable;

        setRetainInstance(true);
        setShowsDialog(true);
        AlertDialog.Builder builder = createBuilder();
        builder.setTitle(R.string.dialogErrorTitle);

        // The AuthError code is converted with Integer.valueOf before the lookup in
        // AuthError.KNOWN_CODES; a match offers re-entering the PIN (positive) or exiting, which
        // onClick turns into logout and restart.
        if (Arrays.asList(AuthError.KNOWN_CODES).contains(Integer.valueOf(authErr.getCode()))) {
            builder.setPositiveButton(R.string.dialogEnterPinAgain, this);
            builder.setNegativeButton(R.string.dialogExit, this);
        } else if ("206".equals(authErr.getCode())) {
            builder.setPositiveButton(R.string.dialogMoreDetailsButton, this);
            if (AccountLoaderHolder.getAccountLoader().getCurrentAccount() != null) {
                builder.setNegativeButton(R.string.dialogExit, this);
            }
            // Makes this dialog cancelable once onCreateView applies the flag.
            cancelable = true;
        } else {
            builder.setPositiveButton(R.string.dialogDismissButton, this);
        }
        String message = authErr.getMessage();
        this.message = message;
        builder.setMessage(message);
        return builder.create();
    }

    /**
     * Fixed title and text from resources; the throwable's details are not shown.
     */
    private Dialog createBalanceDialog() {
        setRetainInstance(true);
        setShowsDialog(true);
        AlertDialog.Builder builder = createBuilder();
        builder.setTitle(R.string.balance_service_error_title);
        builder.setPositiveButton(R.string.dialogDismissButton, this);
        String message = getResources().getString(R.string.balance_service_error_message);
        this.message = message;
        builder.setMessage(message);
        return builder.create();
    }

    /**
     * No title is set, and a LoadCaptchaException that is neither subclass gets no message, only
     * the dismiss button.
     */
    private Dialog createCaptchaDialog(LoadCaptchaException throwable) {
        setRetainInstance(true);
        setShowsDialog(true);
        AlertDialog.Builder builder = createBuilder();
        builder.setPositiveButton(R.string.dialogDismissButton, this);
        if (throwable instanceof EndOfCaptchaSourcesException) {
            builder.setMessage(R.string.captcha_load_error);
        } else if (throwable instanceof UserCancelCaptchaException) {
            builder.setMessage(R.string.captcha_should_input);
        }
        return builder.create();
    }

    /**
     * Used as the default branch and for non-AuthError input to createAuthDialog; the ErrorHandler
     * message is only computed when customMessage is null or empty.
     */
    private Dialog createGenericDialog(Throwable throwable) {
        setRetainInstance(true);
        setShowsDialog(true);
        AlertDialog.Builder builder = createBuilder();
        builder.setTitle(R.string.dialogErrorTitle);
        builder.setPositiveButton(R.string.dialogDismissButton, this);

        String text = customMessage;
        if (TextUtils.isEmpty(text)) {
            text = ru.mw.utils.error.ErrorHandler.getErrorInfo(throwable, getActivity()).getUserMessage();
        }

        this.message = text;
        builder.setMessage(text);
        return builder.create();
    }

    /**
     * Shown for code 1038; its positive click reaches onClick, which finishes the activity.
     */
    private Dialog createResetDialog() {
        setRetainInstance(true);
        setShowsDialog(true);
        AlertDialog.Builder builder = createBuilder();
        builder.setTitle(R.string.errorEmailPassResetTitle);
        builder.setPositiveButton(R.string.errorEmailPassResetButton, this);
        String message = getString(R.string.errorEmailPassReset);
        this.message = message;
        builder.setMessage(message);
        return builder.create();
    }

    /**
     * Used for IllegalBlockSizeException, BadPaddingException and
     * BiometricUnknownInvalidatedException; the positive button reaches onClick, where these
     * errors match no logout branch, so the dialog just closes.
     */
    private Dialog createBiometricDialog() {
        setRetainInstance(true);
        setShowsDialog(true);
        AlertDialog.Builder builder = createBuilder();
        builder.setTitle("Не удалось войти");
        builder.setPositiveButton("Ввести код доступа".toUpperCase(), this);
        builder.setMessage("С вашего устройства невозможно войти по отпечатку пальца — используйте код доступа");
        return builder.create();
    }

    /**
     * Shown when FingerPrintUtils reports a fingerprint migration error; text is fixed and the
     * message field is not updated.
     */
    private Dialog createFingerprintDialog() {
        setRetainInstance(true);
        setShowsDialog(true);
        AlertDialog.Builder builder = createBuilder();
        builder.setTitle("Войдите по коду доступа");
        builder.setPositiveButton("Ввести код доступа".toUpperCase(), this);
        builder.setMessage("Чтобы войти в кошелек после обновления системы, введите один раз код доступа. Потом вы снова сможете использовать отпечаток пальца");
        return builder.create();
    }

    /**
     * Shown for a key-invalidated fingerprint error; like the other fixed-text biometric dialogs
     * it leaves the message field unchanged.
     */
    private Dialog createFingerprintChangedDialog() {
        setRetainInstance(true);
        setShowsDialog(true);
        AlertDialog.Builder builder = createBuilder();
        builder.setTitle("Войдите по коду доступа");
        builder.setPositiveButton("Ввести код доступа".toUpperCase(), this);
        builder.setMessage("После изменения отпечатка пальца необходимо один раз ввести код доступа. Так мы поймем, что это вы.");
        return builder.create();
    }

    /**
     * Prefers the ErrorInfo message; only when that is empty and the ErrorInfo carries a throwable
     * is the ErrorHandler message used, otherwise the dialog may show no text.
     */
    private Dialog createElmevikDialog(ErrorResolver.ErrorInfo errorInfo) {
        setRetainInstance(true);
        setShowsDialog(true);
        AlertDialog.Builder builder = createBuilder();
        builder.setTitle(R.string.dialogErrorTitle);
        builder.setPositiveButton(R.string.dialogDismissButton, this);
        String text = errorInfo.getMessage(getContext());
        if (TextUtils.isEmpty(text) && errorInfo.getThrowable() != null) {
            text = ru.mw.utils.error.ErrorHandler.getErrorInfo(errorInfo.getThrowable(), getActivity()).getUserMessage();
        }

        this.message = text;
        builder.setMessage(text);
        return builder.create();
    }

    /**
     * The dismiss button is the negative one here, so the positive button, and with it openMarket,
     * exists only when no custom message was given.
     */
    private Dialog createMarketDialog(Throwable throwable) {
        setRetainInstance(true);
        setShowsDialog(true);
        AlertDialog.Builder builder = createBuilder();
        builder.setTitle(R.string.dialogErrorTitle);
        builder.setNegativeButton(R.string.dialogDismissButton, this);

        String text = customMessage;
        if (TextUtils.isEmpty(text)) {
            // The bold span covers the whole label, from 0 to its length.
            SpannableString spanString = new SpannableString(getString(R.string.btLaunchGooglePlay));
            spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, spanString.length(), 0);
            builder.setPositiveButton(spanString, this);

            text = ru.mw.utils.error.ErrorHandler.getErrorInfo(throwable, getActivity()).getUserMessage();
        }

        this.message = text;
        builder.setMessage(text);
        return builder.create();
    }

    /**
     * The title comes from the ErrorInfo; the positive button goes through onClick like the others
     * and the negative dismisses.
     */
    private Dialog createHistoryDialog(ErrorResolver.ErrorInfo errorInfo) {
        setRetainInstance(true);
        setShowsDialog(true);
        AlertDialog.Builder builder = createBuilder();
        builder.setTitle(errorInfo.getTitle(getContext()));
        builder.setNegativeButton(R.string.dialogDismissButton, this);
        builder.setPositiveButton("В историю", this);
        String text = errorInfo.getMessage(getContext());
        if (TextUtils.isEmpty(text) && errorInfo.getThrowable() != null) {
            text = ru.mw.utils.error.ErrorHandler.getErrorInfo(errorInfo.getThrowable(), getActivity()).getUserMessage();
        }

        this.message = text;
        builder.setMessage(text);
        return builder.create();
    }

    /**
     * Reached for codes 702, 704 and 705; the message comes from getResultMessage and the code is
     * sent to analytics each time the dialog is built.
     */
    private Dialog createPaymentDeclinedDialog(final QiwiXmlException exc) {
        setRetainInstance(true);
        setShowsDialog(true);
        AlertDialog.Builder builder = createBuilder();
        builder.setTitle(R.string.errorPaymentDeclinedTitle);

        // For example 705 gives the details label and 704 the identify label; 702 gets no positive
        // button, only cancel.
        if (exc.getResultCode() == CODE_704 || exc.getResultCode() == CODE_705) {
            int buttonTextRes = (exc.getResultCode() == CODE_705) ? R.string.errorPaymentDeclinedMore : R.string.errorPaymentDeclinedIdentify;
            // This lambda bypasses onClick, so clickListener and the logout logic never run for
            // this button.
            builder.setPositiveButton(buttonTextRes, (dialog, which) -> openIdentification(exc, dialog, which));
        }

        // Cancel reaches onClick's negative branch, which for a QiwiXmlException only dismisses.
        builder.setNegativeButton(R.string.btCancel, this);
        String message = getResultMessage(exc);
        this.message = message;
        builder.setMessage(message);
        AnalyticsDispatcher.getInstance().trackIndex(getActivity(), exc.getResultCode());
        return builder.create();
    }

    /**
     * Chosen for unknown or null errors without a custom message; the support button uses its own
     * lambda and never reaches onClick.
     */
    private Dialog createContactSupportDialog() {
        setRetainInstance(true);
        setShowsDialog(true);
        AlertDialog.Builder builder = createBuilder();
        builder.setTitle(R.string.dialogErrorTitle);
        builder.setPositiveButton(R.string.dialogDismissButton, this);
        builder.setNegativeButton(R.string.errorDialogContactSupport, (dialog, which) -> contactSupport(dialog, which));
        builder.setMessage(R.string.errorUnknownError);
        return builder.create();
    }

    /**
     * Shown for UnknownErrorOnPin; the negative exit button reaches onClick, which logs out and
     * restarts for that error type.
     */
    private Dialog createPinDialog() {
        setRetainInstance(true);
        setShowsDialog(true);
        AlertDialog.Builder builder = createBuilder();
        builder.setTitle(R.string.dialogErrorTitle);
        builder.setPositiveButton(R.string.dialogEnterPinAgain, this);
        builder.setNegativeButton(R.string.dialogExit, this);
        builder.setMessage(R.string.errorUnknownError);
        return builder.create();
    }

    /**
     * Non-Exception throwables give false. A NO_AUTH_ERROR classification gives true for any
     * Exception; otherwise only a QiwiXmlException with 892, 862, 863 or 150 does, so for example
     * a QiwiXmlException with 702 that is not NO_AUTH_ERROR gives false.
     */
    public static boolean isAuthError(Throwable throwable) {
        if (throwable == null || !(throwable instanceof Exception)) {
            return false;
        }
        if (!ErrorMapper.ErrorKind.NO_AUTH_ERROR.equals(ErrorMapper.classifyNetworkError(throwable))) {
            if (!(throwable instanceof QiwiXmlException)) {
                return false;
            }
            QiwiXmlException qiwiXmlException = (QiwiXmlException)throwable;
            if (qiwiXmlException.getResultCode() != CODE_892 && qiwiXmlException.getResultCode() != CODE_862 && qiwiXmlException.getResultCode() != CODE_863 && qiwiXmlException.getResultCode() != CODE_150) {
                return false;
            }
        }
        return true;
    }

    /**
     * The whole body, including super.onAttach, runs only for a non-null context; the auth check
     * happens before the dialog is ever built.
     */
    @Override
    public void onAttach(Context context) {
        if (context != null) {
            // Auth failures are reported and the dialog is closed right away
            if (isAuthError(error)) {
                reportError("ErrorDialog");
                dismissAllowingStateLoss();
            }
            super.onAttach(context);
        }
    }

    /**
     * Button dispatch shared by most builders; AlertDialog buttons close the dialog themselves
     * after this returns, so branches without dismiss still end with it closed.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == Dialog.BUTTON_POSITIVE) {
            if (clickListener != null) {
                clickListener.onClick(getView());
                return;
            }

            // Logout applies to NO_AUTH_ERROR, to ElmevikError 353, and to QiwiXmlException 892,
            // 862, 863, 353 or 150. The instanceof checks in the last group also cover a null
            // error.
            Account account = AccountLoaderHolder.getAccountLoader().getCurrentAccount();
            if (error != null &&
                    (ErrorMapper.ErrorKind.NO_AUTH_ERROR.equals(ErrorMapper.classifyNetworkError(error))
                            || (error instanceof ElmevikError
                             && ((ElmevikError)error).getResultCode() == CODE_353))
                    || (error instanceof QiwiXmlException
                        && (((QiwiXmlException)error).getResultCode() == CODE_892
                        || ((QiwiXmlException)error).getResultCode() == CODE_862
                        || ((QiwiXmlException)error).getResultCode() == CODE_863
                        || ((QiwiXmlException)error).getResultCode() == CODE_353
                        || ((QiwiXmlException)error).getResultCode() == CODE_150)))
            {
                Utils.logoutAndRestart(getActivity(), account);
                dismiss();
            } else {
                // Code 1038 closes the hosting activity, and an AuthError with code 206 opens the
                // account block page in a browser; other errors reaching here do nothing before
                // openMarket.
                if (error != null && error instanceof QiwiXmlException && ((QiwiXmlException) error).getResultCode() == 1038
                        || (error instanceof AuthError && "206".equals(((AuthError) error).getCode()))) {
                    if (error instanceof QiwiXmlException && ((QiwiXmlException) error).getResultCode() == 1038) {
                        getActivity().finish();
                        dismiss();
                    } else if (error instanceof AuthError && "206".equals(((AuthError) error).getCode())) {
                        Utils.openUri(getContext(), Uri.parse("https://wallet.example/block/"));
                    }
                }
            }

            // Runs after every positive branch that does not return early, but only acts for code
            // 772.
            openMarket(error);
        } else if (which == Dialog.BUTTON_NEGATIVE) {
            // AuthError and UnknownErrorOnPin log out the current account and restart; every other
            // error only dismisses.
            if (error != null && (error instanceof AuthError || error instanceof UnknownErrorOnPin)) {
                Utils.logoutAndRestart(getActivity(), AccountLoaderHolder.getAccountLoader().getCurrentAccount());
                dismiss();
            } else {
                dismiss();
            }
        }
    }

    /**
     * Branch order decides the dialog when several checks could match: a QiwiXmlException is
     * checked first, then AuthError, app-token and balance errors, then errorInfo, then the
     * fingerprint and biometric cases, and only then the unknown-error fallback.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog errorDialog;
        if (error != null && (error instanceof QiwiXmlException)) {
            QiwiXmlException exc = (QiwiXmlException) error;
            switch (exc.getResultCode()) {
                case CODE_702:
                case CODE_704:
                case CODE_705:
                    errorDialog = createPaymentDeclinedDialog(exc);
                    break;
                case CODE_772:
                    errorDialog = createMarketDialog(error);
                    break;
                case 1038:
                    errorDialog = createResetDialog();
                    break;
                default:
                    errorDialog = createGenericDialog(error);
                    break;
            }
        } else if (error instanceof AuthError) {
            errorDialog = createAuthDialog(error);
            Dialog authDialog = errorDialog;
            // The dialog is copied to a separate local so the lambda captures a value that is
            // never reassigned.
            errorDialog.setOnShowListener(dialog -> boldPositiveButton(authDialog, dialog));
        } else if (error instanceof FetchTokenPresenter.AppTokenException) {
            errorDialog = createAppTokenDialog(error);
        } else if (error instanceof BalancesApiCreator.BalancesException) {
            errorDialog = createBalanceDialog();
        } else if (errorInfo != null) {
            if (errorInfo.getType() == ErrorMapper.ErrorKind.OBS_ERROR) {
                errorDialog = createHistoryDialog(errorInfo);
            } else {
                errorDialog = createElmevikDialog(errorInfo);
            }
        } else if (error != null && FingerPrintUtils.isKeyInvalidatedError(error)) {
            errorDialog = createFingerprintChangedDialog();
        } else if (error instanceof IllegalBlockSizeException || error instanceof BadPaddingException) {
            errorDialog = createBiometricDialog();
        } else if (error instanceof BiometricUnknownInvalidatedException) {
            errorDialog = createBiometricDialog();
        } else if (FingerPrintUtils.isFingerprintMigrationError(error)) {
            errorDialog = createFingerprintDialog();
        } else if (error instanceof UnknownErrorOnPin) {
            errorDialog = createPinDialog();
        } else if (error instanceof LoadCaptchaException) {
            errorDialog = createCaptchaDialog((LoadCaptchaException) error);
        } else if (TextUtils.isEmpty(customMessage) && isUnknownError(error)) {
            errorDialog = createContactSupportDialog();
            if (error != null) {
                ErrorReporter.logError(error);
            }
        } else {
            errorDialog = createGenericDialog(error);
        }

        // Skipped when restoring from saved state, so a recreated dialog does not send its
        // analytics event twice.
        if (savedInstanceState == null) {
            logErrorIfPresent(error);
        }

        return errorDialog;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Applies the cancelable flag, which createAuthDialog may have set during onCreateDialog
        // earlier in the same creation.
        setCancelable(cancelable);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // For a retained instance the dismiss listener is cleared so that tearing down the view
        // during a configuration change does not run onDismiss, which would fire dismissListener
        // and remove the retained fragment.
        if (getDialog() != null) {
            if(getRetainInstance()) {
                getDialog().setOnDismissListener(null);
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener is told before the superclass handles the dismissal.
        if (dismissListener != null)
            dismissListener.onErrorDialogDismissed(this);
        super.onDismiss(dialog);
    }

    /**
     * The caller's tag is ignored; the dialog is always placed under FRAGMENT_TAG.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        show(manager);
    }

    public void show(FragmentManager manager) {
        // Any error dialog already shown is replaced by this one
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag(FRAGMENT_TAG);
        if (prev != null) {
            transaction.remove(prev);
        }
        // An already-added dialog is not added again, though a previous fragment under the tag is
        // still removed; commitAllowingStateLoss lets this run after the host saved its state, and
        // any exception from the commit is only logged.
        if (!isAdded()) {
            transaction.add(this, FRAGMENT_TAG);
            try {
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                Utils.logThrowable(e);
            }
        }
    }

    /**
     * Returns a new RetryTransformerFactory on every call, built from the account component's
     * expired-token notifier.
     */
    private static RetryTransformerProvider getApi() {
        return new RetryTransformerFactory(AppHolder.getApplication().getAccountComponent().expiredTokenNotifier());
    }

    public ErrorResolver.ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(ErrorResolver.ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    /**
     * getActivity() supplies the context, so this is meant to be called while attached, as from
     * onCreateDialog.
     */
    public void logErrorIfPresent(Throwable error) {
        if (error != null) {
            logError(error, getActivity());
        }
    }

    /**
     * Takes effect on the next positive click; see onClick for how it short-circuits the default
     * handling.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Must be set before onCreateDialog runs to influence the chosen dialog and its text.
     */
    public void setCustomMessage(String customMessage) {
        this.customMessage = customMessage;
    }

    /**
     * Must be set before the fragment attaches, since onAttach and onCreateDialog read it.
     */
    public void setError(Throwable error) {
        this.error = error;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setUseMaterialStyle(boolean useMaterialStyle) {
        this.useMaterialStyle = useMaterialStyle;
    }

    /**
     * Callback run from onDismiss each time the dialog closes, before the superclass handles the
     * dismissal.
     */
    public interface DismissListener {
        void onErrorDialogDismissed(ErrorDialog dialog);
    }
}
