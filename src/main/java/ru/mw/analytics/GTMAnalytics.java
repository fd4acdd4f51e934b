/*
 * Sends the app's analytics events to the Google Tag Manager data layer. Nearly every IAnalytics
 * method logs through Utils.log and wraps a DataLayer push in a Runnable handed to
 * runWhenContainerReady. That method loads the container on first use, queues actions that arrive
 * during the load, and runs them after the triggering action once the load succeeds. Most pushes
 * use a "qiwi_event" map (action, action_type, action_label, user_id) or a "user_action" map
 * (action, label). Payment steps go through Pay's shared currentRoot, and NFC/HCE events go
 * through HCEAnalytic. Balance-limit funnel events need trackCode to create BalanceLimits.instance
 * first, from what trackFullStatus last stored.
 */
package ru.mw.analytics;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ru.mw.R;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.authentication.errors.AuthError;
import ru.mw.generic.QiwiApplication;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.payment.methods.PaymentMethod;
import ru.mw.qiwiwallet.networking.network.api.xml.UserTypeRequest;
import ru.mw.utils.Utils;

/**
 * Implements IAnalytics on top of the GTM data layer. Instances hold only the last pay error
 * fields. Container state, the pending queue, BalanceLimits.instance and Pay.currentRoot are all
 * static, so every instance shares one container load, one queue, one funnel and one payment root.
 */
final class GTMAnalytics implements IAnalytics
{
    private static final String TAG = "GTM";
    /**
     * Runnables waiting for a container load that is already in flight. The list is static, so
     * actions from any instance queue together. It is drained and cleared only in the success
     * branch of the load callback, in the order the actions were added.
     */
    private static ArrayList<Runnable> pendingActions = new ArrayList<>();
    /**
     * True from the moment a load is started until that load either fails or finishes draining the
     * queue. While it is true, new actions join pendingActions instead of starting a second load.
     */
    private static boolean containerLoading = false;

    // last pay error, used by BalanceLimits
    private int lastPayErrorCode = 0;
    /**
     * Pay type from the most recent trackFullStatus call. trackCode passes it to BalanceLimits,
     * where 99 selects the "perevod" prefix and anything else "platezh". It stays 0 until an error
     * has been tracked.
     */
    private int lastPayType = 0;
    /**
     * Holds the phone argument of the last trackFullStatus, not the error message text. trackCode
     * hands it to BalanceLimits as the funnel's user_id, so it is null until trackFullStatus has
     * run once.
     */
    private String lastPayErrorText = null;

    // Runs the action once the GTM container is loaded; actions arriving while it loads are queued.
    private static void runWhenContainerReady(final Context context, final Runnable action)
    {
        Log.i(TAG, "loadContainer");

        // The TagManager instance comes from whatever Context the caller passes. Each deferred
        // push below fetches it again from the context its Runnable captured.
        final TagManager tagManager = TagManager.getInstance(context);
        // Verbose logging is switched on every time this method runs, including calls that find
        // the container already loaded.
        tagManager.setVerboseLoggingEnabled(true);

        // The holder is set only after a successful load. A null here means no load has started,
        // one is still in flight, or an earlier load failed.
        if (null == GTMContainerHolder.getHolder())
        {
            if (containerLoading)
            {
                // A load is already running, so this action will be run by that load's callback,
                // after the action that started the load.
                pendingActions.add(action);
            }
            else
            {
                // Set before the load call, so any call arriving before the result joins the queue
                // rather than starting a parallel load.
                containerLoading = true;
                // Asks Tag Manager for the container, preferring a saved or network version over
                // the bundled R.raw.gtm_default_container. The callback receives the
                // ContainerHolder once a result is available.
                tagManager.loadContainerPreferNonDefault("GTM-XXXXXX",
                        R.raw.gtm_default_container).setResultCallback(new ResultCallback<ContainerHolder>()
                {
                    @Override
                    public void onResult(ContainerHolder cHolder)
                    {
                        Log.i(TAG, "resultCallback: " + cHolder);
                        // On failure the holder stays null and the flag is cleared, so the next
                        // call starts a fresh load. The action that triggered this load is not
                        // run.
                        if (!cHolder.getStatus().isSuccess())
                        {
                            Log.e(TAG, "failure loading container");
                            containerLoading = false;
                            return;
                        }
                        // Once the holder is stored, every later call takes the direct-run branch
                        // and skips the queue.
                        GTMContainerHolder.setHolder(cHolder);
                        cHolder.getContainer();
                        // refresh asks Tag Manager to fetch a newer container version from the
                        // network, after the holder is already usable.
                        cHolder.refresh();

                        // The action that started the load runs first. The queued ones follow in
                        // insertion order, so event order is kept for calls made during the load.
                        action.run();
                        // containerLoading is still true here, because it is only cleared on
                        // failure (which returns early) or just below, so the queued actions run.
                        if (containerLoading)
                        {
                            for (Runnable a : pendingActions)
                            {
                                a.run();
                            }
                            // Clearing the queue and then the flag returns the state to idle. With
                            // the holder now set, this branch is not reached again.
                            pendingActions.clear();
                            containerLoading = false;
                        }
                    }
                });
            }
        }
        else
        {
            // The container is already available, so the action runs synchronously on the calling
            // thread.
            action.run();
        }
    }

    /**
     * Maps the user type stored on QiwiApplication to a branding label. BEELINE gives "beeline".
     * MEGAFON gives "megafon" or "megafon_refused" depending on isMegafonAccepted. Any other type
     * gives "default". The application context must be a QiwiApplication, or the cast throws.
     */
    private String getOperatorName(Context context)
    {
        UserTypeRequest.UserType userType = ((QiwiApplication) context.getApplicationContext()).getUserType();
        if (userType == UserTypeRequest.UserType.BEELINE)
        {
            return "beeline";
        }

        if (userType == UserTypeRequest.UserType.MEGAFON)
        {
            if (((QiwiApplication) context.getApplicationContext()).isMegafonAccepted())
            {
                return "megafon";
            }
            else
            {
                return "megafon_refused";
            }
        }

        return "default";
    }


