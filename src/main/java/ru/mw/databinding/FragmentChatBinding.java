/*
 * Binds the fragment_chat layout to typed view references. inflate builds the view tree from
 * R.layout.fragment_chat and hands its root to bind. bind looks up forty-four child views by
 * resource ID and passes them, with the root, to the private constructor. Each lookup is checked
 * in turn, so a binding exists only when every listed view was found. The first absent view stops
 * the search with a NullPointerException that names its resource. The finished object holds only
 * final references, so callers read the views from its public fields and the root through getRoot.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.devlomi.record_view.RecordButton;
import com.devlomi.record_view.RecordView;
import com.google.android.material.slider.Slider;

import im.threads.internal.views.MySwipeRefreshLayout;
import im.threads.internal.views.WelcomeScreen;
import im.threads.internal.widget.CustomFontButton;
import im.threads.internal.widget.CustomFontEditText;
import im.threads.internal.widget.CustomFontTextView;
import im.threads.internal.widget.text_view.InputQuotedMessageAuthorTextView;
import im.threads.internal.widget.text_view.InputQuotedMessageTextView;
import im.threads.internal.widget.text_view.ToolbarSubtitleTextView;
import im.threads.internal.widget.text_view.ToolbarTitleTextView;
import im.threads.view.InterceptTouchFrameLayout;

import ru.mw.R;

/**
 * Implements ViewBinding so code that accepts any binding can reach the root through getRoot. All
 * fields are final and set once in the constructor.
 */
public final class FragmentChatBinding implements ViewBinding {
  /**
   * Root of the layout, typed as InterceptTouchFrameLayout because bind casts the view it receives
   * to that class. It is private and exposed only through getRoot.
   */
  @NonNull
  private final InterceptTouchFrameLayout rootView;

  /**
   * Each public field below is the view that bind found under one resource ID. All of them are
   * non-null for the life of the binding, because bind refuses to construct the object when any
   * lookup fails.
   */
  @NonNull
  public final ImageButton addAttachmentButton;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageButton chatBackButton;

  @NonNull
  public final FrameLayout chatContent;

  @NonNull
  public final RelativeLayout chatRoot;

  @NonNull
  public final ToolbarTitleTextView consultName;

  @NonNull
  public final LinearLayout consultTitle;

  @NonNull
  public final ImageButton contentCopyButton;

  @NonNull
  public final LinearLayout copyControls;

  /**
   * Typed as plain View, like toolbarShadow and unreadMsgSticker, so only View methods are
   * available without a cast.
   */
  @NonNull
  public final View delimiter;

  @NonNull
  public final LinearLayout flEmpty;

  @NonNull
  public final CustomFontEditText inputEditView;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final ImageButton popupMenuButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView quoteButtonPlayPause;

  @NonNull
  public final ImageButton quoteClearButton;

  @NonNull
  public final TextView quoteDuration;

  @NonNull
  public final InputQuotedMessageAuthorTextView quoteHeader;

  @NonNull
  public final ImageView quoteImage;

  @NonNull
  public final LinearLayout quoteLayout;

  @NonNull
  public final ImageButton quotePastButton;

  @NonNull
  public final Slider quoteSlider;

  @NonNull
  public final InputQuotedMessageTextView quoteText;

  @NonNull
  public final RecordButton recordButton;

  @NonNull
  public final RecordView recordView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ImageButton replyButton;

  @NonNull
  public final ImageView scrollDownButton;

  @NonNull
  public final ConstraintLayout scrollDownButtonContainer;

  @NonNull
  public final CustomFontEditText search;

  /**
   * This field and searchUpButton are AppCompatImageButton, while the other buttons here are plain
   * ImageButton, so code that treats them together must use the common ImageButton type.
   */
  @NonNull
  public final AppCompatImageButton searchDownButton;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final CustomFontButton searchMoreButton;

  @NonNull
  public final AppCompatImageButton searchUpButton;

  @NonNull
  public final ImageButton sendMessageButton;

  @NonNull
  public final ToolbarSubtitleTextView subtitle;

  @NonNull
  public final MySwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarShadow;

  @NonNull
  public final TextView tvEmptyStateHint;

  @NonNull
  public final CustomFontTextView unreadMsgCount;

  @NonNull
  public final View unreadMsgSticker;

