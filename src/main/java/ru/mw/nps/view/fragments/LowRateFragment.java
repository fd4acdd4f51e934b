/*
 * Collects written feedback after a low rating. The send button passes the EditText text to
 * ReviewCallback.onSubmit and hides the keyboard, and the rate-later and close buttons go to
 * onRateLater and onClose. onCreateView registers a keyboard-visibility listener that scrolls the
 * form while the keyboard is open, and onDestroyView removes it. A separate LaterCallback fires
 * each time the view is built.
 */
package ru.mw.nps.view.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import ru.mw.R;
import ru.mw.utils.Utils;
import ru.mw.utils.ui.keyboardvisibilityevent.KeyboardVisibilityEvents;
import ru.mw.utils.ui.keyboardvisibilityevent.KeyboardVisibilityListener;
import ru.mw.utils.ui.keyboardvisibilityevent.ListenerRemover;

public class LowRateFragment extends Fragment {
    /**
     * No-op defaults for both callbacks let button taps and view creation run before the owner
     * supplies real ones.
     */
    private ReviewCallback callback = new ReviewCallback() {
        @Override
        public void onRateLater() {

        }

        @Override
        public void onClose() {

        }

        @Override
        public void onSubmit(String text) {

        }
    };

    private LaterCallback laterCallback = LowRateFragment::noOp;
    private Button sendButton;
    private EditText reviewEditText;
    private ScrollView scrollView;
    /**
     * Set in onCreateView and released in onDestroyView. Calling unregister stops keyboard events
     * from reaching a scrollView that belongs to a destroyed view.
     */
    private ListenerRemover keyboardHandle;

    private void onSendClick(View view) {
        // The text is sent exactly as typed. An empty field gives an empty string, and no trimming
        // or validation happens here.
        String feedback = reviewEditText.getText().toString();
        callback.onSubmit(feedback);
        // Uses the clicked button's window token to close the soft keyboard after submitting.
        Utils.hideKeyboard(getActivity(), view.getWindowToken());
    }

    /**
     * Gives the button its filled background and white text in code, and attaches the send
     * listener. It reads sendButton, so it must run only after that field is assigned.
     */
    private void styleSendButton() {
        sendButton.setBackground(getResources().getDrawable(R.drawable.nps_button_background));
        sendButton.setTextColor(Color.WHITE);
        sendButton.setOnClickListener(this::onSendClick);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_low_rate_nps, container, false);
        sendButton = (Button) layout.findViewById(R.id.send_button);
        // Must follow the lookup on the line above, because styleSendButton dereferences
        // sendButton.
        styleSendButton();
        reviewEditText = (EditText) layout.findViewById(R.id.review_edit_text);

        scrollView = (ScrollView) layout.findViewById(R.id.low_rate_scroll);
        keyboardHandle = KeyboardVisibilityEvents.registerListener(getActivity(),
                new KeyboardVisibilityListener() {
                    @Override
                    public void onVisibilityChanged(boolean isOpen) {
                        // When the keyboard opens, the view scrolls to half its right coordinate
                        // and a third of its height. For example, right 1080 and height 900 scroll
                        // to (540, 300).
                        if (isOpen) {
                            scrollView.scrollTo(scrollView.getRight() / 2, scrollView.getHeight() / 3);
                        } else {
                            // When the keyboard closes, the form returns to the top-left.
                            scrollView.scrollTo(0, 0);
                        }
                    }
                });

        layout.findViewById(R.id.rate_later_button).setOnClickListener(this::onRateLaterClick);
        layout.findViewById(R.id.close_button).setOnClickListener(this::onCloseClick);
        // Fires on every view creation, including rebuilds of this retained instance. A
        // LaterCallback set after the first onCreateView misses that first call.
        laterCallback.onLater();
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        keyboardHandle.unregister();
    }

    private static void noOp() {

    }

    private void onRateLaterClick(View view) {
        callback.onRateLater();
    }

    private void onCloseClick(View view) {
        callback.onClose();
    }

    /**
     * sets callback for low rate widget buttons
     *
     * @param callback callback for low rate widget buttons
     */
    public void setCallback(ReviewCallback callback) {
        this.callback = callback;
    }

    /**
     * Replaces the no-op default. To take effect for the first view, it must be called before
     * onCreateView runs.
     */
    public void setLaterCallback(LaterCallback callback) {
        this.laterCallback = callback;
    }

    /**
     * callback for reviews
     */
    public interface ReviewCallback {
        /**
         * will be invoked on submit feedback click
         *
         * @param text user feedback
         */
        void onSubmit(String text);

        /**
         * will be invoked on close dialog click
         */
        void onClose();

        /**
         * will be invoked on rate later click
         */
        void onRateLater();
    }

    /**
     * invoked each time the fragment's view is created
     */
    public interface LaterCallback {
        void onLater();
    }
}
