/*
 * Wraps Android view listeners so that each interaction is reported through EventBuilder and each
 * exception thrown by the wrapped listener is reported as an error and then rethrown to the
 * caller. Reports are queued on the shared AnalyticsExecutor through runSafely, while the wrapped
 * listener still runs on the calling thread after its report is queued. The click, focus, touch
 * and checked-change wrappers report the interaction before delegating; the item-click wrapper
 * reports only failures. getScreenName separately builds a readable "activity - fragment" label
 * from string resources named after the classes.
 */
package ru.mw.analytics.custom;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;

import ru.mw.R;
import ru.mw.payment.fields.BankCardCvvField;
import ru.mw.payment.fields.BankCardDateField;
import ru.mw.payment.fields.BankCardField;
import ru.mw.utils.Utils;
import ru.mw.widget.EditTextWithErrorFix;

public class ListenerWrappers {
    /**
     * Created once when the class is initialised and shared by every wrapper this class returns.
     */
    public static AnalyticsExecutor executor = new AnalyticsExecutor();

    /**
     * Reporting is handed to the shared AnalyticsExecutor instead of running on the calling thread.
     * Replacing executor changes where all reports run.
     */
    private static void runSafely(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * Resolves each name by reflection: the class's simple name, with dots turned into
     * underscores, is looked up as a field of R.string and that resource id is loaded as text;
     * when the field is missing or the lookup fails, the simple name itself is kept. Example: an
     * activity whose resource reads "Payment" plus a fragment ChooseFragment with no resource
     * gives "Payment - ChooseFragment". With a fragment but no activity the result starts with " -
     * ".
     */
    public static String getScreenName(Activity activity, Fragment fragment) {
        String fragmentName = "";
        String activityName = "";
        Context context;
        Field field;
        if (fragment != null) {
            // The fragment's own activity is preferred as the Context for its string; the activity
            // argument is used only when the fragment is detached.
            if (fragment.getActivity() != null) {
                context = fragment.getActivity();
            } else {
                context = activity;
            }
            String localizedName = fragment.getClass().getSimpleName();
            // falls back to the plain class name when no string resource is found
            fragmentName = localizedName;
            try {
                field = R.string.class.getField(localizedName.replace('.', '_'));
                fragmentName = context.getString(field.getInt(null));
            } catch (Exception e) {
                try {
                    field = R.string.class.getField(localizedName.replace('.', '_'));
                    fragmentName = context.getString(field.getInt(null));

                } catch (Exception e1) {
                    // ignored
                }
            }
        }
        if (activity != null) {
            String localizedName = activity.getClass().getSimpleName();
            activityName = localizedName;
            try {
                field = R.string.class.getField(localizedName.replace('.', '_'));
                activityName = activity.getString(field.getInt(null));
            } catch (Exception e) {
                try {
                    field = R.string.class.getField(localizedName.replace('.', '_'));
                    activityName = activity.getString(field.getInt(null));

                } catch (Exception e1) {
                    // ignored
                }
            }
        }
        StringBuilder builder = new StringBuilder(127);
        builder.append(activityName);
        // The separator is added only when a fragment name was found, so a null fragment yields
        // the activity name alone.
        if (!TextUtils.isEmpty(fragmentName)) {
            builder.append(" - ").append(fragmentName);
        }
        return builder.toString();
    }

    /**
     * The click report is queued before the delegate runs, so a click is recorded even if the
     * handler then throws; a null listener still produces a report and is simply not called.
     */
    public static View.OnClickListener wrapOnClickListener(final View.OnClickListener listener) {
        return new View.OnClickListener() {
            private View.OnClickListener delegate;

            {
                this.delegate = listener;
            }

            @Override
            public void onClick(final View view) {
                try {
                    String label = view.toString();
                    String className = view.getClass().getCanonicalName();
                    // Buttons are labelled by their visible text under the fixed class name
                    // "button"; any other view uses its toString and canonical class name.
                    if (view instanceof Button) {
                        label = (((Button) view).getText()).toString();
                        className = "button";
                    }

                    // className and label are reassigned above, so they are not effectively final;
                    // these copies are what the lambda is allowed to capture.
                    final String cls1 = className;
                    final String text = label;
                    runSafely(() -> sendClickEvent(view, cls1, text));
                } catch (Throwable ignored) {
                    ;
                }

                try {
                    if (this.delegate != null) {
                        this.delegate.onClick(view);
                    }
                } catch (Throwable throwable) {
                    runSafely(() -> sendErrorEvent(view, throwable));
                    throw throwable;
                }
            }

            private static void sendClickEvent(View view, String className, String text) {
                EventBuilder.sendClick(view.getContext(), className, text);
            }

            private static void sendErrorEvent(View view, Throwable throwable) {
                EventBuilder.sendError(view.getContext(), "handler onClick " + view, throwable.getMessage());
            }

        };
    }

    public static View.OnFocusChangeListener wrapOnFocusChangeListener(final View.OnFocusChangeListener listener) {
        return new View.OnFocusChangeListener() {
            private View.OnFocusChangeListener delegate;

            {
                this.delegate = listener;
            }

            @Override
            public void onFocusChange(final View view, final boolean hasFocus) {
                // Builds a label from the hint and a description from the text, then picks the
                // report by the field object attached to the view: card number, card date and CVV
                // fields get a masked number or fixed placeholders, other views send the
                // description.
                String hint;
                String inputValue;
                try {
                    inputValue = view.toString();
                    hint = "";
                    // Without a non-null hint, hint stays empty and the description stays the
                    // view's toString, so the text content is only included for TextViews that
                    // have a hint.
                    if (view instanceof TextView && ((TextView) view).getHint() != null) {
                        hint = ((TextView) view).getHint().toString();
                        inputValue = "extends TextView: [" + ((TextView) view).getText().toString() + "]";
                    }
                    final String description = inputValue;
                    final String name = hint;
                    // Each branch checks both the listener's type and its getName value; a
                    // listener matching neither test falls through to the general field report.
                    if (view instanceof EditTextWithErrorFix && ((EditTextWithErrorFix) view).getListener() != null) {
                        try {
                            if (((EditTextWithErrorFix) view).getListener() instanceof BankCardField && "card_number".equals(((BankCardField) ((EditTextWithErrorFix) view).getListener()).getName())) {
                                runSafely(() -> sendCardNumberFocus(view, name, name, hasFocus));
                            } else if (((EditTextWithErrorFix) view).getListener() instanceof BankCardDateField && "card_date".equals(((BankCardDateField) ((EditTextWithErrorFix) view).getListener()).getName())) {
                                runSafely(() -> sendDateFocus(view, name, name, hasFocus));
                            } else if (((EditTextWithErrorFix) view).getListener() instanceof BankCardCvvField && "card_cvv".equals(((BankCardCvvField) ((EditTextWithErrorFix) view).getListener()).getName())) {
                                runSafely(() -> sendCvvFocus(view, name, name, hasFocus));
                            } else {
                                runSafely(() -> sendFieldFocus(view, name, name, description, hasFocus));
                            }
                        } catch (NullPointerException npe) {
                            Utils.logThrowable(npe);

                        }
                    } else {
                        runSafely(() -> sendGenericFocus(view, name, name, description, hasFocus));
                    }
                } catch (Exception ex) {
                    Utils.logThrowable(ex);
                }

                try {
                    this.delegate.onFocusChange(view, hasFocus);
                } catch (Throwable throwable) {
                    runSafely(() -> sendFocusError(view, hasFocus, throwable));
                    throw throwable;
                }
            }

            // Runs on the executor, so the card text is read and masked when the task runs, not at
            // the moment focus changed. The same string arrives as hint and name, so " | " is
            // inserted only when the hint is non-empty, e.g. "Card number | " followed by the
            // class name.
            private static void sendCardNumberFocus(View view, String hint, String name, boolean hasFocus) {
                EventBuilder.sendEnterExit(view.getContext(), hint + (TextUtils.isEmpty(name) ? "" : " | ") + view.getClass().getCanonicalName(), "[" + Utils.maskCardNumber((((TextView) view).getText()).toString()) + "]", hasFocus, false);
            }

            // Sends only the literal "[date]" instead of the field text; sendCvvFocus below does
            // the same with "[cvv]".
            private static void sendDateFocus(View view, String name, String hint, boolean hasFocus) {
                EventBuilder.sendEnterExit(view.getContext(), name + (TextUtils.isEmpty(hint) ? "" : " | ") + view.getClass().getCanonicalName(), "[date]", hasFocus, false);
            }

            private static void sendCvvFocus(View view, String name, String hint, boolean hasFocus) {
                EventBuilder.sendEnterExit(view.getContext(), name + (TextUtils.isEmpty(hint) ? "" : " | ") + view.getClass().getCanonicalName(), "[cvv]", hasFocus, false);
            }

            // sendFieldFocus and sendGenericFocus build identical events; they differ only in
            // which branch of onFocusChange queues them.
            private static void sendFieldFocus(View view, String name, String hint, String description, boolean hasFocus) {
                EventBuilder.sendEnterExit(view.getContext(), name + (TextUtils.isEmpty(hint) ? "" : " | ") + view.getClass().getCanonicalName(), description, hasFocus, false);
            }

            private static void sendGenericFocus(View view, String name, String hint, String description, boolean hasFocus) {
                EventBuilder.sendEnterExit(view.getContext(), name + (TextUtils.isEmpty(hint) ? "" : " | ") + view.getClass().getCanonicalName(), description, hasFocus, false);
            }

            private static void sendFocusError(View view, boolean hasFocus, Throwable throwable) {
                EventBuilder.sendError(view.getContext(), "handler OnFocusChangeListener " + view + " " + hasFocus, throwable.getMessage());
            }
        };
    }

    public static View.OnTouchListener wrapOnTouchListener(final View.OnTouchListener listener) {
        return new View.OnTouchListener() {
            private View.OnTouchListener delegate;

            {
                this.delegate = listener;
            }

            // Every onTouch call queues a click-style report before the delegate runs, so a
            // gesture that delivers several motion events produces several reports.
            @Override
            public boolean onTouch(final View view, MotionEvent event) {
                runSafely(() -> recordTouch(view));

                try {
                    // The delegate's return value is passed straight through, so whether the touch
                    // is consumed is decided only by the wrapped listener.
                    return this.delegate.onTouch(view, event);
                } catch (Throwable throwable) {
                    runSafely(new Runnable() {
                        @Override
                        public void run() {
                            EventBuilder.sendError(view.getContext(), "handler onClick " + view, throwable.getMessage());
                        }
                    });
                    throw throwable;
                }
            }

            // Applies the same Button labelling rule as the click wrapper and swallows any failure
            // raised while building or sending the report.
            private static void recordTouch(View view) {
                try {
                    String label = view.toString();
                    String className = view.getClass().getCanonicalName();
                    if (view instanceof Button) {
                        label = (((Button) view).getText()).toString();
                        className = "button";
                    }

                    EventBuilder.sendClick(view.getContext(), className, label);
                } catch (Throwable ignored) {
                    ;
                }

            }

        };
    }

    public static AdapterView.OnItemClickListener wrapOnItemClickListener(final AdapterView.OnItemClickListener listener) {
        return new AdapterView.OnItemClickListener() {
            private AdapterView.OnItemClickListener delegate;

            {
                this.delegate = listener;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                try {
                    this.delegate.onItemClick(parent, view, position, id);
                } catch (Throwable throwable) {
                    runSafely(() -> sendItemClickError(view, position, throwable));
                    throw throwable;
                }
            }

            private static void sendItemClickError(View view, int position, Throwable throwable) {
                EventBuilder.sendError(view.getContext(), "handler onItemClick " + view + ": " + position, throwable.getMessage());
            }

        };
    }

    public static CompoundButton.OnCheckedChangeListener wrapOnCheckedChangeListener(final CompoundButton.OnCheckedChangeListener listener) {
        return new CompoundButton.OnCheckedChangeListener() {
            private CompoundButton.OnCheckedChangeListener delegate;

            {
                this.delegate = listener;
            }

            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // Only a failure to queue the report is ignored here; the toggle itself is
                // reported with class name, button text and new state when the task runs.
                try {
                    runSafely(() -> sendToggleEvent(buttonView, isChecked));
                } catch (Exception ignored) {
                    ;
                }

                try {
                    this.delegate.onCheckedChanged(buttonView, isChecked);
                } catch (Throwable throwable) {
                    runSafely(() -> sendCheckedError(buttonView, isChecked, throwable));
                    throw throwable;
                }
            }

            private static void sendToggleEvent(CompoundButton buttonView, boolean isChecked) {
                EventBuilder.sendToggle(buttonView.getContext(), buttonView.getClass().getCanonicalName(), buttonView.getText().toString(), isChecked);
            }

            // The label ends with the new checked state, e.g. "handler OnCheckedChangeListener
            // <view> true".
            private static void sendCheckedError(CompoundButton buttonView, boolean isChecked, Throwable throwable) {
                EventBuilder.sendError(buttonView.getContext(), "handler OnCheckedChangeListener " + buttonView + " " + isChecked, throwable.getMessage());
            }

        };
    }

}
