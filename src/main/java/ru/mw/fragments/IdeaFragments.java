/*
 * Runs a two-step form for sending an idea. Step one collects the idea text; its accept action
 * swaps itself for step two and passes the text, name and email along as fragment arguments. Step
 * two lets the user edit the name and email and checks the email. It then submits everything off
 * the main thread, and on any result it thanks the user, empties the back stack and may open the
 * help screen. Both fragments are retained, so their fields and any running submission survive
 * configuration changes.
 */
package ru.mw.fragments;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.custom.ListenerWrappers;
import androidx.databinding.DataBindingUtil;
import ru.mw.databinding.PreferencesIdeaStep1Binding;
import ru.mw.databinding.PreferencesIdeaStep2Binding;
import ru.mw.reactive.xmlprotocol.SubmitIdea;
import ru.mw.utils.ResourceFlags;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import ru.mw.R;
import ru.mw.utils.Utils;

public class IdeaFragments {

    /**
     * Builds step one with the contact details that step two will later prefill. The "email" and
     * "name" keys must match the keys read back in both steps.
     */
    public static Fragment createStep1(String email, String name) {

        IdeaFragmentStep1 fragment = new IdeaFragmentStep1();
        fragment.setRetainInstance(true);
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        bundle.putString("email", email);
        bundle.putString("name", name);
        return fragment;
    }

    /**
     * Step two also carries the idea text under "text"; it is read only when the form is
     * submitted, not shown for editing.
     */
    public static Fragment createStep2(final String text, String email, String name) {
        IdeaFragmentStep2 fragment = new IdeaFragmentStep2();
        fragment.setRetainInstance(true);
        Bundle args = new Bundle();
        args.putString("email", email);
        args.putString("name", name);
        args.putString("text", text);
        fragment.setArguments(args);
        return fragment;
    }

    public static class IdeaFragmentStep1 extends Fragment {

        /**
         * Set just before moving to step two, so that onDestroyView can tell leaving forward apart
         * from leaving the screen.
         */
        boolean navigating = false;
        PreferencesIdeaStep1Binding binding;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Without this call, onPrepareOptionsMenu and onOptionsItemSelected are never invoked
            // for this fragment.
            setHasOptionsMenu(true);
            binding = DataBindingUtil.inflate(inflater, R.layout.preferences_idea_step_1, container, false);
            return binding.getRoot();
        }

