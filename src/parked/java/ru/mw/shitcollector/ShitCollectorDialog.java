/*
 * Shows a dialog in which the user types feedback and sends it to the server as a feedback
 * request. The send button stays disabled until the text box has content; pressing it swaps the
 * text for a progress view and restarts a request loader, whose onCreateLoader cuts the text into
 * 128-character messages. On success the dialog closes; on failure an error dialog appears and the
 * text returns so the user can retry. Sending, cancelling and the back key all record in default
 * shared preferences that the dialog has been shown.
 */
package ru.mw.shitcollector;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Date;

import ru.mw.R;
import ru.mw.protocol.xml.objects.client.requests.FeedbackRequest;
import ru.mw.fragments.ErrorDialog;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.network.RequestBuilder;
import ru.mw.network.RequestLoaderCallbacksWrapper;
import ru.mw.network.data.FeedbackRequestBody;
import ru.ixvimex.android.requestloaders.RequestLoader;
import ru.ixvimex.android.requestloaders.Request;

public class ShitCollectorDialog extends DialogFragment implements LoaderManager.LoaderCallbacks<Request> {
    /**
     * Set in onCreateDialog and read by the loader callbacks, so those callbacks rely on the
     * dialog having been created first.
     */
    private View dialogView;

    public ShitCollectorDialog() {
        super();
    }

    @Override
    public void onLoadFinished(Loader<Request> listLoader, Request loaderResult) {
        // A null exception means the send succeeded.
        if (loaderResult.getException() == null) {
            getDialog().dismiss();
        } else {
            ErrorDialog.newInstance(loaderResult.getException()).show(getFragmentManager());
            // Restoring the message view lets the user edit the text and send again.
            dialogView.findViewById(R.id.messageContainer).setVisibility(View.VISIBLE);
            dialogView.findViewById(R.id.progress).setVisibility(View.INVISIBLE);
        }
    }

    public static ShitCollectorDialog newInstance() {
        ShitCollectorDialog dialog;
        dialog = new ShitCollectorDialog();
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setRetainInstance(true);
        setShowsDialog(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.shitCollectorNotificationMessage);
        // A throwaway LinearLayout serves as the parent only so the layout's params resolve; the
        // view is not attached to it.
        dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_shitcollector, new LinearLayout(getActivity()), false);
        builder.setView(dialogView);
        // Null listeners here; the real handlers are set in onShow, because the buttons exist only
        // once the dialog is shown, and a handler set on the button itself keeps AlertDialog from
        // closing on click.
        builder.setPositiveButton(R.string.shitCollectorSendFeedback, null);
        builder.setNegativeButton(R.string.shitCollectorCancel, null);
        final AlertDialog dialog = builder.create();
        EditText message = (EditText) dialogView.findViewById(R.id.message);
        message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text, including text erased back to nothing, disables sending.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!TextUtils.isEmpty(s));
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog1) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Send, cancel and back all store the same shown flag.
                        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("shitcollector_dialog_shown", true).apply();
                        dialogView.findViewById(R.id.messageContainer).setVisibility(View.INVISIBLE);
                        dialogView.findViewById(R.id.progress).setVisibility(View.VISIBLE);
                        // restartLoader discards a send that is still running and rebuilds the
                        // messages from the current text.
                        getLoaderManager().restartLoader(R.id.loaderShitcollectorSend, null, new RequestLoaderCallbacksWrapper(getFragmentManager(), ShitCollectorDialog.this));
                    }
                });
                // Starts disabled because the text box starts empty.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("shitcollector_dialog_shown", true).apply();
                        getDialog().dismiss();
                    }
                });
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog1, int keyCode, KeyEvent event) {
                // Both the down and the up event of the back key reach here, so the flag may be
                // written twice; returning false lets the default back handling close the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("shitcollector_dialog_shown", true).apply();
                }
                return false;
            }
        });
        return dialog;
    }

    // Replaces a previously added instance, if any
    public final void show(FragmentManager fragmentManager) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("shitCollector");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.add(this, "shitCollector");
        // commitAllowingStateLoss lets this run after the activity has saved its state, at the
        // cost that the dialog may be missing when that state is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public Loader<Request> onCreateLoader(int id, Bundle args) {
        FeedbackRequestBody feedbackRequestBody = new FeedbackRequestBody();
        // The request is built from the text as it stands when the loader is created.
        StringBuilder messageText = new StringBuilder(((EditText)dialogView.findViewById(R.id.message)).getText().toString());
        // Shared id prefix of device name, SDK level and the last four digits of uptime in
        // milliseconds, e.g. device "generic", SDK 19 and uptime 1234821 give "generic 19 4821-".
        String common = Build.DEVICE + " " + Build.VERSION.SDK_INT + " " + SystemClock.uptimeMillis() % 10000 + "-";
        // Cuts the text into chunks of at most 128 characters numbered from 0: 300 characters give
        // messages 128, 128 and 44 long with ids ending -0, -1 and -2, and empty text gives no
        // message.
        for (int i = 0; messageText.length() > 0; i++) {
            FeedbackRequest.FeedbackMessage message = new FeedbackRequest.FeedbackMessage();
            message.setText(messageText.substring(0, Math.min(messageText.length(), 128)));
            messageText.delete(0, Math.min(messageText.length(), 128));
            message.setDate(new Date());
            message.setSource("ShitCollector");
            message.setId(common + i);
            feedbackRequestBody.addMessage(message);
        }
        // The activity must be a QiwiFragmentActivity, which supplies the account the request is
        // sent for.
        RequestBuilder requestBuilder = new RequestBuilder(((QiwiFragmentActivity) getActivity()).getAccount(), getActivity()).setRequest(new FeedbackRequest(), feedbackRequestBody, null);
        return new RequestLoader(getActivity(), requestBuilder);
    }

    @Override
    public void onLoaderReset(Loader<Request> loader) {
    }
}