  @NonNull
  public final WelcomeScreen welcome;

  private FragmentChatBinding(@NonNull InterceptTouchFrameLayout rootView,
      @NonNull ImageButton addAttachmentButton, @NonNull LinearLayout bottomLayout,
      @NonNull ImageButton chatBackButton, @NonNull FrameLayout chatContent,
      @NonNull RelativeLayout chatRoot, @NonNull ToolbarTitleTextView consultName,
      @NonNull LinearLayout consultTitle, @NonNull ImageButton contentCopyButton,
      @NonNull LinearLayout copyControls, @NonNull View delimiter, @NonNull LinearLayout flEmpty,
      @NonNull CustomFontEditText inputEditView, @NonNull LinearLayout inputLayout,
      @NonNull ImageButton popupMenuButton, @NonNull ProgressBar progressBar,
      @NonNull ImageView quoteButtonPlayPause, @NonNull ImageButton quoteClearButton,
      @NonNull TextView quoteDuration, @NonNull InputQuotedMessageAuthorTextView quoteHeader,
      @NonNull ImageView quoteImage, @NonNull LinearLayout quoteLayout,
      @NonNull ImageButton quotePastButton, @NonNull Slider quoteSlider,
      @NonNull InputQuotedMessageTextView quoteText, @NonNull RecordButton recordButton,
      @NonNull RecordView recordView, @NonNull RecyclerView recycler,
      @NonNull ImageButton replyButton, @NonNull ImageView scrollDownButton,
      @NonNull ConstraintLayout scrollDownButtonContainer, @NonNull CustomFontEditText search,
      @NonNull AppCompatImageButton searchDownButton, @NonNull RelativeLayout searchLayout,
      @NonNull CustomFontButton searchMoreButton, @NonNull AppCompatImageButton searchUpButton,
      @NonNull ImageButton sendMessageButton, @NonNull ToolbarSubtitleTextView subtitle,
      @NonNull MySwipeRefreshLayout swipeRefresh, @NonNull Toolbar toolbar,
      @NonNull View toolbarShadow, @NonNull TextView tvEmptyStateHint,
      @NonNull CustomFontTextView unreadMsgCount, @NonNull View unreadMsgSticker,
      @NonNull WelcomeScreen welcome) {
    this.rootView = rootView;
    this.addAttachmentButton = addAttachmentButton;
    this.bottomLayout = bottomLayout;
    this.chatBackButton = chatBackButton;
    this.chatContent = chatContent;
    this.chatRoot = chatRoot;
    this.consultName = consultName;
    this.consultTitle = consultTitle;
    this.contentCopyButton = contentCopyButton;
    this.copyControls = copyControls;
    this.delimiter = delimiter;
    this.flEmpty = flEmpty;
    this.inputEditView = inputEditView;
    this.inputLayout = inputLayout;
    this.popupMenuButton = popupMenuButton;
    this.progressBar = progressBar;
    this.quoteButtonPlayPause = quoteButtonPlayPause;
    this.quoteClearButton = quoteClearButton;
    this.quoteDuration = quoteDuration;
    this.quoteHeader = quoteHeader;
    this.quoteImage = quoteImage;
    this.quoteLayout = quoteLayout;
    this.quotePastButton = quotePastButton;
    this.quoteSlider = quoteSlider;
    this.quoteText = quoteText;
    this.recordButton = recordButton;
    this.recordView = recordView;
    this.recycler = recycler;
    this.replyButton = replyButton;
    this.scrollDownButton = scrollDownButton;
    this.scrollDownButtonContainer = scrollDownButtonContainer;
    this.search = search;
    this.searchDownButton = searchDownButton;
    this.searchLayout = searchLayout;
    this.searchMoreButton = searchMoreButton;
    this.searchUpButton = searchUpButton;
    this.sendMessageButton = sendMessageButton;
    this.subtitle = subtitle;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
    this.tvEmptyStateHint = tvEmptyStateHint;
    this.unreadMsgCount = unreadMsgCount;
    this.unreadMsgSticker = unreadMsgSticker;
    this.welcome = welcome;
  }

