/*
 * Shows a progress dialog that cannot be cancelled. When given requests, it runs them one after
 * another through a loader while the dialog is up. onCreateLoader builds a RequestLoader for the
 * current index under loader id 0. onLoadFinished stores each result, reports it and restarts the
 * loader for the next request; after the last request or the first error, it marks the run
 * finished and removes the fragment. The final result or error reaches the listener in onStop.
 * Idle instances use the fixed tag "progress", which the static helpers use to find, update or
 * dismiss them.
 */
package ru.mw.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.util.ArrayList;
import java.util.Arrays;

import ru.mw.R;
import ru.mw.analytics.custom.QCADialogFragment;
import ru.mw.network.RequestLoaderCallbacksWrapper;
import ru.ixvimex.android.requestloaders.IRequest;
import ru.ixvimex.android.requestloaders.RequestLoader;
import ru.ixvimex.android.requestloaders.RequestTask;

import rx.Observable;

public class ProgressFragment extends QCADialogFragment implements LoaderManager.LoaderCallbacks<RequestTask> {

    private static final String KEY_MESSAGE = "message";
    private static final String KEY_STRING_MESSAGE = "string_message";
    private static final String KEY_PROGRESS = "progress";
    /**
     * The default tag is unique to each instance, and the idle factory overwrites it with
     * "progress". Both show() and the removal at the end of a run use this field.
     */
    private String tag = "progress_" + this.hashCode();

    private ProgressListener listener;
    private ArrayList<RequestTask> requests = new ArrayList<RequestTask>();
    /**
     * Index of the request now loading. Once the run ends, it points one past the request whose
     * result ended it.
     */
    private int requestIndex = 0;
    /**
     * Set when the run ends; onStop reports only after this is true.
     */
    private boolean finished = false;

    /**
     * Finds only fragments tagged "progress", meaning idle, message and text instances.
     * Request-driven instances keep their per-instance tag and are not found here.
     */
    public static void dismissProgress(FragmentManager fm) {
        if (fm != null && fm.findFragmentByTag("progress") != null) {
            fm.beginTransaction().remove(fm.findFragmentByTag("progress")).commitAllowingStateLoss();
        }
    }

    /**
     * Has no requests, so onCreateDialog starts no loader and the dialog stays up until something
     * removes it.
     */
    public static ProgressFragment newIdleInstance() {
        ProgressFragment fragment = new ProgressFragment();
        fragment.tag = "progress";
        Bundle b = new Bundle();
        b.putBoolean("idle", true);
        fragment.setArguments(b);
        fragment.setRetainInstance(true);
        fragment.setShowsDialog(true);
        fragment.setCancelable(false);

        return fragment;
    }

    public static ProgressFragment newInstanceWithMessage(int messageId) {
        ProgressFragment fragment = newIdleInstance();
        // Message and text instances build on the idle one, so they share the "progress" tag.
        fragment.getArguments().putInt(KEY_MESSAGE, messageId);

        return fragment;
    }

    public static ProgressFragment newInstanceWithText(String text) {
        ProgressFragment fragment = newIdleInstance();
        fragment.getArguments().putString(KEY_STRING_MESSAGE, text);
        return fragment;
    }

    public static ProgressFragment newInstanceForRequest(RequestTask request) {
        return newInstanceForRequests(0, request);
    }

    public static ProgressFragment newInstanceForRequestList(RequestTask... requests) {
        return newInstanceForRequests(0, requests);
    }

    public static ProgressFragment newInstance(IRequest... requests) {
        return newInstanceForRequests(0, requests);
    }

    /** Reports each request's result, or the failure that ended the run, as IRequest. */
    public ProgressFragment setOnResultsLoadedListener(final OnResultsLoaded listener) {
        // Adapts the two-method listener. Each RequestTask is cast to IRequest, so every request
        // in the run must implement it.
        return setListener(new ProgressListener() {
            @Override
            public void onRequestFailed(RequestTask requestTask, Exception ex) {
                listener.onError((IRequest) requestTask, ex);
            }

            @Override
            public void onRequestDone(RequestTask requestTask) {
                listener.onResultsLoaded((IRequest) requestTask);
            }
        });
    }

    public interface OnResultsLoaded {
        void onResultsLoaded(IRequest request);

        void onError(IRequest request, Exception e);
    }

    public static ProgressFragment newInstanceForRequests(int message, RequestTask... requests) {
        // A null or empty array is rejected, so every request-driven instance has at least one
        // request to run.
        if (requests == null || requests.length == 0) {
            throw new IllegalArgumentException("Request cannot be null");
        }

        ProgressFragment fragment = new ProgressFragment();
        Bundle b = new Bundle();
        // A message of 0 means no resource message, and onCreateDialog then falls back to the
        // default text.
        b.putInt(KEY_MESSAGE, message);
        fragment.requests.addAll(Arrays.asList(requests));
        fragment.setArguments(b);
        fragment.setRetainInstance(true);
        fragment.setShowsDialog(true);
        fragment.setCancelable(false);
        return fragment;
    }

