/*
 * Shows the result screen after a contactless card payment and plays a matching sound. The screen
 * has three states: success when the host activity's intent carries an amount, error when it
 * carries an error, and retry otherwise. It also shows the masked last digits of the provisioned
 * token card. onCreate picks and starts the sound before any view exists, and onViewCreated fills
 * in the layout. The player and audio focus are given up when playback completes, when focus is
 * lost, or when the fragment is destroyed.
 */
package ru.mw.fragments.hce;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvinex.cbp.sdk.facade.VisaPaymentSDK;

import common.HceSettings;

import ru.mw.moneyutils.Money;

import ru.mw.R;
import ru.mw.analytics.custom.QCAFragment;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.utils.Utils;

public class HCEInfoFragment extends QCAFragment {
    public static final String EXTRA_SCENARIO = "scenario";
    public static final String STATUS_OK = "ok";
    public static final String STATUS_TRY = "try";
    private AudioManager audioManager;
    private MediaPlayer mediaPlayer;
    public static final String EXTRA_ERROR = "error";
    public static final String EXTRA_AMOUNT = "amount";

    /**
     * Any loss of focus, even a transient or duckable one, stops the sound for good: focus is
     * abandoned and the player is released rather than paused or lowered. Gain events fall through
     * the switch and are ignored.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange){
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS:
                    audioManager.abandonAudioFocus(this);
                    if (mediaPlayer != null){
                        mediaPlayer.release();
                    }
                    break;
            }
        }
    };

    public static HCEInfoFragment newInstance(Bundle bundle){
        HCEInfoFragment hceInfoFragment = new HCEInfoFragment();
        // A retained fragment keeps its fields across activity recreation, and onCreate is not
        // called again, so the sound is not replayed on rotation.
        hceInfoFragment.setRetainInstance(true);
        return hceInfoFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers the case where the fragment goes away before the sound has finished or before
        // focus was lost.
        if (audioManager != null){
            audioManager.abandonAudioFocus(audioFocusListener);
        }
        if (mediaPlayer != null){
            mediaPlayer.release();
        }
    }

    private void showCardLast4(VisaPaymentSDK visaPaymentSDK) {
        // Runs only when the SDK exists and a provisioned token id is stored. The id is mapped to
        // a token key and then to token data, whose last four digits are shown as "**** 1234".
        if (visaPaymentSDK != null && !TextUtils.isEmpty(HceSettings.getProvisionedTokenId(getActivity()))) {
            ((TextView) getView().findViewById(R.id.card_info)).setText("**** " + visaPaymentSDK.getTokenData(visaPaymentSDK.getTokenKeyForProvisionedToken(HceSettings.getProvisionedTokenId(getActivity()))).getPaymentInstrumentLast4());
        }
    }

    public void showErrorState(){
        // The title is widened to 220 dp here and in the success state, but only to 192 dp in the
        // retry state.
        if (getView() != null) {
            ((TextView) getView().findViewById(R.id.title)).setWidth(Utils.dpToPx(220,getActivity()));
            ((TextView) getView().findViewById(R.id.title)).setText(R.string.payment_error);
            ((TextView) getView().findViewById(R.id.text)).setVisibility(View.VISIBLE);
            ((TextView) getView().findViewById(R.id.text)).setText(R.string.info_error);
            ((ImageView) getView().findViewById(R.id.icon)).setImageResource(R.drawable.ic_hce_error_2);
        }
    }

    public void showPaymentResult(Money amount){
        if (getView() != null) {
            ((TextView) getView().findViewById(R.id.title)).setWidth(Utils.dpToPx(220,getActivity()));
            ((TextView) getView().findViewById(R.id.title)).setText(R.string.payment_ok);
            ((TextView) getView().findViewById(R.id.text)).setVisibility(View.VISIBLE);
            ((TextView) getView().findViewById(R.id.text)).setText(R.string.info_ok);
            ((ImageView) getView().findViewById(R.id.icon)).setImageResource(R.drawable.ic_hce_ok_2);
        }
    }

    public void showRetryState(){
        // Unlike the other two states, the secondary text is hidden rather than filled.
        if (getView() != null) {
            ((TextView) getView().findViewById(R.id.title)).setWidth(Utils.dpToPx(192,getActivity()));
            ((TextView) getView().findViewById(R.id.title)).setText(R.string.try_again);
            ((TextView) getView().findViewById(R.id.text)).setVisibility(View.GONE);
            ((ImageView) getView().findViewById(R.id.icon)).setImageResource(R.drawable.ic_try_hce_2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.msg_hce_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView is non-null at this point, which showCardLast4 relies on because it does not
        // check it.
        showCardLast4(((AuthenticatedApplication) getActivity().getApplication()).getVisaPaymentSdk());

        // An amount takes precedence over an error, so an intent with both shows success. With
        // neither extra the retry state is shown.
        if (getActivity().getIntent().getSerializableExtra(EXTRA_AMOUNT) != null){
            showPaymentResult((Money) getActivity().getIntent().getSerializableExtra(EXTRA_AMOUNT));
        } else if (getActivity().getIntent().getSerializableExtra(EXTRA_ERROR) != null) {
            showErrorState();
        } else {
            showRetryState();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the existing manager if one is already set.
        if (audioManager == null){
            audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        }

        // Because of short-circuit evaluation, the success sound starts without requesting audio
        // focus. The error sound plays only if transient focus on the notification stream is
        // granted. With neither extra, no sound plays.
        if (getActivity().getIntent().getSerializableExtra(EXTRA_AMOUNT) != null
                || (getActivity().getIntent().getSerializableExtra(EXTRA_ERROR) != null
                && audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_NOTIFICATION, audioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)){

            if (getActivity().getIntent().getSerializableExtra(EXTRA_AMOUNT) != null){
                mediaPlayer =  MediaPlayer.create(getActivity(), R.raw.hce_success);
            } else if (getActivity().getIntent().getSerializableExtra(EXTRA_ERROR) != null) {
                mediaPlayer =  MediaPlayer.create(getActivity(), R.raw.hce_error);
            }

            // MediaPlayer.create can return null when the clip cannot be prepared, so playback is
            // skipped in that case.
            if (mediaPlayer != null){
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Once the clip ends, focus is handed back and the player is released so
                        // its native resources are freed.
                        audioManager.abandonAudioFocus(audioFocusListener);
                        mediaPlayer.release();
                    }
                });
                mediaPlayer.start();
            }
        }
    }
}
