/*
 * Holds typed references to the views of the item_consult_voice_message layout so callers can
 * reach them without repeated lookups. Both inflate overloads inflate that layout and hand the
 * root to bind, which is also the entry point for a view that is already inflated. bind resolves
 * twelve required children in a fixed order and throws a NullPointerException naming the first ID
 * it cannot find, so an instance exists only when every field holds a view.
 */
package im.threads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;

import im.threads.R;
import im.threads.internal.widget.text_view.BubbleMessageTextView;
import im.threads.internal.widget.text_view.BubbleTimeTextView;
import im.threads.internal.widget.text_view.QuoteMessageTextView;

public final class ItemConsultVoiceMessageBinding implements ViewBinding {

    /**
     * Root of the layout, kept private and exposed through getRoot. bind casts the view it
     * receives to RelativeLayout, so a root of any other class fails with a ClassCastException
     * before a binding is built.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Every public field is final and set from a lookup that bind has already checked, so none is
     * null. Each declared type must match the view's class in the layout, because the generic
     * lookup result is cast to that type on assignment.
     */
    @NonNull
    public final ConstraintLayout bubble;

    @NonNull
    public final ImageView consultAvatar;

    @NonNull
    public final BubbleMessageTextView fileSize;

    @NonNull
    public final View filter;

    @NonNull
    public final View filterSecond;

    @NonNull
    public final BubbleTimeTextView timestamp;

    @NonNull
    public final BubbleMessageTextView voiceMessageConsultAudioStatus;

    @NonNull
    public final ImageView voiceMessageConsultButtonPlayPause;

    @NonNull
    public final View voiceMessageConsultDelimiter;

    @NonNull
    public final Slider voiceMessageConsultSlider;

    @NonNull
    public final FrameLayout voiceMessageConsultSliderContainer;

    @NonNull
    public final QuoteMessageTextView voiceMessageConsultText;

    /**
     * Private, so the only way to get an instance is bind, which passes views only after all
     * lookups succeed. The arguments are stored as given, in the same order.
     */
    private ItemConsultVoiceMessageBinding(@NonNull RelativeLayout rootView,
                                           @NonNull ConstraintLayout bubble,
                                           @NonNull ImageView consultAvatar,
                                           @NonNull BubbleMessageTextView fileSize,
                                           @NonNull View filter,
                                           @NonNull View filterSecond,
                                           @NonNull BubbleTimeTextView timestamp,
                                           @NonNull BubbleMessageTextView voiceMessageConsultAudioStatus,
                                           @NonNull ImageView voiceMessageConsultButtonPlayPause,
                                           @NonNull View voiceMessageConsultDelimiter,
                                           @NonNull Slider voiceMessageConsultSlider,
                                           @NonNull FrameLayout voiceMessageConsultSliderContainer,
                                           @NonNull QuoteMessageTextView voiceMessageConsultText) {
        this.rootView = rootView;
        this.bubble = bubble;
        this.consultAvatar = consultAvatar;
        this.fileSize = fileSize;
        this.filter = filter;
        this.filterSecond = filterSecond;
        this.timestamp = timestamp;
        this.voiceMessageConsultAudioStatus = voiceMessageConsultAudioStatus;
        this.voiceMessageConsultButtonPlayPause = voiceMessageConsultButtonPlayPause;
        this.voiceMessageConsultDelimiter = voiceMessageConsultDelimiter;
        this.voiceMessageConsultSlider = voiceMessageConsultSlider;
        this.voiceMessageConsultSliderContainer = voiceMessageConsultSliderContainer;
        this.voiceMessageConsultText = voiceMessageConsultText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same view bind received, which is the freshly inflated item when the object
        // came from inflate.
        return rootView;
    }