    public static <T> Observable<T> wrapObservable(FragmentManager fragmentManager, int message, Observable<T> observable) {
        if (observable == null) {
            throw new IllegalArgumentException("Observable cannot be null");
        }

        ProgressFragment fragment = new ProgressFragment();
        Bundle b = new Bundle();
        b.putInt(KEY_MESSAGE, message);
        fragment.setArguments(b);
        fragment.setRetainInstance(true);
        fragment.setShowsDialog(true);
        fragment.setCancelable(false);

        fragment.show(fragmentManager);
        // The dialog is shown at once, and its dismissal is tied to the termination of the
        // returned Observable, so it closes only after a subscriber sees it complete or fail.
        return observable.doAfterTerminate(fragment::dismissAllowingStateLoss);
    }

    public static void showOrUpdateMessage(FragmentManager fragmentManager, String message) {
        // A new text instance is shown only when no "progress" fragment exists; otherwise the
        // existing dialog's text is changed.
        if (!updateMessageIfShown(fragmentManager, message)) {
            ProgressFragment.newInstanceWithText(message).show(fragmentManager);
        }
    }

    public static boolean updateMessageIfShown(FragmentManager fragmentManager, String message) {
        Fragment progressFragment = fragmentManager.findFragmentByTag("progress");
        if (progressFragment != null && progressFragment instanceof DialogFragment) {
            // Returns true whenever a "progress" dialog fragment exists, even when an empty
            // message leaves its text unchanged. The dialog is cast to ProgressDialog, the type
            // onCreateDialog creates.
            if (!TextUtils.isEmpty(message)) {
                ((ProgressDialog) ((DialogFragment) progressFragment).getDialog()).setMessage(message);
            }
            return true;
        }
        return false;
    }

    @Override
    public Loader<RequestTask> onCreateLoader(int id, Bundle args) {
        // Builds the loader for the request at requestIndex. Restarting loader 0 after the index
        // advances creates the next one.
        return new RequestLoader(getActivity(), requests.get(requestIndex));
    }

    @Override
    public void onLoadFinished(Loader<RequestTask> loader, RequestTask data) {
        // Example with two requests. The first success is stored, the index becomes 1, it is
        // reported as done and the loader restarts. The second result moves the index to 2, which
        // ends the run, and onStop then reports it. If the first request fails, the index becomes
        // 1 and the run ends at once.
        requests.set(requestIndex, data);
        requestIndex++;
        if (data.getError() == null && requestIndex < requests.size()) {
            if (listener != null) {
                listener.onRequestDone(data);
            }
            getLoaderManager().restartLoader(0, null, this);
        } else {
            finished = true;
            // Removes the fragment by this instance's tag with state loss allowed, so removal
            // works even after the state has been saved.
            getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentByTag(tag)).commitAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle b) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        // Message precedence is the string text first, then the resource id when it is non-zero,
        // then the default progress text.
        if (!TextUtils.isEmpty(getArguments().getString(KEY_STRING_MESSAGE))) {
            dialog.setMessage(getArguments().getString(KEY_STRING_MESSAGE));
        } else if (getArguments().getInt(KEY_MESSAGE) != 0) {
            dialog.setMessage(getString(getArguments().getInt(KEY_MESSAGE)));
        } else {
            dialog.setMessage(getString(R.string.progressText));
        }

        if (requests != null && requests.size() > 0) {
            Bundle args = new Bundle();
            // Requests start only when the dialog is created. Loader callbacks go through
            // RequestLoaderCallbacksWrapper, which is given this fragment.
            getLoaderManager().restartLoader(0, args, new RequestLoaderCallbacksWrapper(getFragmentManager(), this));
        }

        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Clears the dismiss listener so that tearing down the dialog of a retained fragment
        // during a configuration change does not dismiss the fragment itself.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setOnDismissListener(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        // requestIndex - 1 is the request whose result ended the run. The requestIndex > 0 check
        // keeps that index from going negative before any result arrives.
        if (requests != null && requests.size() > requestIndex - 1 && requestIndex > 0) {
            RequestTask requestTask = requests.get(requestIndex - 1);
            // Reports only once the run has ended; earlier successes were already reported in
            // onLoadFinished.
            if (requestTask != null && finished && listener != null) {
                if (requestTask.getError() != null) {
                    listener.onRequestFailed(requestTask, requestTask.getError());
                } else {
                    listener.onRequestDone(requestTask);
                }
            }
        }

    }

    @Override
    public void onLoaderReset(Loader<RequestTask> loader) {

    }

    /**
     * Returns this so the call can be chained after a factory method.
     */
    public ProgressFragment setListener(ProgressListener listener) {
        this.listener = listener;
        return this;
    }

    public void show(FragmentManager fragmentManager) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Any fragment already under the same tag is removed in the same transaction, so at most
        // one fragment is shown per tag.
        if (fragmentManager.findFragmentByTag(tag) != null) {
            fragmentTransaction.remove(fragmentManager.findFragmentByTag(tag));
        }

        fragmentTransaction.add(this, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public interface ProgressListener {
        void onRequestFailed(RequestTask requestTask, Exception ex);

        void onRequestDone(RequestTask requestTask);
    }
}
