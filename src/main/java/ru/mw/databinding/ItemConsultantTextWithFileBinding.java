/*
 * Wraps one inflated item layout, a RelativeLayout root holding twenty-three required child views,
 * and exposes each child as a public final field. Both inflate overloads end in bind, which looks
 * up every child by id in a fixed order. It builds an instance only once all of them are present.
 * The first absent id ends the search and becomes a NullPointerException naming that resource.
 * Instances hold nothing but these references, and the fields are final, so they never change
 * after construction.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.threads.internal.views.CircularProgressButton;
import im.threads.internal.widget.text_view.BubbleMessageTextView;
import im.threads.internal.widget.text_view.BubbleTimeTextView;
import im.threads.internal.widget.text_view.QuoteAuthorTextView;
import im.threads.internal.widget.text_view.QuoteMessageTextView;
import im.threads.internal.widget.text_view.QuoteTimeTextView;

import ru.mw.R;

public final class ItemConsultantTextWithFileBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; it is the same object bind received, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final LinearLayout bubble;

  @NonNull
  public final CircularProgressButton buttonDownload;

  @NonNull
  public final ImageView consultAvatar;

  @NonNull
  public final View delimiter;

  @NonNull
  public final ImageView fileImage;

  @NonNull
  public final QuoteMessageTextView fileSpecs;

  @NonNull
  public final View filter;

  @NonNull
  public final View filterBottom;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final ImageView loaderImage;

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
  public final LinearLayout rightTextRow;

  @NonNull
  public final QuoteTimeTextView sendAt;

  @NonNull
  public final BubbleMessageTextView text;

  @NonNull
  public final BubbleTimeTextView timestamp;

  @NonNull
  public final QuoteAuthorTextView to;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null;
   * the constructor itself stores them without checking.
   */
  private ItemConsultantTextWithFileBinding(@NonNull RelativeLayout root,
      @NonNull LinearLayout bubble, @NonNull CircularProgressButton buttonDownload,
      @NonNull ImageView consultAvatar, @NonNull View delimiter, @NonNull ImageView fileImage,
      @NonNull QuoteMessageTextView fileSpecs, @NonNull View filter, @NonNull View filterBottom,
      @NonNull ImageView image, @NonNull FrameLayout imageLayout, @NonNull ImageView loaderImage,
      @NonNull FrameLayout ogDataLayout, @NonNull BubbleMessageTextView ogDescription,
      @NonNull ImageView ogImage, @NonNull BubbleTimeTextView ogTimestamp,
      @NonNull BubbleMessageTextView ogTitle, @NonNull BubbleMessageTextView ogUrl,
      @NonNull FrameLayout phraseFrame, @NonNull LinearLayout rightTextRow,
      @NonNull QuoteTimeTextView sendAt, @NonNull BubbleMessageTextView text,
      @NonNull BubbleTimeTextView timestamp, @NonNull QuoteAuthorTextView to) {
    this.root = root;
    this.bubble = bubble;
    this.buttonDownload = buttonDownload;
    this.consultAvatar = consultAvatar;
    this.delimiter = delimiter;
    this.fileImage = fileImage;
    this.fileSpecs = fileSpecs;
    this.filter = filter;
    this.filterBottom = filterBottom;
    this.image = image;
    this.imageLayout = imageLayout;
    this.loaderImage = loaderImage;
    this.ogDataLayout = ogDataLayout;
    this.ogDescription = ogDescription;
    this.ogImage = ogImage;
    this.ogTimestamp = ogTimestamp;
    this.ogTitle = ogTitle;
    this.ogUrl = ogUrl;
    this.phraseFrame = phraseFrame;
    this.rightTextRow = rightTextRow;
    this.sendAt = sendAt;
    this.text = text;
    this.timestamp = timestamp;
    this.to = to;
  }

  /**
   * Returns the RelativeLayout type rather than the plain View of the ViewBinding contract, so
   * callers can use layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemConsultantTextWithFileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater generates no layout parameters for the root and leaves it
    // unattached; the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConsultantTextWithFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout parameters
    // suited to parent without adding the view. Attaching is then done explicitly, so bind always
    // receives the inflated root rather than parent, which an attaching inflate would return.
    View root = inflater.inflate(R.layout.item_consultant_text_with_file, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets this layout's own root, so its child lookups and final root cast apply to the
    // inflated tree.
    return bind(root);
  }

  @NonNull
  public static ItemConsultantTextWithFileBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it still names the view that was missing, which
    // the code after the block reports.
    int id;
    // Labeled block: each failed lookup breaks out of it and skips the constructor call, so
    // control falls through to the exception only when some child is absent.
    missingId: {
      id = R.id.bubble;
      // findChildViewById searches below rootView, not rootView itself, and returns null when
      // nothing matches. A view with this id but another class fails the cast with
      // ClassCastException instead of reaching the null check.
      LinearLayout bubble = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bubble == null) {
        break missingId;
      }

      id = R.id.button_download;
      CircularProgressButton buttonDownload = (CircularProgressButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonDownload == null) {
        break missingId;
      }

      id = R.id.consult_avatar;
      ImageView consultAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (consultAvatar == null) {
        break missingId;
      }

      id = R.id.delimeter;
      // Kept as a plain View with no cast, so any view class carrying this id is accepted; the
      // same holds for filter and filterBottom.
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.file_image;
      ImageView fileImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fileImage == null) {
        break missingId;
      }

      id = R.id.file_specs;
      QuoteMessageTextView fileSpecs = (QuoteMessageTextView) ViewBindings.findChildViewById(rootView, id);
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
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      FrameLayout imageLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.loaderImage;
      ImageView loaderImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (loaderImage == null) {
        break missingId;
      }

      id = R.id.og_data_layout;
      FrameLayout ogDataLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (ogDataLayout == null) {
        break missingId;
      }

      id = R.id.og_description;
      BubbleMessageTextView ogDescription = (BubbleMessageTextView) ViewBindings.findChildViewById(rootView, id);
      if (ogDescription == null) {
        break missingId;
      }

      id = R.id.og_image;
      ImageView ogImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ogImage == null) {
        break missingId;
      }

      id = R.id.og_timestamp;
      BubbleTimeTextView ogTimestamp = (BubbleTimeTextView) ViewBindings.findChildViewById(rootView, id);
      if (ogTimestamp == null) {
        break missingId;
      }

      id = R.id.og_title;
      BubbleMessageTextView ogTitle = (BubbleMessageTextView) ViewBindings.findChildViewById(rootView, id);
      if (ogTitle == null) {
        break missingId;
      }

      id = R.id.og_url;
      BubbleMessageTextView ogUrl = (BubbleMessageTextView) ViewBindings.findChildViewById(rootView, id);
      if (ogUrl == null) {
        break missingId;
      }

      id = R.id.phrase_frame;
      FrameLayout phraseFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (phraseFrame == null) {
        break missingId;
      }

      id = R.id.right_text_row;
      LinearLayout rightTextRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightTextRow == null) {
        break missingId;
      }

      id = R.id.send_at;
      QuoteTimeTextView sendAt = (QuoteTimeTextView) ViewBindings.findChildViewById(rootView, id);
      if (sendAt == null) {
        break missingId;
      }

      id = R.id.text;
      BubbleMessageTextView text = (BubbleMessageTextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.timestamp;
      BubbleTimeTextView timestamp = (BubbleTimeTextView) ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      id = R.id.to;
      QuoteAuthorTextView to = (QuoteAuthorTextView) ViewBindings.findChildViewById(rootView, id);
      if (to == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeeded. The root cast happens last, so a
      // root that is not a RelativeLayout fails here with ClassCastException, but only if every
      // child was present.
      return new ItemConsultantTextWithFileBinding((RelativeLayout) rootView, bubble, buttonDownload,
          consultAvatar, delimiter, fileImage, fileSpecs, filter, filterBottom, image, imageLayout,
          loaderImage, ogDataLayout, ogDescription, ogImage, ogTimestamp, ogTitle, ogUrl,
          phraseFrame, rightTextRow, sendAt, text, timestamp, to);
    }
    // Turns the numeric id left by the break into its resource name, so only the first missing
    // view in lookup order is reported. For example, if bubble and image are both absent, the
    // message names the bubble id, since that lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