        @Override
        public void onPrepareOptionsMenu(Menu menu) {
            super.onPrepareOptionsMenu(menu);
            // The menu item id reuses the drawable resource id. Looking it up first keeps repeated
            // menu preparation from adding a second accept button.
            MenuItem nextItem = menu.findItem(R.drawable.ic_action_accept);
            if (nextItem == null) {
                nextItem = menu.add(Menu.NONE, R.drawable.ic_action_accept, Menu.NONE, null);
            }
            nextItem.setIcon(R.drawable.ic_action_accept);
            MenuItemCompat.setShowAsAction(nextItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            if (item.getItemId() == R.drawable.ic_action_accept) {
                // With empty input, a toast is shown and the item is passed to the superclass.
                // Otherwise this fragment's own container is replaced by step two, and the back
                // stack entry lets Back return to the typed text.
                if (binding.inputField.length() != 0) {
                    navigating = true;
                    String name = getArguments().getString("name");
                    String email = getArguments().getString("email");
                    Fragment fragment = createStep2(binding.inputField.getText().toString(), email, name);
                    getFragmentManager().beginTransaction().replace(getId(), fragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(null).commit();
                    // Tracks the screen name of the new step-two fragment, not of this one.
                    AnalyticsDispatcher.getInstance().trackPlain(getActivity(), ListenerWrappers.getScreenName(getActivity(), fragment));
                    fragment.setExitTransition(null);
                    fragment.setAllowReturnTransitionOverlap(true);
                } else {
                    Toast.makeText(getActivity(), R.string.message_blank, Toast.LENGTH_SHORT).show();
                    return super.onOptionsItemSelected(item);
                }
            }

            // The accept item, and any other item reaching this point, is reported as handled.
            return true;
        }

        @Override
        public void onDestroyView() {
            // Keep the keyboard open while moving on to the next step
            if (navigating) {
                // Resets the flag so a later destroy of this same retained instance, coming back
                // from step two, hides the keyboard again.
                navigating = false;
            } else {
                Utils.hideKeyboard(getActivity(), binding.inputField.getWindowToken());
            }
            super.onDestroyView();
        }
    }

    public static class IdeaFragmentStep2 extends Fragment {

        /**
         * Guards finishAndShowHelp so that the thanks toast and back-stack clearing run at most
         * once per instance.
         */
        private boolean finished = false;
        PreferencesIdeaStep2Binding binding;
        /**
         * Kept so that onDestroy can cancel a request still in flight.
         */
        Subscription submission;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            setHasOptionsMenu(true);
            binding = DataBindingUtil.inflate(inflater, R.layout.preferences_idea_step_2, container, false);
            String nameText = getArguments().getString("name");
            String emailText = getArguments().getString("email");
            // Fields are prefilled only with non-empty values, so the layout's defaults stay when
            // nothing was passed in.
            if (!TextUtils.isEmpty(nameText)) {
                binding.firstInput.setText(nameText);
            }
            if (!TextUtils.isEmpty(emailText)) {
                binding.secondInput.setText(emailText);
            }
            return binding.getRoot();
        }

        @Override
        public void onPrepareOptionsMenu(Menu menu) {
            super.onPrepareOptionsMenu(menu);
            MenuItem nextItem = menu.findItem(R.drawable.ic_action_accept);
            if (nextItem == null) {
                nextItem = menu.add(Menu.NONE, R.drawable.ic_action_accept, Menu.NONE, null);
            }
            nextItem.setIcon(R.drawable.ic_action_accept);
            MenuItemCompat.setShowAsAction(nextItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            if (item.getItemId() == R.drawable.ic_action_accept) {
                String text = getArguments().getString("text");
                String name = binding.firstInput.getText().toString();
                String email = binding.secondInput.getText().toString();
                // Requires at least one account of this type; the first one found is used for the
                // request.
                final Account account = AccountManager.get(getActivity()).getAccountsByType("ru.mw.account")[0];
                // Only the email is checked; the name and idea text are sent as they are, and the
                // name may be empty.
                if (Utils.isEmail(email)) {
                    // The request runs on the io scheduler and its callbacks arrive on the main
                    // thread, so they may touch views and fragments.
                    submission = SubmitIdea.create(account, getActivity(), name, email, text)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<Boolean>() {
                                @Override
                                public void onNext(Boolean o) {
                                    // The emitted Boolean is not inspected, so both true and false
                                    // lead to the thanks-and-finish path.
                                    onAccountSaved((Boolean) (o));
                                }

                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // On failure, a dialog is shown and the form stays open with
                                    // its values, so the user can press accept again.
                                    ErrorDialog.forThrowable(e).show(getFragmentManager());
                                }

                                public void onAccountSaved(Boolean o) {
                                    finishAndShowHelp();
                                }
                            });
                } else {
                    Toast.makeText(getActivity(), R.string.idea_contact_email_incorrect_title, Toast.LENGTH_SHORT).show();
                }
            }

            // Unlike step one, the result comes from the superclass even after the accept item was
            // handled.
            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onDestroy() {
            // A retained instance is destroyed only when the screen is left, not on rotation.
            if (submission != null) submission.unsubscribe();
            super.onDestroy();
        }

        private void finishAndShowHelp() {
            if (finished) return;
            finished = true;
            Utils.hideKeyboard(getActivity(), binding.firstInput.getWindowToken());
            Toast.makeText(getActivity(), R.string.message_thanks, Toast.LENGTH_SHORT).show();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // The fragment tagged "3" is looked up in the activity's support manager and hidden in
            // its own transaction, before the back stack is cleared.
            Fragment ideaFragment3 = getActivity().getSupportFragmentManager().findFragmentByTag(String.valueOf(3));
            transaction.hide(ideaFragment3);
            transaction.commit();
            FragmentActivity activity = getActivity();
            // Clear the whole back stack
            while (activity.getSupportFragmentManager().popBackStackImmediate()) ;
            // Only when the host activity reports the second flag is this container replaced by
            // the help screen; otherwise nothing more is added after the stack is emptied.
            if (((ResourceFlags) getActivity()).isSecondFlag()) {
                getFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_NONE).replace(getId(), PreferencesHelpFragment.newInstance()).commit();
            }
        }
    }
}