    @NonNull
    public static ItemConsultVoiceMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching, so the inflater creates no parent-based LayoutParams
        // for the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemConsultVoiceMessageBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only so it can build matching LayoutParams.
        // Attaching stays false so inflate returns the item root itself rather than the parent,
        // and attaching is done by hand below.
        View root = inflater.inflate(R.layout.item_consult_voice_message, parent, false);
        if (attachToParent) {
            // With attachToParent true, a null parent makes this call throw a
            // NullPointerException, so callers must pass a parent whenever they ask to attach.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemConsultVoiceMessageBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the ID of the failed lookup can still be read
        // after the break.
        int id;
        missingId: {
            // Each step sets id before the lookup and breaks out on null, so the first missing
            // view in this order is the one reported. For example, if bubble is found but
            // consult_avatar is not, id still holds R.id.consult_avatar when control leaves the
            // block.
            id = R.id.bubble;
            ConstraintLayout bubble = ViewBindings.findChildViewById(rootView, id);
            if (bubble == null) {
                break missingId;
            }

            id = R.id.consult_avatar;
            ImageView consultAvatar = ViewBindings.findChildViewById(rootView, id);
            if (consultAvatar == null) {
                break missingId;
            }

            id = R.id.file_size;
            BubbleMessageTextView fileSize = ViewBindings.findChildViewById(rootView, id);
            if (fileSize == null) {
                break missingId;
            }

            id = R.id.filter;
            View filter = ViewBindings.findChildViewById(rootView, id);
            if (filter == null) {
                break missingId;
            }

            id = R.id.filter_second;
            View filterSecond = ViewBindings.findChildViewById(rootView, id);
            if (filterSecond == null) {
                break missingId;
            }

            id = R.id.timestamp;
            BubbleTimeTextView timestamp = ViewBindings.findChildViewById(rootView, id);
            if (timestamp == null) {
                break missingId;
            }

            id = R.id.voice_message_consult_audio_status;
            BubbleMessageTextView voiceMessageConsultAudioStatus = ViewBindings.findChildViewById(rootView, id);
            if (voiceMessageConsultAudioStatus == null) {
                break missingId;
            }

            id = R.id.voice_message_consult_button_play_pause;
            ImageView voiceMessageConsultButtonPlayPause = ViewBindings.findChildViewById(rootView, id);
            if (voiceMessageConsultButtonPlayPause == null) {
                break missingId;
            }

            id = R.id.voice_message_consult_delimiter;
            View voiceMessageConsultDelimiter = ViewBindings.findChildViewById(rootView, id);
            if (voiceMessageConsultDelimiter == null) {
                break missingId;
            }

            id = R.id.voice_message_consult_slider;
            Slider voiceMessageConsultSlider = ViewBindings.findChildViewById(rootView, id);
            if (voiceMessageConsultSlider == null) {
                break missingId;
            }

            id = R.id.voice_message_consult_slider_container;
            FrameLayout voiceMessageConsultSliderContainer = ViewBindings.findChildViewById(rootView, id);
            if (voiceMessageConsultSliderContainer == null) {
                break missingId;
            }

            id = R.id.voice_message_consult_text;
            QuoteMessageTextView voiceMessageConsultText = ViewBindings.findChildViewById(rootView, id);
            if (voiceMessageConsultText == null) {
                break missingId;
            }

            // Reached only when all twelve lookups returned views; the root cast and the
            // constructor then complete the binding.
            return new ItemConsultVoiceMessageBinding((RelativeLayout) rootView, bubble, consultAvatar,
                    fileSize, filter, filterSecond, timestamp, voiceMessageConsultAudioStatus,
                    voiceMessageConsultButtonPlayPause, voiceMessageConsultDelimiter,
                    voiceMessageConsultSlider, voiceMessageConsultSliderContainer,
                    voiceMessageConsultText);
        }
        // Converts the numeric ID into its package:type/entry resource name so the message names
        // the view, for example the entry voice_message_consult_slider if that lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is an unchecked NullPointerException, so it propagates out of bind and both
        // inflate overloads unless a caller catches it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