  /**
   * Narrows the ViewBinding return type to InterceptTouchFrameLayout, so callers can use that
   * class's methods without a cast. It returns the same root for the whole life of the binding.
   */
  @Override
  @NonNull
  public InterceptTouchFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot generate layout parameters for the root, so the
    // layout_ attributes on the XML root are not applied until the caller adds the view to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, when given, is used only to generate the
    // root's layout parameters. Attaching happens separately below so that bind receives the
    // layout's own root, not the parent that LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    // parent must be non-null when attachToParent is true. The view is added before binding, so if
    // a child view is missing, the exception is thrown after the root is already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout. rootView must be an
   * InterceptTouchFrameLayout; otherwise the cast at the return fails with ClassCastException, but
   * only after all lookups have succeeded.
   */
  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Every failed lookup breaks out of this labeled block, skipping the return and falling
    // through to the throw below while id still holds the resource that was not found. Lookups run
    // in a fixed order, so only the first missing view is reported: if both R.id.chat_root and
    // R.id.toolbar are absent, the message names chat_root and the later IDs are never searched.
    missingId: {
      id = R.id.add_attachment;
      // ViewBindings.findChildViewById searches rootView's descendants for the ID and returns null
      // when none matches. The result is assigned to the declared type, so a view of another class
      // carrying this ID fails with ClassCastException instead of reaching the null check.
      ImageButton addAttachmentButton = ViewBindings.findChildViewById(rootView, id);
      if (addAttachmentButton == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.chat_back_button;
      ImageButton chatBackButton = ViewBindings.findChildViewById(rootView, id);
      if (chatBackButton == null) {
        break missingId;
      }

      id = R.id.chat_content;
      FrameLayout chatContent = ViewBindings.findChildViewById(rootView, id);
      if (chatContent == null) {
        break missingId;
      }

      id = R.id.chat_root;
      RelativeLayout chatRoot = ViewBindings.findChildViewById(rootView, id);
      if (chatRoot == null) {
        break missingId;
      }

      id = R.id.consult_name;
      ToolbarTitleTextView consultName = ViewBindings.findChildViewById(rootView, id);
      if (consultName == null) {
        break missingId;
      }

      id = R.id.consult_title;
      LinearLayout consultTitle = ViewBindings.findChildViewById(rootView, id);
      if (consultTitle == null) {
        break missingId;
      }

      // The field name differs from the ID here: R.id.content_copy becomes contentCopyButton.
      id = R.id.content_copy;
      ImageButton contentCopyButton = ViewBindings.findChildViewById(rootView, id);
      if (contentCopyButton == null) {
        break missingId;
      }

      id = R.id.copy_controls;
      LinearLayout copyControls = ViewBindings.findChildViewById(rootView, id);
      if (copyControls == null) {
        break missingId;
      }

      // Looked up by R.id.delimeter and stored as delimiter; the ID must keep the spelling used in
      // the layout.
      id = R.id.delimeter;
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.fl_empty;
      LinearLayout flEmpty = ViewBindings.findChildViewById(rootView, id);
      if (flEmpty == null) {
        break missingId;
      }

      id = R.id.input_edit_view;
      CustomFontEditText inputEditView = ViewBindings.findChildViewById(rootView, id);
      if (inputEditView == null) {
        break missingId;
      }

      id = R.id.input_layout;
      LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.popup_menu_button;
      ImageButton popupMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (popupMenuButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.quote_button_play_pause;
      ImageView quoteButtonPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (quoteButtonPlayPause == null) {
        break missingId;
      }

      // R.id.quote_clear is stored as quoteClearButton, and R.id.quote_past below as
      // quotePastButton.
      id = R.id.quote_clear;
      ImageButton quoteClearButton = ViewBindings.findChildViewById(rootView, id);
      if (quoteClearButton == null) {
        break missingId;
      }

      id = R.id.quote_duration;
      TextView quoteDuration = ViewBindings.findChildViewById(rootView, id);
      if (quoteDuration == null) {
        break missingId;
      }

      id = R.id.quote_header;
      InputQuotedMessageAuthorTextView quoteHeader = ViewBindings.findChildViewById(rootView, id);
      if (quoteHeader == null) {
        break missingId;
      }

      id = R.id.quote_image;
      ImageView quoteImage = ViewBindings.findChildViewById(rootView, id);
      if (quoteImage == null) {
        break missingId;
      }

      id = R.id.quote_layout;
      LinearLayout quoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (quoteLayout == null) {
        break missingId;
      }

      id = R.id.quote_past;
      ImageButton quotePastButton = ViewBindings.findChildViewById(rootView, id);
      if (quotePastButton == null) {
        break missingId;
      }

      id = R.id.quote_slider;
      Slider quoteSlider = ViewBindings.findChildViewById(rootView, id);
      if (quoteSlider == null) {
        break missingId;
      }

      id = R.id.quote_text;
      InputQuotedMessageTextView quoteText = ViewBindings.findChildViewById(rootView, id);
      if (quoteText == null) {
        break missingId;
      }

      // recordButton and recordView are looked up independently; the binding requires both, so a
      // layout with only one of them fails at whichever comes second in this order.
      id = R.id.record_button;
      RecordButton recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.record_view;
      RecordView recordView = ViewBindings.findChildViewById(rootView, id);
      if (recordView == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // R.id.reply is stored as replyButton.
      id = R.id.reply;
      ImageButton replyButton = ViewBindings.findChildViewById(rootView, id);
      if (replyButton == null) {
        break missingId;
      }

      id = R.id.scroll_down_button;
      ImageView scrollDownButton = ViewBindings.findChildViewById(rootView, id);
      if (scrollDownButton == null) {
        break missingId;
      }

      id = R.id.scroll_down_button_container;
      ConstraintLayout scrollDownButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollDownButtonContainer == null) {
        break missingId;
      }

      id = R.id.search;
      CustomFontEditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // R.id.search_down_ib and R.id.search_up_ib map to searchDownButton and searchUpButton, and
      // R.id.search_lo maps to searchLayout.
      id = R.id.search_down_ib;
      AppCompatImageButton searchDownButton = ViewBindings.findChildViewById(rootView, id);
      if (searchDownButton == null) {
        break missingId;
      }

      id = R.id.search_lo;
      RelativeLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_more;
      CustomFontButton searchMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (searchMoreButton == null) {
        break missingId;
      }

      id = R.id.search_up_ib;
      AppCompatImageButton searchUpButton = ViewBindings.findChildViewById(rootView, id);
      if (searchUpButton == null) {
        break missingId;
      }

      id = R.id.send_message;
      ImageButton sendMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageButton == null) {
        break missingId;
      }

      id = R.id.subtitle;
      ToolbarSubtitleTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      MySwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_shadow;
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      id = R.id.tv_empty_state_hint;
      TextView tvEmptyStateHint = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyStateHint == null) {
        break missingId;
      }

      id = R.id.unread_msg_count;
      CustomFontTextView unreadMsgCount = ViewBindings.findChildViewById(rootView, id);
      if (unreadMsgCount == null) {
        break missingId;
      }

      id = R.id.unread_msg_sticker;
      View unreadMsgSticker = ViewBindings.findChildViewById(rootView, id);
      if (unreadMsgSticker == null) {
        break missingId;
      }

      id = R.id.welcome;
      WelcomeScreen welcome = ViewBindings.findChildViewById(rootView, id);
      if (welcome == null) {
        break missingId;
      }

      // Reached only when all forty-four lookups found a view. The cast of rootView happens here,
      // after the searches. The argument order must match the constructor's parameter list
      // exactly, because many neighbouring parameters share a type, such as the ImageButtons and
      // LinearLayouts, and swapping two of them would still compile.
      return new FragmentChatBinding((InterceptTouchFrameLayout) rootView, addAttachmentButton,
          bottomLayout, chatBackButton, chatContent, chatRoot, consultName, consultTitle,
          contentCopyButton, copyControls, delimiter, flEmpty, inputEditView, inputLayout,
          popupMenuButton, progressBar, quoteButtonPlayPause, quoteClearButton, quoteDuration,
          quoteHeader, quoteImage, quoteLayout, quotePastButton, quoteSlider, quoteText,
          recordButton, recordView, recycler, replyButton, scrollDownButton,
          scrollDownButtonContainer, search, searchDownButton, searchLayout, searchMoreButton,
          searchUpButton, sendMessageButton, subtitle, swipeRefresh, toolbar, toolbarShadow,
          tvEmptyStateHint, unreadMsgCount, unreadMsgSticker, welcome);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. If
    // the id is unknown to rootView's resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A partially filled binding is never returned. A missing view always ends here with a
    // NullPointerException whose message carries the resource name, ending in id/recycler if that
    // lookup was the first to fail.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