    /**
     * Pushes a "qiwi_event" in which only action_label (label) and user_id (userId) vary. The log
     * line is written at once, but the push may run later if the container is still loading.
     */
    @Override
    public void trackEvent(final Context context, final String label, final String userId)
    {
        Utils.log(getClass(), "Choice Contact Pressed: " + label);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context)
                        .getDataLayer()
                        .pushEvent("qiwi_event",
                                DataLayer.mapOf("action",
                                        "Категория оплата",
                                        "action_type",
                                        "Иконка контактов",
                                        "action_label",
                                        label,
                                        "user_id",
                                        userId
                                ));
            }
        });
    }

    /**
     * Pushes a "Category Oplata" event with a fixed "Visit" action. The label argument is sent
     * under the "phone" key.
     */
    @Override
    public void trackSubmit(final Context context, final String label)
    {
        Utils.log(getClass(), "sendOpenPayListEvent: " + label);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer().pushEvent("Category Oplata", DataLayer.mapOf(
                        "action", "Visit",
                        "phone", label));
            }
        });
    }

    /**
     * Maps the arguments in order: category to error_location, screen to error_screen, field to
     * error_type, action to error_name. authRegFlag true sends "reg" as auth_reg_type, false sends
     * "auth".
     */
    @Override
    public void trackRawFull(final Context context, final String category, final String screen, final String field, final String action, final String userId, final boolean authRegFlag)
    {
        Utils.log(getClass(), "Error: {" + category + ", " + screen + ", " + field + ", " + action + ", " + userId + ", " + authRegFlag + "}");
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {

                TagManager.getInstance(context)
                        .getDataLayer()
                        .pushEvent("Error",
                                DataLayer.mapOf("error_location",
                                        category,
                                        "error_screen",
                                        screen,
                                        "error_type",
                                        field,
                                        "error_name",
                                        action,
                                        "user_id",
                                        userId,
                                        "auth_reg_type",
                                        authRegFlag
                                                ? "reg" : "auth"
                                ));
            }
        });
    }

    /**
     * With a null exception, both error_name and error_type are the literal string "null".
     * Otherwise error_name is the exception's message, which may itself be null, and error_type is
     * its simple class name. For example, an IllegalStateException("boom") gives "boom" and
     * "IllegalStateException".
     */
    @Override
    public void trackException(final Context context, final String userId, final Throwable exception, final String errorText)
    {
        Utils.log(getClass(), "Error: {" + userId + " " + errorText + " " + exception + "}");
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context)
                        .getDataLayer()
                        .pushEvent("qiwi_Error",
                                DataLayer.mapOf("error_name",
                                        exception == null ? "null" : exception.getMessage(),
                                        "error_text",
                                        errorText,
                                        "error_type",
                                        exception == null ? "null" : exception.getClass().getSimpleName(),
                                        "user_id",
                                        userId
                                ));
            }
        });
    }

    /**
     * One of several methods that push "user_action" with a fixed action code plus the caller's
     * label. Here the code is dashboard_item_clicked.
     */
    @Override
    public void trackRaw(final Context context, final String label)
    {
        Utils.log(getClass(), "Dashboard item clicked: " + label);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer().pushEvent("user_action", DataLayer.mapOf("action", "dashboard_item_clicked",
                        "label", label));
            }
        });
    }

    /**
     * Same "user_action" shape with action code get_focus.
     */
    @Override
    public void trackTap(final Context context, final String label)
    {
        Utils.log(getClass(), "Get Focus: " + label);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer().pushEvent("user_action", DataLayer.mapOf("action", "get_focus",
                        "label", label));
            }
        });
    }

    /**
     * Same "user_action" shape with action code lost_focus.
     */
    @Override
    public void trackPage(final Context context, final String label)
    {
        Utils.log(getClass(), "Lost Focus: " + label);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer().pushEvent("user_action", DataLayer.mapOf("action", "lost_focus",
                        "label", label));
            }
        });
    }

    /**
     * Same "user_action" shape with action code choice_pressed.
     */
    @Override
    public void trackView(final Context context, final String label)
    {
        Utils.log(getClass(), "Choice Pressed: " + label);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer().pushEvent("user_action", DataLayer.mapOf("action", "choice_pressed",
                        "label", label));
            }
        });
    }

    /**
     * providerId is spliced into the action name: providerId "42" gives "forma_oplata_42_vhod".
     * The phone goes under "phone".
     */
    @Override
    public void trackMarkDetails(final Context context, final String phone, final String providerId)
    {
        Utils.log(getClass(), "sendOpenPayProviderEvent: " + phone + ", " + providerId);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer().pushEvent("Category Oplata", DataLayer.mapOf(
                        "action", "forma_oplata_" + providerId + "_vhod",
                        "phone", phone));
            }
        });
    }

    /**
     * Every value is fixed except user_id, which is the userId argument.
     */
    @Override
    public void trackFinish(final Context context, final String userId)
    {
        Utils.log(getClass(), "sendAddCardNextButtonClicked: " + userId);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context)
                        .getDataLayer()
                        .pushEvent("qiwi_event",
                                DataLayer.mapOf("action",
                                        "Привязка карты",
                                        "action_type",
                                        "Добавить карту",
                                        "action_label",
                                        "Далее",
                                        "user_id",
                                        userId
                                ));
            }
        });
    }

    /**
     * The userId argument fills the middle of the action name ("forma_oplata_" + userId +
     * "_oplata"), and label goes under "phone". With userId "7" the action is
     * "forma_oplata_7_oplata".
     */
    @Override
    public void trackRawDetails(final Context context, final String label, final String userId)
    {
        Utils.log(getClass(), "sendPayProviderEvent: " + label + ", " + userId);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer().pushEvent("Category Oplata", DataLayer.mapOf(
                        "action", "forma_oplata_" + userId + "_oplata",
                        "phone", label));
            }
        });
    }

    /**
     * Same "user_action" shape with action code select_value.
     */
    @Override
    public void trackMark(final Context context, final String label)
    {
        Utils.log(getClass(), "SelectValue:" + label);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer().pushEvent("user_action", DataLayer.mapOf("action", "select_value",
                        "label", label));
            }
        });
    }

    /**
     * Argument order differs from map order: label becomes action_type, label2 becomes
     * action_label, and label1 becomes user_id. The action is the fixed "Popup_show" under the
     * "auth_code" event.
     */
    @Override
    public void trackMarkTriple(final Context context, final String label, final String label1, final String label2)
    {
        Utils.log(getClass(), "sendPopupShown " + label + " " + label1 + " " + label2);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context)
                        .getDataLayer()
                        .pushEvent("auth_code", DataLayer.mapOf("action",
                                "Popup_show",
                                "action_type",
                                label,
                                "action_label",
                                label2,
                                "user_id",
                                label1));
            }
        });
    }

    /**
     * The single label argument is sent as user_id. The other three values are fixed.
     */
    @Override
    public void trackSave(final Context context, final String label)
    {
        Utils.log(getClass(), "sendPayButtonClicked " + label);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context)
                        .getDataLayer()
                        .pushEvent("qiwi_event",
                                DataLayer.mapOf("action",
                                        "Категория оплата",
                                        "action_type",
                                        "Клик по кнопке",
                                        "action_label",
                                        "Оплатить",
                                        "user_id",
                                        label
                                ));
            }
        });
    }

    /**
     * Pushes "push message - received" with label under "phone" and label1 under "push_text".
     */
    @Override
    public void trackPair(final Context context, final String label, final String label1)
    {
        Utils.log(getClass(), "sendPushReceived: " + label + ", " + label1);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer().pushEvent("push message - received", DataLayer.mapOf(
                        "phone", label,
                        "push_text", label1));
            }
        });
    }

    @Override
    public void trackMarkFlagText(final Context context, final String label, final boolean succ, final String error)
    {
    }

    @Override
    public void trackRawFour(final Context context, final String label, final String label1, final String label2, final String label3)
    {
    }

    @Override
    public void trackValuedWithExtra(final Context context, final String category, final String action, final String label, final Long value, final String userId)
    {
    }

    @Override
    public void trackMetrics(final Context context, final String category, final String action, final Long value, final Long value1, final String userId)
    {
    }

    @Override
    public void trackEventWithValue(final Context context, final String category, final String action, final Long value)
    {
    }

    @Override
    public void trackRawValued(final Context context, final String category, final String action, final Long value)
    {
    }

    /**
     * Integer division truncates: a duration of 2500 becomes "2_секунд", and anything under 1000
     * becomes "0_секунд". The label argument is sent as user_id.
     */
    @Override
    public void trackTiming(final Context context, final String label, final long duration)
    {
        Utils.log(getClass(), "sendSMSLandingTime: " + label + " " + duration);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer()
                        .pushEvent("qiwi_event",
                                DataLayer.mapOf("action",
                                        "SMS-рассылка",
                                        "action_type",
                                        "Время на лендинге",
                                        "action_label",
                                        duration / 1000L + "_секунд",
                                        "user_id",
                                        label));
            }
        });
    }

    /**
     * category goes to action_type and the action argument to action. The label argument fills
     * user_id, action_label is sent empty, and value appears only in the log line.
     */
    @Override
    public void trackValued(final Context context, final String category, final String action, final String label, final Long value)
    {
        Utils.log(getClass(), "sendEvent:  " + category + " " + action + " " + label + " " + value);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer().pushEvent("qiwi_event", DataLayer.mapOf(
                        "action", action,
                        "action_type", category,
                        "action_label", "",
                        "user_id", label));
            }
        });
    }

    /**
     * The label argument fills both action_label and user_id. value appears only in the log line.
     */
    @Override
    public void trackEventFull(final Context context, final String category, final String action, final String label, final Long value)
    {
        Utils.log(getClass(), "sendCustomEvent - categoryEC: " + category + " actionEA: " + action + " labelEL: " + label + " value: " + value);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer().pushEvent("qiwi_event", DataLayer.mapOf(
                        "action", action,
                        "action_type", category,
                        "action_label", label,
                        "user_id", label));
            }
        });
    }

    /**
     * Pushes "push message - visit". eventName goes under "phone" and the whole pushMessageJson
     * string under "push_text".
     */
    @Override
    public void trackNamed(final Context context, final String eventName, final String pushMessageJson)
    {
        Utils.log(getClass(), "sendPushOpened: " + eventName + ", " + pushMessageJson);

        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer().pushEvent("push message - visit", DataLayer.mapOf(
                        "phone", eventName,
                        "push_text", pushMessageJson));
            }
        });
    }

    /**
     * The pay root is looked up inside the deferred Runnable, so it reflects Pay.currentRoot when
     * the container is ready, not when this was called. If getRoot returns null, nothing is logged
     * or sent. CM3 becomes the "field" value of the "filling" event.
     */
    @Override
    public void trackStatus(final Context context, final int payType, final String phone, final String provider, final String CM3)
    {
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                Pay.GTMPayRoot root = Pay.getRoot(payType, phone, provider);
                if (null != root)
                {
                    Utils.log(getClass(), "sendPayFieldFilled: " + payType + ", " + phone + ", " + provider + ", " + CM3);
                    root.sendFilling(TagManager.getInstance(context).getDataLayer(), CM3);
                }
            }
        });
    }

    /**
     * Uses the same deferred lookup as trackStatus. sendConfirm leaves out a null sum or
     * operationType and keeps the built map for the later confirm_success push.
     */
    @Override
    public void trackErrorDetails(final Context context, final int payType, final String phone, final String provider, @Nullable final String sum, @Nullable final String operationType)
    {
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                Pay.GTMPayRoot root = Pay.getRoot(payType, phone, provider);
                if (null != root)
                {
                    Utils.log(getClass(), "sendPayConfirm: " + payType + ", " + phone + ", " + provider + ", " + sum + ", " + operationType);
                    root.sendConfirm(TagManager.getInstance(context).getDataLayer(), sum, provider, operationType);
                }
            }
        });
    }

    /**
     * getRoot(0, null, null) can only return an existing root whose type code is 0, which is a
     * DefaultGTMPayRoot. When a GibddPayment is current, or no root exists, nothing is pushed.
     */
    @Override
    public void trackDuration(final Context context, final long amount, final long code, final String authRegFlag)
    {
        Utils.log(getClass(), "sendPayConfirmSuccess: " + 0);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                Pay.GTMPayRoot root = Pay.getRoot(0, null, null);
                if (null != root)
                {
                    root.sendConfirmSuccess(TagManager.getInstance(context).getDataLayer());
                }
            }
        });
    }

    /**
     * The three fields are written at call time, before deferring, so a trackCode made afterwards
     * sees them even if the container is still loading. errorCode is kept only for trackCode's log
     * line. The pushed error uses provider and errorMessage.
     */
    @Override
    public void trackFullStatus(final Context context, final int payType, final String phone, final int errorCode, final String provider, final String errorMessage)
    {
        lastPayErrorCode = errorCode;
        lastPayType = payType;
        lastPayErrorText = phone;

        Utils.log(getClass(), "sendPayError: " + payType + ", " + provider + ", " + errorMessage);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                // With null phone and provider, getRoot can only reuse a root already current with
                // the same type code. It never builds a new one here.
                Pay.GTMPayRoot root = Pay.getRoot(payType, null, null);
                if (null != root)
                {
                    root.sendError(TagManager.getInstance(context).getDataLayer(), provider, errorMessage);
                }
            }
        });
    }

    @Override
    public void startActivityTracking(final Activity context)
    {
        // The operator label is computed before deferring, so it reflects the user type at call
        // time even if the push runs later.
        final String operator = getOperatorName(context);
        Utils.log(getClass(), "sendStartActivity: " + operator);

        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                // Pushes "branding_info" whose only key, branding_type, is one of the labels
                // getOperatorName returns.
                TagManager.getInstance(context).getDataLayer().pushEvent("branding_info", DataLayer.mapOf("branding_type", operator));
            }
        });
    }

    @Override
    public void endActivityTracking(Activity context)
    {
    }

    /**
     * The registration string is sent as user_id. succ true gives auth_reg_type "reg", false gives
     * "auth".
     */
    @Override
    public void trackBoolean(final Context context, final String registration, final boolean succ)
    {
        Utils.log(getClass(), "Create pin step");
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer().pushEvent("auth_set_code", DataLayer.mapOf(
                        "user_id", registration,
                        "auth_reg_type", succ
                                ? "reg" : "auth"));
            }
        });
    }

    /**
     * The failureType argument is sent as user_id. reg chooses between "reg" and "auth" for
     * auth_reg_type.
     */
    @Override
    public void trackMarkFlag(final Context context, final String failureType, final boolean reg)
    {
        Utils.log(getClass(), "Auth complete");
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer().pushEvent("auth_complete", DataLayer.mapOf(
                        "user_id", failureType,
                        "auth_reg_type", reg
                                ? "reg"
                                : "auth"));
            }
        });
    }

    /**
     * Many auth-step methods below take a parameter named errorMessage and send it as user_id.
     * Here it goes into an "auth_sms" event whose other values are fixed.
     */
    @Override
    public void trackShow(final Context context, final String errorMessage)
    {
        Utils.log(getClass(), "sendAuthSmsShown " + errorMessage);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer().pushEvent("auth_sms",
                        DataLayer.mapOf("auth_reg_type",
                                "Auth_reg",
                                "action_type",
                                "",
                                "action_label",
                                "SMS",
                                "user_id",
                                errorMessage
                        ));
            }
        });
    }

    /**
     * Pushes a fixed "Auth_reg" qiwi_event for the SMS-resend link, with userId as user_id.
     */
    @Override
    public void trackReset(final Context context, final String userId)
    {
        Utils.log(getClass(), "sendAuthSMSResend " + userId);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer().pushEvent("qiwi_event", DataLayer.mapOf(
                        "action", "Auth_reg",
                        "action_type", "Ссылка Отправить SMS повторно",
                        "action_label", "SMS",
                        "user_id", userId));
            }
        });
    }

    /**
     * Pushes "auth_code" with auth_code_status "success" and errorMessage as user_id.
     */
    @Override
    public void trackLog(final Context context, final String errorMessage)
    {
        Utils.log(getClass(), "sendLockerPinOK " + errorMessage);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer().
                        pushEvent("auth_code",
                                DataLayer.mapOf("action",
                                        "Пин-код",
                                        "action_type",
                                        "",
                                        "auth_code_status",
                                        "success",
                                        "user_id",
                                        errorMessage
                                ));
            }
        });
    }

    /**
     * Pushes "auth_code_repeat". registration picks "reg" or "auth", and errorMessage is sent as
     * user_id.
     */
    @Override
    public void trackRawFlag(final Context context, final String errorMessage, final boolean registration)
    {
        Utils.log(getClass(), "sendAuthPinRepeat " + errorMessage);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer()
                        .pushEvent("auth_code_repeat",
                                DataLayer.mapOf(
                                        "auth_reg_type",
                                        registration
                                                ? "reg"
                                                : "auth",
                                        "action_type",
                                        "",
                                        "action_label",
                                        "Повторить код",
                                        "user_id",
                                        errorMessage));
            }
        });
    }

    /**
     * Pushes "auth_set_code" in the same shape as trackRawFlag, with a different fixed
     * action_label.
     */
    @Override
    public void trackFlagOnly(final Context context, final String errorMessage, final boolean registration)
    {
        Utils.log(getClass(), "sendAuthPinCreate " + errorMessage);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context)
                        .getDataLayer()
                        .pushEvent("auth_set_code",
                                DataLayer.mapOf(
                                        "auth_reg_type",
                                        registration ?
                                                "reg" : "auth",
                                        "action_type",
                                        "",
                                        "action_label",
                                        "Придумать код",
                                        "user_id",
                                        errorMessage));
            }
        });
    }

    /**
     * Pushes "auth_password" with auth_reg_type fixed to "auth" and errorMessage as user_id.
     */
    @Override
    public void trackAction(final Context context, final String errorMessage)
    {
        Utils.log(getClass(), "sendAuthPasswordShown " + errorMessage);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer().
                        pushEvent("auth_password", DataLayer.mapOf(
                                "auth_reg_type",
                                "auth",
                                "action_type",
                                "",
                                "action_label",
                                "Ввод пароля",
                                "user_id",
                                errorMessage));
            }
        });
    }

    /**
     * qiwi_event for the "next" button on the password step. It shares action_label with
     * trackDismiss but has a different action_type.
     */
    @Override
    public void trackHide(final Context context, final String errorMessage)
    {
        Utils.log(getClass(), "sendAuthPasswordNext " + errorMessage);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer().pushEvent("qiwi_event", DataLayer.mapOf(
                        "action", "Auth_reg",
                        "action_type", "Кнопка Далее",
                        "action_label", "Ввод пароля",
                        "user_id", errorMessage));
            }
        });
    }

    /**
     * qiwi_event for the forgotten-password button on the password step. The log tag matches
     * trackStart's, so the two calls are told apart by their pushed event, not by the log.
     */
    @Override
    public void trackDismiss(final Context context, final String errorMessage)
    {
        Utils.log(getClass(), "sendAuthPasswordRestore " + errorMessage);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer().pushEvent("qiwi_event", DataLayer.mapOf(
                        "action", "Auth_reg",
                        "action_type", "Кнопка Не помню пароль",
                        "action_label", "Ввод пароля",
                        "user_id", errorMessage));
            }
        });
    }

    /**
     * Pushes "sms_password" with auth_reg_type "auth" and errorMessage as user_id.
     */
    @Override
    public void trackStart(final Context context, final String errorMessage)
    {
        Utils.log(getClass(), "sendAuthPasswordRestore " + errorMessage);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer().pushEvent("sms_password", DataLayer.mapOf(
                        "auth_reg_type", "auth",
                        "action_type", "",
                        "action_label", "Пароль SMS",
                        "user_id", errorMessage));
            }
        });
    }

    /**
     * Pushes "email_code" with auth_reg_type "auth" and errorMessage as user_id.
     */
    @Override
    public void trackUpdate(final Context context, final String errorMessage)
    {
        Utils.log(getClass(), "sendAuthEmailPassShown " + errorMessage);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer().pushEvent("email_code", DataLayer.mapOf(
                        "auth_reg_type", "auth",
                        "action_type", "",
                        "action_label", "E-mail код",
                        "user_id", errorMessage));
            }
        });
    }

    @Override
    public void trackRetry(Context context, String failureType)
    {
    }

    /**
     * trackLoad and trackSelect push identical qiwi_event maps, so in the data layer they can only
     * be told apart by their log lines.
     */
    @Override
    public void trackLoad(final Context context, final String errorMessage)
    {
        Utils.log(getClass(), "sendAuthEmailForgotMail " + errorMessage);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer().pushEvent("qiwi_event", DataLayer.mapOf(
                        "action", "Auth_reg",
                        "action_type", "Ссылка Не могу зайти в почту",
                        "action_label", "E-mail код",
                        "user_id", errorMessage));
            }
        });
    }

    @Override
    public void trackSelect(final Context context, final String errorMessage)
    {
        Utils.log(getClass(), "sendAuthEmailRepeat " + errorMessage);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer().pushEvent("qiwi_event", DataLayer.mapOf(
                        "action", "Auth_reg",
                        "action_type", "Ссылка Не могу зайти в почту",
                        "action_label", "E-mail код",
                        "user_id", errorMessage));
            }
        });
    }

    /**
     * touchId true appends " - touch id" to the fixed action_label. False leaves it unchanged.
     */
    @Override
    public void trackSubmitFlag(final Context context, final String errorMessage, final boolean touchId)
    {
        Utils.log(getClass(), "sendLockerShown " + errorMessage);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer().pushEvent("auth_code_view", DataLayer.mapOf(
                        "action", "Пин-код",
                        "action_type", "",
                        "action_label", "Вход на экран ввода пин-кода" + (touchId ? " - touch id" : ""),
                        "user_id", errorMessage));
            }
        });
    }

    /**
     * Pushes "auth_code_recovery" with fixed strings and errorMessage as user_id.
     */
    @Override
    public void trackEnd(final Context context, final String errorMessage)
    {
        Utils.log(getClass(), "sendLockerForgotPin " + errorMessage);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer().pushEvent("auth_code_recovery", DataLayer.mapOf(
                        "action", "Пин-код",
                        "action_type", "",
                        "action_label", "Забыли код",
                        "user_id", errorMessage));
            }
        });
    }

    /**
     * Takes no user argument, so the "auth_number" event carries an empty user_id.
     */
    @Override
    public void endSession(final Context context)
    {
        Utils.log(getClass(), "sendAuthPhoneStep");
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer().
                        pushEvent("auth_number",
                                DataLayer.mapOf("auth_reg_type",
                                        "Auth_reg",
                                        "action_type",
                                        "",
                                        "action_label",
                                        "Ввод номера телефона",
                                        "user_id",
                                        ""));
            }
        });
    }

    /**
     * qiwi_event for the "next" button on the phone-number step, with errorMessage as user_id.
     */
    @Override
    public void trackCancel(final Context context, final String errorMessage)
    {
        Utils.log(getClass(), "sendAuthPhoneNext " + errorMessage);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer().pushEvent("qiwi_event", DataLayer.mapOf(
                        "action", "Auth_reg",
                        "action_type", "Кнопка Далее",
                        "action_label", "Ввод номера телефона",
                        "user_id", errorMessage));
            }
        });
    }

    /**
     * qiwi_event for the offer link on the phone-number step.
     */
    @Override
    public void trackOpen(final Context context, final String errorMessage)
    {
        Utils.log(getClass(), "sendAuthPhoneOffer " + errorMessage);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer().pushEvent("qiwi_event", DataLayer.mapOf(
                        "action", "Auth_reg",
                        "action_type", "Ссылка Прочитайте оферту",
                        "action_label", "Ввод номера телефона",
                        "user_id", errorMessage));
            }
        });
    }

    /**
     * qiwi_event for the help link on the phone-number step.
     */
    @Override
    public void trackSignUp(final Context context, final String errorMessage)
    {
        Utils.log(getClass(), "sendAuthPhoneHelp " + errorMessage);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer().pushEvent("qiwi_event",
                        DataLayer.mapOf("action",
                                "Auth_reg",
                                "action_type",
                                "Ссылка Помощь",
                                "action_label",
                                "Ввод номера телефона",
                                "user_id",
                                errorMessage)
                );
            }
        });
    }

    @Override
    public void trackBoolTiming(final Context context, final boolean succ, final long amount, final String failureType, final Long value, final String userId)
    {
    }

    /**
     * Same "user_action" shape with action code contact_picked_from_quick_contact.
     */
    @Override
    public void trackAppState(final Context context, final String label)
    {
        Utils.log(getClass(), "Quick Contact Picked: " + label);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer()
                        .pushEvent("user_action", DataLayer.mapOf(
                                "action", "contact_picked_from_quick_contact",
                                "label", label));
            }
        });
    }

    /**
     * Same "user_action" shape with action code switch_value.
     */
    @Override
    public void trackPurchase(final Context context, final String label)
    {
        Utils.log(getClass(), "Switch: " + label);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer().pushEvent("user_action", DataLayer.mapOf("action",
                        "switch_value",
                        "label", label));
            }
        });
    }

    /**
     * Starts the balance-limit funnel and sends its popup step. For example, after trackFullStatus
     * with payType 99 and phone P, trackCode(ctx, 705) sends funnel action "perevod_limit_popup"
     * with user_status "standard" and user_id P.
     */
    @Override
    public void trackCode(final Context context, final int userLevel)
    {
        Utils.log(getClass(), "sendBalanceLimitEvent: " + userLevel + ", " + lastPayErrorCode);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                // The constructor stores itself in BalanceLimits.instance, and the static methods
                // below reach it only through that field. For that reason the new object is not
                // kept here. lastPayErrorText and lastPayType are read at run time, not when
                // trackCode was called.
                new BalanceLimits(context, lastPayErrorText, userLevel, lastPayType);
                BalanceLimits.showPopup();
            }
        });
    }

    @Override
    public void trackInfo(final Context context, final String label)
    {
    }

    /**
     * Forwards to BalanceLimits.agreeButtonClicked. String.valueOf prints "null" when no funnel
     * has started, and in that case nothing is pushed.
     */
    @Override
    public void startSession(final Context context)
    {
        Utils.log(getClass(), "sendBalanceLimitAgreeButtonClickedEvent " + String.valueOf(BalanceLimits.instance));
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                BalanceLimits.agreeButtonClicked();
            }
        });
    }

    /**
     * Forwards the field name to the current funnel. Nothing is pushed if trackCode has not run
     * yet.
     */
    @Override
    public void trackWithdraw(final Context context, final String field)
    {
        Utils.log(getClass(), "sendBalanceLimitIdentificationFieldFilled " + field);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                BalanceLimits.identificationFieldFilled(field);
            }
        });
    }

    /**
     * Sends the funnel's "_limit_identification" step, and only when a BalanceLimits instance
     * exists.
     */
    @Override
    public void stopSession(final Context context)
    {
        Utils.log(getClass(), "sendBalanceLimitIdentificationOK " + String.valueOf(BalanceLimits.instance));
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                BalanceLimits.identificationOk();
            }
        });
    }

    /**
     * Sends the funnel's "_limit_form_error" step, carrying the code and text unchanged.
     */
    @Override
    public void trackCodeMessage(final Context context, final int errorCode, final String errorMessage)
    {
        Utils.log(getClass(), "sendBalanceLimitIdentificationError " + errorCode + " " + errorMessage);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                BalanceLimits.identificationError(errorCode, errorMessage);
            }
        });
    }

    /**
     * Delegates to HCEAnalytic once the container is ready. account must be non-null, because its
     * name is read inside the Runnable.
     */
    @Override
    public void setAccount(final Context context, final Account account)
    {
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                HCEAnalytic.sendNfcNotice(context, account);
            }
        });
    }

    /**
     * buttonClicked true gives action_label "Оплатить", false gives "Отмена". The errorMessage
     * argument is sent as user_id.
     */
    @Override
    public void trackBoolText(final Context context, final boolean buttonClicked, final String errorMessage)
    {
        final String s = buttonClicked
                ? "Оплатить"
                : "Отмена";

        Utils.log(getClass(), "sendPaymentConfirmationButtonPressed:  " + s + " " + errorMessage);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer()
                        .pushEvent("qiwi_event",
                                DataLayer.mapOf("action",
                                        "Категория оплата",
                                        "action_type",
                                        "Подтвердить оплату",
                                        "action_label",
                                        s, "user_id",
                                        errorMessage));
            }
        });
    }

    /**
     * Forwards the caller's strings unchanged to HCEAnalytic under the "qiwi_mobile" event.
     */
    @Override
    public void trackAccount(final Context context, final Account account, final String action, final String actionType, final String label)
    {
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                HCEAnalytic.sendHceEventData(context,
                        account,
                        action,
                        actionType,
                        label);
            }
        });
    }

    /**
     * The errorCode string goes to action_label and errorMessage to user_id.
     */
    @Override
    public void trackWithdrawDetails(final Context context, final String errorMessage, final String errorCode)
    {
        Utils.log(getClass(), "sendLandingAction: " + errorMessage + " " + errorCode);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer()
                        .pushEvent("qiwi_event",
                                DataLayer.mapOf("action",
                                        "SMS-рассылка",
                                        "action_type",
                                        "Клик по",
                                        "action_label",
                                        errorCode,
                                        "user_id",
                                        errorMessage
                                ));
            }
        });
    }

    /**
     * The payment-method label is computed at call time, so the pushed label does not change even
     * if the PaymentMethod object changes before the push runs.
     */
    @Override
    public void trackPaymentMethod(final Context context, final PaymentMethod succ, final String label)
    {
        final String label1 = describePaymentMethod(succ);

        Utils.log(getClass(), "sendPaymentMethod " + label1 + " " + label);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer()
                        .pushEvent("qiwi_event",
                                DataLayer.mapOf("action",
                                        "Категория оплата",
                                        "action_type",
                                        "Выбран способ оплаты",
                                        "action_label",
                                        label1,
                                        "user_id",
                                        label));
            }
        });
    }

    /**
     * Turns a PaymentMethod into a readable label. null gives a fixed sentence. QIWI gives the
     * wallet label plus the currency code from CurrencyUtils. BANK_CARD gives either the
     * unlinked-card label or the last four characters of toString. Any other type returns toString
     * as is.
     */
    public static String describePaymentMethod(PaymentMethod succ)
    {
        if (succ == null)
        {
            return "У этой формы нет метода оплаты.";
        }

        switch (succ.getPaymentMethodType())
        {
            case QIWI:
                return "Киви кошелёк " + CurrencyUtils.getCurrencyCode(succ.getCurrency());

            case BANK_CARD:
                // The check uses the method's string form, so a card whose toString is exactly
                // "add_card" gets the unlinked-card label.
                if ("add_card".equals(succ.toString()))
                {
                    return "Непривязанная карта";
                }

                String methodString = succ.toString();
                int length = methodString.length();

                // Takes the last four characters: toString "Visa 4321" gives "4321", so the result
                // is "Банковская карта 4321". toString must be at least four characters long, or
                // substring throws.
                String prefixToSuffix = methodString.substring(length - 4, length);

                return "Банковская карта " + prefixToSuffix;
            // MOBILE_COMMERCE has no case of its own and falls through to default, returning
            // toString.
            case MOBILE_COMMERCE:
            default:
                return succ.toString();
        }
    }

    /**
     * succ true gives "Включить", false gives "Отключить". The label argument is sent as user_id.
     */
    @Override
    public void trackToggle(final Context context, final boolean succ, final String label)
    {
        final String label1 = succ
                ? "Включить"
                : "Отключить";

        Utils.log(getClass(), "sendSaveCardSwitchFlipped: " + succ + " " + label);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer()
                        .pushEvent("qiwi_event",
                                DataLayer.mapOf("action",
                                        "Категория оплата",
                                        "action_type",
                                        "Слайдер сохранить карту",
                                        "action_label",
                                        label1,
                                        "user_id",
                                        label));
            }
        });
    }

    /**
     * Pushes "screenView" with the succ string as the screen name and label as user_id.
     */
    @Override
    public void trackScreenWithAction(final Context context, final String succ, final String label)
    {
        Utils.log(getClass(), "sendScreenWithUserId:  " + succ + " " + label);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer()
                        .pushEvent("screenView",
                                DataLayer.mapOf("screen",
                                        succ,
                                        "user_id",
                                        label));
            }
        });
    }

    /**
     * Same "user_action" shape with action code contact_picked_from_phonebook.
     */
    @Override
    public void trackScreen(final Context context, final String label)
    {
        Utils.log(getClass(), "Contact Picked: " + label);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer()
                        .pushEvent("user_action", DataLayer.mapOf(
                                "action", "contact_picked_from_phonebook",
                                "label", label));
            }
        });
    }

    /**
     * Pushes "screenOpened" with a screenName key, which is a different event and key from the
     * "screenView" pushes elsewhere.
     */
    @Override
    public void trackWarning(final Context context, final String label)
    {
        Utils.log(getClass(), "sendScreen: " + label);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer().pushEvent("screenOpened", DataLayer.mapOf(
                        "screenName", label));
            }
        });
    }

    @Override
    public void trackEventLong(final Context context, final String label, final Long value, final String label1, final String label2)
    {
    }

    /**
     * qiwi_event with fixed mobile-category strings. The label argument is sent as user_id.
     */
    @Override
    public void trackRefill(final Context context, final String label)
    {
        Utils.log(getClass(), "sendCustomSelectProviderClick: " + label);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer().
                        pushEvent("qiwi_event",
                                DataLayer.mapOf("action",
                                        "Сотовая связь",
                                        "action_type",
                                        "Кнопка",
                                        "action_label",
                                        "Выбрать оператора",
                                        "user_id",
                                        label));
            }
        });
    }

    /**
     * trackEventDetails takes action, action_type, action_label, user_id in that order. Here that
     * gives "История", "Иконка", "Фильтр".
     */
    @Override
    public void trackRecord(final Context context, final String label)
    {
        trackEventDetails(context, "История", "Иконка", "Фильтр", label);
    }

    /**
     * Sends a history qiwi_event through trackEventDetails with a fixed reset-filters
     * action_label.
     */
    @Override
    public void trackClose(final Context context, final String label)
    {
        trackEventDetails(context, "История", "Кнопка", "Сбросить фильтры", label);
    }

    /**
     * Like trackClose, but the caller supplies action_label and user_id separately.
     */
    @Override
    public void trackWarningDetails(final Context context, final String label, final String userId)
    {
        trackEventDetails(context, "История", "Кнопка", label, userId);
    }

    /**
     * qiwi_event with fixed mobile-category strings for the contact-list button, with label as
     * user_id.
     */
    @Override
    public void trackLogin(final Context context, final String label)
    {
        Utils.log(getClass(), "sendCustomContactIconClick: " + label);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer().
                        pushEvent("qiwi_event",
                                DataLayer.mapOf("action",
                                        "Сотовая связь",
                                        "action_type",
                                        "Кнопка",
                                        "action_label",
                                        "Список контактов",
                                        "user_id",
                                        label));
            }
        });
    }

    /**
     * History qiwi_event with a fixed "all services" action_label.
     */
    @Override
    public void trackLogout(final Context context, final String label)
    {
        trackEventDetails(context, "История", "Кнопка", "Все услуги", label);
    }

    /**
     * Here "Готово" is passed as action_type, not as action_label, and the caller's label fills
     * action_label.
     */
    @Override
    public void trackSaveDetails(final Context context, final String label, final String userId)
    {
        trackEventDetails(context, "История", "Готово", label, userId);
    }

    /**
     * History qiwi_event with a fixed cancel action_label.
     */
    @Override
    public void trackNotice(final Context context, final String label)
    {
        trackEventDetails(context, "История", "Кнопка", "Отмена", label);
    }

    /**
     * History qiwi_event with a fixed change-period action_label.
     */
    @Override
    public void trackAlert(final Context context, final String label)
    {
        trackEventDetails(context, "История", "Кнопка", "Изменить период", label);
    }

    /**
     * History qiwi_event with action_type "Подгрузка" and an empty action_label.
     */
    @Override
    public void trackDelete(final Context context, final String label)
    {
        trackEventDetails(context, "История", "Подгрузка", "", label);
    }

    /**
     * qiwi_event for the SMS-service details link, with label as user_id.
     */
    @Override
    public void trackInit(final Context context, final String label)
    {
        Utils.log(getClass(), "sendSmsDetailClick: " + label);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer()
                        .pushEvent("qiwi_event",
                                DataLayer.mapOf("action",
                                        "SMS-рассылка",
                                        "action_type",
                                        "Подробнее об услуге",
                                        "action_label",
                                        "Переход",
                                        "user_id",
                                        label));
            }
        });
    }

    /**
     * afterPayment true appends " после оплаты" to action_type. label goes to action_label and
     * userId to user_id.
     */
    @Override
    public void trackPairFlag(final Context context, final String label, final String userId, final boolean afterPayment)
    {
        Utils.log(getClass(), "sendAddCardSuccess:  " + label + " " + userId + " послеОплаты:" + afterPayment);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer()
                        .pushEvent("qiwi_event",
                                DataLayer.mapOf("action",
                                        "Привязка карты",
                                        "action_type",
                                        "Карта привязана" + (afterPayment ? " после оплаты" : ""),
                                        "action_label",
                                        label,
                                        "user_id",
                                        userId));
            }
        });
    }

    /**
     * The two flags combine into action_label: enabled true and paid false gives
     * "enabled_unpayed", both false gives "disabled_unpayed".
     */
    @Override
    public void trackBooleanPair(final Context context, final String userId, final boolean enabled, final boolean paid)
    {
        Utils.log(getClass(), "sendStartAppSMSSettings: " + userId + " " + enabled + " " + paid);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer()
                        .pushEvent("qiwi_event",
                                DataLayer.mapOf("action",
                                        "SMS-рассылка",
                                        "action_type",
                                        "Статус sms-рассылки",
                                        "action_label",
                                        (enabled ? "enabled" : "disabled") + "_" + (paid ? "payed" : "unpayed"),
                                        "user_id",
                                        userId));
            }
        });
    }

    /**
     * Builds the screen name from both flags: enabled false and paid true gives "Sms
     * Landing_disabled_payed".
     */
    @Override
    public void trackMarkFlagPair(final Context context, final String userId, final boolean enabled, final boolean paid)
    {
        Utils.log(getClass(), "sendLandingShown: " + userId + " " + enabled);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer()
                        .pushEvent("screenView",
                                DataLayer.mapOf("user_id",
                                        userId,
                                        "screen",
                                        "Sms Landing_" + (enabled ? "enabled" : "disabled") + "_" + (paid ? "payed" : "unpayed")));
            }
        });
    }

    /**
     * enabled true gives action_label "Включить", false gives "Отключить".
     */
    @Override
    public void trackFlag(final Context context, final String userId, final boolean enabled)
    {
        Utils.log(getClass(), "sendSmsSwitchChange: " + userId + " " + enabled);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer()
                        .pushEvent("qiwi_event",
                                DataLayer.mapOf("action",
                                        "SMS-рассылка",
                                        "action_type",
                                        "Ползунок",
                                        "action_label",
                                        enabled ? "Включить" : "Отключить",
                                        "user_id",
                                        userId));
            }
        });
    }

    /**
     * All values are fixed except user_id.
     */
    @Override
    public void trackShare(final Context context, final String userId)
    {
        Utils.log(getClass(), "sendSmsDetailEnableNotificationsClick: " + userId);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer()
                        .pushEvent("qiwi_event",
                                DataLayer.mapOf("action",
                                        "SMS-рассылка",
                                        "action_type",
                                        "Включить",
                                        "action_label",
                                        "Из настроек",
                                        "user_id",
                                        userId));
            }
        });
    }

    /**
     * value is appended to the label text: value 3 gives "Выставлен - 3".
     */
    @Override
    public void trackCount(final Context context, final String userId, final long value)
    {
        Utils.log(getClass(), "sendNewBill: " + userId + " " + value);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer()
                        .pushEvent("qiwi_event",
                                DataLayer.mapOf("action",
                                        "Категория оплата",
                                        "action_type",
                                        "Счет",
                                        "action_label",
                                        "Выставлен - " + value,
                                        "user_id",
                                        userId));
            }
        });
    }

    /**
     * Sends the same "qiwi_event" shape as trackEventDetails but writes no log line, so its
     * callers log for themselves.
     */
    private void sendQiwiEvent(final Context context, final String action, final String actionType, final String label, final String userId)
    {
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer()
                        .pushEvent("qiwi_event",
                                DataLayer.mapOf("action",
                                        action,
                                        "action_type",
                                        actionType,
                                        "action_label",
                                        label,
                                        "user_id",
                                        userId));
            }
        });
    }

    /**
     * Logs, then delegates to sendQiwiEvent, so this call writes exactly one log line.
     */
    @Override
    public void trackSubmitDetails(final Context context, final String label, final String userId)
    {
        Utils.log(getClass(), "sendCustomContactSelection: " + userId);
        sendQiwiEvent(context, "Сотовая связь", "Выбор", label, userId);
    }

    /**
     * Fixed mobile-category selection event with a manual-input label.
     */
    @Override
    public void trackTransfer(final Context context, final String userId)
    {
        Utils.log(getClass(), "sendCustomPhoneInputLastDigitManually: " + userId);
        sendQiwiEvent(context, "Сотовая связь", "Выбор", "Ручной ввод", userId);
    }

    /**
     * Each flag picks one string. pay false and checked true gives action_type "Отмена" and
     * action_label "С проверкой".
     */
    @Override
    public void trackFlagPair(final Context context, final String userId, final boolean pay, final boolean checked)
    {
        Utils.log(getClass(), "sendCustomConfirmation: " + userId + " " + pay + " " + checked);
        sendQiwiEvent(context, "Сотовая связь",
                pay ? "Оплатить" : "Отмена",
                checked ? "С проверкой" : "Без проверки", userId);
    }

    /**
     * Pushes "auth_code" with action "Popup_click". Compared with trackMarkTriple, the argument
     * order is popup, userId, label, mapped to action_type, user_id and action_label.
     */
    @Override
    public void trackEventWithLabel(final Context context, final String popup, final String userId, final String label)
    {
        Utils.log(getClass(), "sendPopupClick " + popup + " " + userId + " " + label);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context)
                        .getDataLayer()
                        .pushEvent("auth_code", DataLayer.mapOf("action",
                                "Popup_click",
                                "action_type",
                                popup,
                                "action_label",
                                label,
                                "user_id",
                                userId));
            }
        });
    }

    /**
     * The context is cast to Activity inside the deferred Runnable, so a non-Activity context
     * throws when the push runs, not at the call. error must be non-null, because its message is
     * read there too.
     */
    @Override
    public void trackAuthError(final Context context, final AuthError error, final String userId)
    {
        Utils.log(getClass(), "sendAuthError");
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context)
                        .getDataLayer()
                        .pushEvent("Error",
                                DataLayer.mapOf("error_screen",
                                        ListenerWrappers.getScreenName((Activity) context, null),
                                        "error_type",
                                        "AuthError",
                                        "error_name",
                                        error.getMessage(),
                                        "user_id",
                                        userId));
            }
        });
    }

    /**
     * Deeplink open event: the link goes to action_label.
     */
    @Override
    public void trackInfoDetails(final Context context, final String userId, final String link)
    {
        trackEventDetails(context, "Deeplink", "Open", link, userId);
    }

    /**
     * Pushes "token_auth" whose auth_token and action_type keys both hold the literal
     * "token_auth".
     */
    @Override
    public void trackInitDetails(final Context context, final String label, final String userId)
    {
        Utils.log(getClass(), "sendAuthGotToken:  " + label + " " + userId);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer()
                        .pushEvent("token_auth",
                                DataLayer.mapOf("auth_token",
                                        "token_auth",
                                        "action_type",
                                        "token_auth",
                                        "action_label",
                                        label,
                                        "user_id",
                                        userId));
            }
        });
    }

    /**
     * Touch-id pop-up shown, with an empty action_label.
     */
    @Override
    public void trackPrompt(final Context context, final String userId)
    {
        trackEventDetails(context, "Show", "pop-up touchid", "", userId);
    }

    /**
     * The caller's action string becomes the event's action for the touch-id pop-up.
     */
    @Override
    public void trackFinishDetails(final Context context, final String userId, final String action)
    {
        trackEventDetails(context, action, "pop-up touchid", "", userId);
    }

    /**
     * Touch-id success event with an empty action_label.
     */
    @Override
    public void trackMessage(final Context context, final String userId)
    {
        trackEventDetails(context, "success", "pincode - touchid", "", userId);
    }

    /**
     * Repeat-payment event from the payment form, with an empty action_label.
     */
    @Override
    public void trackNotification(final Context context, final String userId)
    {
        trackEventDetails(context, "Форма оплаты - Повтор", "Повторить", "", userId);
    }

    /**
     * Repeat-payment event from the payment report, with an empty action_label.
     */
    @Override
    public void trackBanner(final Context context, final String userId)
    {
        trackEventDetails(context, "Отчет по платежам - Повтор", "Повторить платеж", "", userId);
    }

    /**
     * Shared qiwi_event builder: each argument maps to the key of the same name, in order. The log
     * line prints actionType before action, which is the reverse of the parameter order.
     */
    @Override
    public void trackEventDetails(final Context context, final String action, final String actionType, final String label, final String userId)
    {
        Utils.log(getClass(), "sendLabeledEvent:  " + actionType + " " + action + " " + label + " " + userId);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer()
                        .pushEvent("qiwi_event",
                                DataLayer.mapOf("action",
                                        action,
                                        "action_type",
                                        actionType,
                                        "action_label",
                                        label,
                                        "user_id",
                                        userId));
            }
        });
    }

    /**
     * Also pushes "qiwi_event", but with a screenName key and without action_type or action_label.
     */
    @Override
    public void trackTriple(final Context context, final String action, final String screenName, final String userId)
    {
        Utils.log(getClass(), "sendScreenWithUserId:  " + action + " " + screenName + " " + userId);
        runWhenContainerReady(context, new Runnable()
        {
            @Override
            public void run()
            {
                TagManager.getInstance(context).getDataLayer().pushEvent("qiwi_event", DataLayer.mapOf(
                        "action", action,
                        "screenName", screenName,
                        "user_id", userId));
            }
        });
    }

    /**
     * Holds the context of one balance-limit funnel at a time in a static instance that each
     * trackCode replaces. The static entry points do nothing while instance is null. Every push is
     * a "funnel" event with funnel "limit_error".
     */
    public static final class BalanceLimits
    {
        /**
         * Appended to the action prefix: payType 0 gives "platezh_limit_podrobnee".
         */
        public static final String PODROBNEE_SUFFIX = "_limit_podrobnee";
        public static final String INCREASE_SUFFIX = "_limit_increase";

        /**
         * The most recently constructed BalanceLimits. It is set only by the constructor and is
         * not cleared anywhere in this class.
         */
        private static BalanceLimits instance = null;
        /**
         * Captured at construction. Later funnel pushes use it even when a different call, with a
         * different Context, triggers them.
         */
        private final Context context;
        private final String userId;
        private final int payType;
        private final int userLevel;

        private void postFunnelEvent(final String eventName, final Map<String, Object> data)
        {
            TagManager.getInstance(context).getDataLayer().pushEvent(eventName, data);
        }

        private void postFunnel(final Map<String, Object> data)
        {
            postFunnelEvent("funnel", data);
        }

        /**
         * Builds the common funnel map. With payType 99, userLevel 712 and step
         * "_limit_identification", the action is "perevod_limit_identification" and user_status is
         * "maximum".
         */
        private void trackFunnelStep(final String step)
        {
            Map<String, Object> data = DataLayer.mapOf(
                    "funnel", "limit_error",
                    "action", getActionPrefix() + step,
                    "user_id", userId,
                    "user_status", getUserStatus()
            );
            postFunnel(data);
        }

        /**
         * Maps userLevel to a status label: 705 standard, 712 maximum, 704 anonim, anything else
         * unknown.
         */
        private String getUserStatus()
        {
            switch (userLevel)
            {
                case 705:
                    return "standard";

                case 712:
                    return "maximum";

                case 704:
                    return "anonim";

                default:
                    return "unknown";
            }
        }

        /**
         * payType 99 gives "perevod". Every other value, including the default 0, gives "platezh".
         */
        private String getActionPrefix()
        {
            switch (payType)
            {
                case 99:
                    return "perevod";

                default:
                    return "platezh";
            }
        }

        /**
         * Private, but trackCode can call it because nested classes share access. instance is
         * assigned last, after every field is set.
         */
        private BalanceLimits(final Context context, final String userId, final int userLevel, final int payType)
        {
            this.context = context;
            this.userId = userId;
            this.payType = payType;
            this.userLevel = userLevel;

            instance = this;
        }

        public static void showPopup()
        {
            if (instance != null)
            {
                instance.trackFunnelStep("_limit_popup");
            }
        }

        /**
         * userLevel 704 sends the increase step and any other level the details step: 704 with
         * payType 0 gives "platezh_limit_increase".
         */
        public static void agreeButtonClicked()
        {
            if (instance != null)
            {
                instance.trackFunnelStep(instance.userLevel == 704
                        ? INCREASE_SUFFIX
                        : PODROBNEE_SUFFIX);
            }
        }

        /**
         * Same common keys as trackFunnelStep, plus "field", with action suffix "_limit_form".
         */
        public static void identificationFieldFilled(final String field)
        {
            if (instance != null)
            {
                Map<String, Object> event = DataLayer.mapOf(
                        "funnel", "limit_error",
                        "action", instance.getActionPrefix() + "_limit_form",
                        "user_id", instance.userId,
                        "user_status", instance.getUserStatus(),
                        "field", field
                );
                instance.postFunnel(event);
            }
        }

        public static void identificationOk()
        {
            if (instance != null)
            {
                instance.trackFunnelStep("_limit_identification");
            }
        }

        /**
         * Adds error_id as an int and error_text as given.
         */
        public static void identificationError(final int errorCode, final String errorText)
        {
            if (instance != null)
            {
                Map<String, Object> event = DataLayer.mapOf(
                        "funnel", "limit_error",
                        "action", instance.getActionPrefix() + "_limit_form_error",
                        "user_id", instance.userId,
                        "user_status", instance.getUserStatus(),
                        "error_id", errorCode,
                        "error_text", errorText
                );
                instance.postFunnel(event);
            }
        }
    }

    /**
     * Sends NFC/HCE events as plain HashMaps under the single event name "qiwi_mobile", with
     * user_id taken from account.name.
     */
    public static final class HCEAnalytic
    {
        private static void sendData(final Context context, final Account account, final Map<String, Object> data)
        {
            TagManager.getInstance(context).getDataLayer().pushEvent("qiwi_mobile", data);
        }

        /**
         * action_type and action_lable both hold the same fixed text. account must be non-null.
         */
        public static void sendNfcNotice(final Context context, final Account account)
        {
            Map<String, Object> events = new HashMap<>();
            events.put("action", "paywave_nfc");
            String fieldName = "PayWave: уведомления о необходимости NFC";
            events.put("action_type", fieldName);
            events.put("action_lable", fieldName);
            events.put("user_id", account.name);

            sendData(context, account, events);
        }

        /**
         * Private, yet setAccount and trackAccount reach it because nested classes share private
         * access with the outer class.
         */
        private static void sendHceEventData(final Context context, final Account account, final String action, final String actionType, final String label)
        {
            Map<String, Object> events = new HashMap<>();
            events.put("action", action);
            events.put("action_type", actionType);
            events.put("action_lable", label);
            events.put("user_id", account.name);

            sendData(context, account, events);
        }
    }

    /**
     * Keeps one GTMPayRoot in the static currentRoot, so a payment's filling, confirm, success and
     * error events are built from the same user, provider and category values.
     */
    public static final class Pay
    {
        /**
         * The active payment root shared by every caller. getRoot replaces it when a call with
         * phone and provider asks for a type code it does not match.
         */
        static GTMPayRoot currentRoot = null;

        /**
         * Example: with a DefaultGTMPayRoot current, getRoot(0, null, null) returns it.
         * getRoot(11, "P", "X") builds a GibddPayment. getRoot(5, null, null) returns null,
         * because 5 does not match and phone is null.
         */
        static GTMPayRoot getRoot(final int payType, final String phone, final String provider)
        {
            if (null != currentRoot && currentRoot.getTypeCode() == payType)
            {
                return currentRoot;
            }

            if (null == phone || null == provider)
            {
                return null;
            }

            // Cleared before the switch, so if a constructor throws, no stale root is left behind.
            currentRoot = null;
            switch (payType)
            {
                case 11:
                    // The provider argument is replaced by the fixed "GIBDD", so this root's CM2
                    // and provider_name are always "GIBDD".
                    currentRoot = new GibddPayment(phone, "GIBDD");
                    break;
                default:
                    // Any other payType gets a DefaultGTMPayRoot, whose getTypeCode is 0. For
                    // payTypes other than 0, a later call with the same payType does not match it
                    // and builds a fresh root.
                    currentRoot = new DefaultGTMPayRoot(phone, provider);
            }

            return currentRoot;
        }

        public static class GibddPayment extends GTMPayRoot
        {
            public GibddPayment(String phone, String provider)
            {
                super(phone, provider);
            }

            @Override
            public int getTypeCode()
            {
                return 11;
            }

            /**
             * Sets marketCat to "11" and marketSubcat to "1111" by repeating the code string.
             */
            @Override
            protected void initFields()
            {
                this.essence = "strafe";
                this.action = "payment";
                this.marketCat = String.valueOf(getTypeCode());
                this.marketSubcat = marketCat + marketCat;
            }
        }

        public static class DefaultGTMPayRoot extends GTMPayRoot
        {
            DefaultGTMPayRoot(String phone, String provider)
            {
                super(phone, provider);
            }

            @Override
            public int getTypeCode()
            {
                return 0;
            }

            /**
             * Sets marketCat to "0" and marketSubcat to "00".
             */
            @Override
            protected void initFields()
            {
                this.essence = "essence";
                this.action = "payment";
                this.marketCat = String.valueOf(getTypeCode());
                this.marketSubcat = marketCat + marketCat;
            }
        }

        /**
         * Template for a payment root. The constructor calls initFields before any subclass
         * constructor body runs, so subclasses must set their values there. A field initializer
         * declared in a subclass would run afterwards and overwrite what initFields wrote.
         */
        abstract static class GTMPayRoot
        {
            String essence;
            String action;
            String marketCat;
            String marketSubcat;
            /**
             * null until sendConfirm builds it, and null again after each sendConfirmSuccess.
             */
            private Map<String, Object> payload = null;
            private String userId;
            private String providerName;

            GTMPayRoot(String phone, String provider)
            {
                this.userId = phone;
                this.providerName = provider;
                initFields();
            }

            protected abstract void initFields();

            public abstract int getTypeCode();

            /**
             * Returns a new HashMap each call, so keys a caller adds for one event do not leak
             * into later events.
             */
            private Map<String, Object> buildParams()
            {
                Map<String, Object> events = new HashMap<>();
                events.put("provider_name", providerName);
                events.put("essence", essence);
                events.put("action", action);
                events.put("user_id", userId);
                events.put("market_cat", marketCat);
                events.put("market_subcat", marketSubcat);
                return events;
            }

            /**
             * Returns null here, and neither subclass overrides it, so "place" is not added by the
             * shown roots.
             */
            protected String getPlace()
            {
                return null;
            }

            /**
             * Pushes "filling" with the common keys plus "field".
             */
            public void sendFilling(DataLayer layer, @NonNull final String field)
            {
                Map<String, Object> paramsMap = buildParams();
                paramsMap.put("field", field);
                if (null != getPlace())
                {
                    paramsMap.put("place", getPlace());
                }
                layer.pushEvent("filling", paramsMap);
            }

            /**
             * CM2 is this root's own provider name and CM3 is the provider passed to this call.
             * For a GibddPayment, CM2 is "GIBDD". The map is kept for sendConfirmSuccess.
             */
            public void sendConfirm(DataLayer layer, @Nullable final String sum, final String provider, @Nullable final String operationType)
            {
                payload = buildParams();
                if (null != sum)
                {
                    payload.put("sum", sum);
                }

                if (null != providerName)
                {
                    payload.put("CM2", providerName);
                }

                if (null != provider)
                {
                    payload.put("CM3", provider);
                }

                if (null != operationType)
                {
                    payload.put("operation_type", operationType);
                }

                if (null != getPlace())
                {
                    payload.put("place", getPlace());
                }

                layer.pushEvent("confirm", payload);
            }


            /**
             * Pushes the map saved by the last sendConfirm and then clears it, so a second success
             * without a new confirm pushes null.
             */
            public void sendConfirmSuccess(DataLayer layer)
            {
                layer.pushEvent("confirm_success", payload);
                payload = null;
            }

            /**
             * error_location joins action and essence: a GibddPayment gives "payment_strafe", a
             * DefaultGTMPayRoot gives "payment_essence".
             */
            public void sendError(DataLayer layer, final String provider, final String errorDescription)
            {
                layer.pushEvent("Error", DataLayer.mapOf(
                        "error_location", action + "_" + essence,
                        "error_screen", provider,
                        "error_name", errorDescription,
                        "user_id", userId,
                        "market_cat", marketCat,
                        "market_subcat", marketSubcat
                ));
            }
        }
    }

    /**
     * Static slot for the loaded ContainerHolder. runWhenContainerReady sets it once after a
     * successful load, and nothing here resets it.
     */
    private static class GTMContainerHolder
    {
        private static ContainerHolder holder = null;

        public static void setHolder(ContainerHolder inHolder)
        {
            holder = inHolder;
        }

        public static ContainerHolder getHolder()
        {
            return holder;
        }
    }
}
