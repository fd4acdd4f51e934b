/*
 * Binds a FrameLayout-rooted item layout and exposes eleven child views as public final fields,
 * plus a nested binding for the section under the skeleton id. bind looks up each child by id in a
 * fixed order. For the skeleton it finds the view and hands it to that layout's own bind, storing
 * the resulting binding rather than the view. Any absent id stops the lookups and produces a
 * NullPointerException naming it. The inflate overloads only create the view tree and then defer
 * to bind.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.progress.QiwiBrandProgress;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;
import com.valrilix.kit.ui.widget.text.QiwiText;
import com.valrilix.kit.ui.widget.text.TotalText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ItemLimitPersonalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout firstLine;

  @NonNull
  public final QiwiText primaryDescription;

  @NonNull
  public final BodyText primaryTitle;

  @NonNull
  public final QiwiBrandProgress progress;

  @NonNull
  public final BodyText secondaryDescription;

  @NonNull
  public final LinearLayout secondaryLine;

  @NonNull
  public final BodyText secondaryTitle;

  /**
   * Holds a binding object built from the view with id skeleton, not that view itself.
   */
  @NonNull
  public final SkeletonItemLimitPersonalBinding skeleton;

  @NonNull
  public final TotalText summaryText;

  @NonNull
  public final HeaderText title;

  /**
   * Private; only bind calls it, after every lookup and the nested skeleton bind have succeeded.
   */
  private ItemLimitPersonalBinding(@NonNull FrameLayout root, @NonNull ImageView arrow,
      @NonNull LinearLayout content, @NonNull LinearLayout firstLine,
      @NonNull QiwiText primaryDescription, @NonNull BodyText primaryTitle,
      @NonNull QiwiBrandProgress progress, @NonNull BodyText secondaryDescription,
      @NonNull LinearLayout secondaryLine, @NonNull BodyText secondaryTitle,
      @NonNull SkeletonItemLimitPersonalBinding skeleton, @NonNull TotalText summaryText,
      @NonNull HeaderText title) {
    this.root = root;
    this.arrow = arrow;
    this.content = content;
    this.firstLine = firstLine;
    this.primaryDescription = primaryDescription;
    this.primaryTitle = primaryTitle;
    this.progress = progress;
    this.secondaryDescription = secondaryDescription;
    this.secondaryLine = secondaryLine;
    this.secondaryTitle = secondaryTitle;
    this.skeleton = skeleton;
    this.summaryText = summaryText;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemLimitPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    // The root gets no parent-derived layout parameters and is left detached for the caller to
    // add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLimitPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout parameters; attaching happens below when requested.
    // A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_limit_personal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLimitPersonalBinding bind(@NonNull View rootView) {
    // Keeps the last id tried, so the failure path after the labeled block can name it.
    int id;
    missingId: {
      id = R.id.arrow;
      // Lookups search only below rootView and return null on no match; a view of the wrong class
      // with a matching id throws ClassCastException at the cast instead.
      ImageView arrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.firstLine;
      LinearLayout firstLine = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstLine == null) {
        break missingId;
      }

      id = R.id.primaryDescription;
      QiwiText primaryDescription = (QiwiText) ViewBindings.findChildViewById(rootView, id);
      if (primaryDescription == null) {
        break missingId;
      }

      id = R.id.primaryTitle;
      BodyText primaryTitle = (BodyText) ViewBindings.findChildViewById(rootView, id);
      if (primaryTitle == null) {
        break missingId;
      }

      id = R.id.progress;
      QiwiBrandProgress progress = (QiwiBrandProgress) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.secondaryDescription;
      BodyText secondaryDescription = (BodyText) ViewBindings.findChildViewById(rootView, id);
      if (secondaryDescription == null) {
        break missingId;
      }

      id = R.id.secondaryLine;
      LinearLayout secondaryLine = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondaryLine == null) {
        break missingId;
      }

      id = R.id.secondaryTitle;
      BodyText secondaryTitle = (BodyText) ViewBindings.findChildViewById(rootView, id);
      if (secondaryTitle == null) {
        break missingId;
      }

      id = R.id.skeleton;
      // Found as a plain View, because the nested binding class, not this one, handles the views
      // inside it.
      View skeleton = ViewBindings.findChildViewById(rootView, id);
      if (skeleton == null) {
        break missingId;
      }
      // The nested bind runs immediately. If it fails, its failure propagates from here before
      // summaryText and title are ever looked up, so their absence would go unreported.
      SkeletonItemLimitPersonalBinding binding_skeleton = SkeletonItemLimitPersonalBinding.bind(skeleton);

      id = R.id.summaryText;
      TotalText summaryText = (TotalText) ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.title;
      HeaderText title = (HeaderText) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all children and the skeleton binding
      // exist.
      return new ItemLimitPersonalBinding((FrameLayout) rootView, arrow, content, firstLine,
          primaryDescription, primaryTitle, progress, secondaryDescription, secondaryLine,
          secondaryTitle, binding_skeleton, summaryText, title);
    }
    // Example: a layout lacking both progress and title reports progress, since progress is looked
    // up before title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
