/*
 * Collects typed references to every child view the item_user_text_with_file layout must contain,
 * with the RelativeLayout root exposed through getRoot. The inflate overloads create the layout
 * and hand its root to bind; bind can also wrap a view inflated elsewhere. bind looks up each
 * required child by id in alphabetical order of id name and stops at the first one that is
 * missing. Only when every lookup succeeds does it pass all the views, in a fixed positional
 * order, to the private constructor. Otherwise it throws a NullPointerException whose message
 * carries the missing id's resource name.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.slider.Slider;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.threads.internal.views.CircularProgressButton;
import im.threads.internal.widget.text_view.BubbleMessageTextView;
import im.threads.internal.widget.text_view.BubbleTimeTextView;
import im.threads.internal.widget.text_view.QuoteAuthorTextView;
import im.threads.internal.widget.text_view.QuoteMessageTextView;
import im.threads.internal.widget.text_view.QuoteTimeTextView;

import ru.mw.R;

/**
 * R.layout#item_user_text_with_file
 *
 */
public final class ItemUserTextWithFileBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to RelativeLayout. It is the outermost view, not one of the
   * looked-up children, and is reached only through getRoot.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final LinearLayout bubble;

  /**
   * Typed as the im.threads CircularProgressButton, so the view with id button_download must be
   * that class or the lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final CircularProgressButton buttonDownload;

  /**
   * Typed as plain View, like filter, filterBottom and quoteDelimeter, so a view of any class
   * under this id passes the lookup. Callers must cast it to reach subtype methods.
   */
  @NonNull
  public final View delimeter;

  @NonNull
  public final BubbleMessageTextView fileSize;

  @NonNull
  public final QuoteMessageTextView fileSpecs;

  @NonNull
  public final View filter;

  @NonNull
  public final View filterBottom;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout ogDataLayout;

  @NonNull
  public final BubbleMessageTextView ogDescription;

  @NonNull
  public final ImageView ogImage;

  @NonNull
  public final BubbleTimeTextView ogTimestamp;

  @NonNull
  public final BubbleMessageTextView ogTitle;

  @NonNull
  public final BubbleMessageTextView ogUrl;

  @NonNull
  public final FrameLayout phraseFrame;

  @NonNull
  public final View quoteDelimeter;

  @NonNull
  public final QuoteMessageTextView quoteFileSpecs;

  @NonNull
  public final ImageView quoteImage;

  @NonNull
  public final QuoteTimeTextView quoteSendAt;

  @NonNull
  public final TableRow quoteTextRow;

  @NonNull
  public final QuoteAuthorTextView quoteTo;

  @NonNull
  public final TableRow rightTextRow;

  /**
   * Shares its type with quoteSendAt, and to shares its type with quoteTo. Only the field names
   * tell these pairs apart, so the compiler cannot catch them being swapped.
   */
  @NonNull
  public final QuoteTimeTextView sendAt;

  @NonNull
  public final BubbleMessageTextView text;

  @NonNull
  public final BubbleTimeTextView timestamp;

  @NonNull
  public final QuoteAuthorTextView to;

  @NonNull
  public final ConstraintLayout voiceMessage;

  @NonNull
  public final ImageView voiceMessageUserButtonPlayPause;

  /**
   * Material Components Slider; the view with id voice_message_user_slider must be that class for
   * bind to succeed.
   */
  @NonNull
  public final Slider voiceMessageUserSlider;

  /**
   * Arguments are positional, and several share a type: five are BubbleMessageTextView and four
   * are plain View. The call in bind must follow this exact order, because a swap between
   * same-typed arguments compiles and silently binds the wrong view to a field.
   */
  private ItemUserTextWithFileBinding(@NonNull RelativeLayout root, @NonNull LinearLayout bubble,
      @NonNull CircularProgressButton buttonDownload, @NonNull View delimeter,
      @NonNull BubbleMessageTextView fileSize, @NonNull QuoteMessageTextView fileSpecs,
      @NonNull View filter, @NonNull View filterBottom, @NonNull ImageView image,
      @NonNull FrameLayout ogDataLayout, @NonNull BubbleMessageTextView ogDescription,
      @NonNull ImageView ogImage, @NonNull BubbleTimeTextView ogTimestamp,
      @NonNull BubbleMessageTextView ogTitle, @NonNull BubbleMessageTextView ogUrl,
      @NonNull FrameLayout phraseFrame, @NonNull View quoteDelimeter,
      @NonNull QuoteMessageTextView quoteFileSpecs, @NonNull ImageView quoteImage,
      @NonNull QuoteTimeTextView quoteSendAt, @NonNull TableRow quoteTextRow,
      @NonNull QuoteAuthorTextView quoteTo, @NonNull TableRow rightTextRow,
      @NonNull QuoteTimeTextView sendAt, @NonNull BubbleMessageTextView text,
      @NonNull BubbleTimeTextView timestamp, @NonNull QuoteAuthorTextView to,
      @NonNull ConstraintLayout voiceMessage, @NonNull ImageView voiceMessageUserButtonPlayPause,
      @NonNull Slider voiceMessageUserSlider) {
    this.root = root;
    this.bubble = bubble;
    this.buttonDownload = buttonDownload;
    this.delimeter = delimeter;
    this.fileSize = fileSize;
    this.fileSpecs = fileSpecs;
    this.filter = filter;
    this.filterBottom = filterBottom;
    this.image = image;
    this.ogDataLayout = ogDataLayout;
    this.ogDescription = ogDescription;
    this.ogImage = ogImage;
    this.ogTimestamp = ogTimestamp;
    this.ogTitle = ogTitle;
    this.ogUrl = ogUrl;
    this.phraseFrame = phraseFrame;
    this.quoteDelimeter = quoteDelimeter;
    this.quoteFileSpecs = quoteFileSpecs;
    this.quoteImage = quoteImage;
    this.quoteSendAt = quoteSendAt;
    this.quoteTextRow = quoteTextRow;
    this.quoteTo = quoteTo;
    this.rightTextRow = rightTextRow;
    this.sendAt = sendAt;
    this.text = text;
    this.timestamp = timestamp;
    this.to = to;
    this.voiceMessage = voiceMessage;
    this.voiceMessageUserButtonPlayPause = voiceMessageUserButtonPlayPause;
    this.voiceMessageUserSlider = voiceMessageUserSlider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind received, not a newly looked-up view.
    return root;
  }

  @NonNull
  public static ItemUserTextWithFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout gets no parent layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserTextWithFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; parent supplies only layout parameters, and
    // attachment happens below. If attachToParent is true, parent must not be null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_user_text_with_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserTextWithFileBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after any break, it still holds the id of the
    // lookup that just failed. That id is what the exception message reports.
    int id;
    missingId: {
      id = R.id.bubble;
      // findChildViewById searches beneath rootView and returns null when nothing matches; each
      // null breaks out of the block at once. Assigning the result to a specific type adds a cast,
      // so a view of the wrong class under a correct id throws ClassCastException instead.
      LinearLayout bubble = ViewBindings.findChildViewById(rootView, id);
      if (bubble == null) {
        break missingId;
      }

      id = R.id.button_download;
      CircularProgressButton buttonDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownload == null) {
        break missingId;
      }

      id = R.id.delimeter;
      View delimeter = ViewBindings.findChildViewById(rootView, id);
      if (delimeter == null) {
        break missingId;
      }

      // Lookups proceed alphabetically by id name. If both og_url and to are missing, the message
      // names og_url, because that lookup runs first.
      id = R.id.file_size;
      BubbleMessageTextView fileSize = ViewBindings.findChildViewById(rootView, id);
      if (fileSize == null) {
        break missingId;
      }

      id = R.id.file_specs;
      QuoteMessageTextView fileSpecs = ViewBindings.findChildViewById(rootView, id);
      if (fileSpecs == null) {
        break missingId;
      }

      id = R.id.filter;
      View filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.filter_bottom;
      View filterBottom = ViewBindings.findChildViewById(rootView, id);
      if (filterBottom == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.og_data_layout;
      FrameLayout ogDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (ogDataLayout == null) {
        break missingId;
      }

      id = R.id.og_description;
      BubbleMessageTextView ogDescription = ViewBindings.findChildViewById(rootView, id);
      if (ogDescription == null) {
        break missingId;
      }

      id = R.id.og_image;
      ImageView ogImage = ViewBindings.findChildViewById(rootView, id);
      if (ogImage == null) {
        break missingId;
      }

      id = R.id.og_timestamp;
      BubbleTimeTextView ogTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (ogTimestamp == null) {
        break missingId;
      }

      id = R.id.og_title;
      BubbleMessageTextView ogTitle = ViewBindings.findChildViewById(rootView, id);
      if (ogTitle == null) {
        break missingId;
      }

      id = R.id.og_url;
      BubbleMessageTextView ogUrl = ViewBindings.findChildViewById(rootView, id);
      if (ogUrl == null) {
        break missingId;
      }

      id = R.id.phrase_frame;
      FrameLayout phraseFrame = ViewBindings.findChildViewById(rootView, id);
      if (phraseFrame == null) {
        break missingId;
      }

      id = R.id.quote_delimeter;
      View quoteDelimeter = ViewBindings.findChildViewById(rootView, id);
      if (quoteDelimeter == null) {
        break missingId;
      }

      id = R.id.quote_file_specs;
      QuoteMessageTextView quoteFileSpecs = ViewBindings.findChildViewById(rootView, id);
      if (quoteFileSpecs == null) {
        break missingId;
      }

      id = R.id.quote_image;
      ImageView quoteImage = ViewBindings.findChildViewById(rootView, id);
      if (quoteImage == null) {
        break missingId;
      }

      id = R.id.quote_send_at;
      QuoteTimeTextView quoteSendAt = ViewBindings.findChildViewById(rootView, id);
      if (quoteSendAt == null) {
        break missingId;
      }

      id = R.id.quote_text_row;
      TableRow quoteTextRow = ViewBindings.findChildViewById(rootView, id);
      if (quoteTextRow == null) {
        break missingId;
      }

      id = R.id.quote_to;
      QuoteAuthorTextView quoteTo = ViewBindings.findChildViewById(rootView, id);
      if (quoteTo == null) {
        break missingId;
      }

      id = R.id.right_text_row;
      TableRow rightTextRow = ViewBindings.findChildViewById(rootView, id);
      if (rightTextRow == null) {
        break missingId;
      }

      id = R.id.send_at;
      QuoteTimeTextView sendAt = ViewBindings.findChildViewById(rootView, id);
      if (sendAt == null) {
        break missingId;
      }

      id = R.id.text;
      BubbleMessageTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.timestamp;
      BubbleTimeTextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      id = R.id.to;
      QuoteAuthorTextView to = ViewBindings.findChildViewById(rootView, id);
      if (to == null) {
        break missingId;
      }

      id = R.id.voice_message;
      ConstraintLayout voiceMessage = ViewBindings.findChildViewById(rootView, id);
      if (voiceMessage == null) {
        break missingId;
      }

      // Together with voice_message and voice_message_user_slider, this id must be present in the
      // layout; bind treats every child the same and accepts no missing view.
      id = R.id.voice_message_user_button_play_pause;
      ImageView voiceMessageUserButtonPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (voiceMessageUserButtonPlayPause == null) {
        break missingId;
      }

      id = R.id.voice_message_user_slider;
      Slider voiceMessageUserSlider = ViewBindings.findChildViewById(rootView, id);
      if (voiceMessageUserSlider == null) {
        break missingId;
      }

      // Reached only when all lookups found their views. The cast to RelativeLayout throws
      // ClassCastException if the root has another type, and the argument order must match the
      // constructor's parameter list.
      return new ItemUserTextWithFileBinding((RelativeLayout) rootView, bubble, buttonDownload,
          delimeter, fileSize, fileSpecs, filter, filterBottom, image, ogDataLayout, ogDescription,
          ogImage, ogTimestamp, ogTitle, ogUrl, phraseFrame, quoteDelimeter, quoteFileSpecs,
          quoteImage, quoteSendAt, quoteTextRow, quoteTo, rightTextRow, sendAt, text, timestamp, to,
          voiceMessage, voiceMessageUserButtonPlayPause, voiceMessageUserSlider);
    }
    // getResourceName turns the numeric id left by the failed lookup into its resource name. The
    // NullPointerException thrown next therefore identifies the missing view by name rather than
    // by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
