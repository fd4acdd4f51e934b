/*
 * Holds typed references to the twenty-three required child views of the
 * item_consultant_text_with_file layout. Either inflate overload inflates that layout, leaves
 * attaching to an explicit addView, and then passes the root to bind. bind looks each child up by
 * ID in declaration order, stops at the first one that is absent, and throws a
 * NullPointerException carrying that ID's resource name. Because the constructor is private and
 * only bind calls it, an existing instance always has every field set to a view.
 */
package im.threads.databinding;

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

import im.threads.R;
import im.threads.internal.views.CircularProgressButton;
import im.threads.internal.widget.text_view.BubbleMessageTextView;
import im.threads.internal.widget.text_view.BubbleTimeTextView;
import im.threads.internal.widget.text_view.QuoteAuthorTextView;
import im.threads.internal.widget.text_view.QuoteMessageTextView;
import im.threads.internal.widget.text_view.QuoteTimeTextView;

public final class ItemConsultantTextWithFileBinding implements ViewBinding {

    /**
     * Root view returned by getRoot. bind gets it by casting the view it was given, so the
     * layout's top element must be a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Here bubble is a LinearLayout. The field type follows the view class in the layout, and
     * changing one without the other makes the assignment in bind fail with a ClassCastException.
     */
    @NonNull
    public final LinearLayout bubble;

    @NonNull
    public final CircularProgressButton buttonDownload;

    @NonNull
    public final ImageView consultAvatar;

    /**
     * The field and the ID both keep the spelling delimeter, so a rename in the layout needs the
     * matching change to R.id.delimeter in bind.
     */
    @NonNull
    public final View delimeter;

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

    /**
     * imageLayout and loaderImage use camel-case IDs, unlike most IDs here, and the field names
     * mirror them as they stand.
     */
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
     * Private, with one parameter per field plus the root, in the same order bind passes them. It
     * only stores the references and runs no checks, relying on bind to supply non-null views.
     */
    private ItemConsultantTextWithFileBinding(@NonNull RelativeLayout rootView,
                                              @NonNull LinearLayout bubble,
                                              @NonNull CircularProgressButton buttonDownload,
                                              @NonNull ImageView consultAvatar,
                                              @NonNull View delimeter,
                                              @NonNull ImageView fileImage,
                                              @NonNull QuoteMessageTextView fileSpecs,
                                              @NonNull View filter,
                                              @NonNull View filterBottom,
                                              @NonNull ImageView image,
                                              @NonNull FrameLayout imageLayout,
                                              @NonNull ImageView loaderImage,
                                              @NonNull FrameLayout ogDataLayout,
                                              @NonNull BubbleMessageTextView ogDescription,
                                              @NonNull ImageView ogImage,
                                              @NonNull BubbleTimeTextView ogTimestamp,
                                              @NonNull BubbleMessageTextView ogTitle,
                                              @NonNull BubbleMessageTextView ogUrl,
                                              @NonNull FrameLayout phraseFrame,
                                              @NonNull LinearLayout rightTextRow,
                                              @NonNull QuoteTimeTextView sendAt,
                                              @NonNull BubbleMessageTextView text,
                                              @NonNull BubbleTimeTextView timestamp,
                                              @NonNull QuoteAuthorTextView to) {
        this.rootView = rootView;
        this.bubble = bubble;
        this.buttonDownload = buttonDownload;
        this.consultAvatar = consultAvatar;
        this.delimeter = delimeter;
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

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Always the view passed to bind, not a parent, even when inflate attached it to one.
        return rootView;
    }

    @NonNull
    public static ItemConsultantTextWithFileBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating with no parent; the root is returned detached and without
        // LayoutParams from any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemConsultantTextWithFileBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so the inflater returns the item root, which bind
        // expects. The parent still supplies LayoutParams for that root.
        View root = inflater.inflate(R.layout.item_consultant_text_with_file, parent, false);
        if (attachToParent) {
            // Attaches by hand only on request. A null parent with attachToParent true ends in a
            // NullPointerException here, before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemConsultantTextWithFileBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so the ID of the lookup that failed survives the break
        // and can be named in the exception.
        int id;
        missingId: {
            // Lookups run in declaration order and each breaks out on null, so when several views
            // are missing only the earliest is reported. For example, with bubble and
            // button_download present but consult_avatar and to both absent, the message names
            // consult_avatar.
            id = R.id.bubble;
            LinearLayout bubble = ViewBindings.findChildViewById(rootView, id);
            if (bubble == null) {
                break missingId;
            }

            id = R.id.button_download;
            CircularProgressButton buttonDownload = ViewBindings.findChildViewById(rootView, id);
            if (buttonDownload == null) {
                break missingId;
            }

            id = R.id.consult_avatar;
            ImageView consultAvatar = ViewBindings.findChildViewById(rootView, id);
            if (consultAvatar == null) {
                break missingId;
            }

            id = R.id.delimeter;
            View delimeter = ViewBindings.findChildViewById(rootView, id);
            if (delimeter == null) {
                break missingId;
            }

            id = R.id.file_image;
            ImageView fileImage = ViewBindings.findChildViewById(rootView, id);
            if (fileImage == null) {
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

            id = R.id.imageLayout;
            FrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
            if (imageLayout == null) {
                break missingId;
            }

            id = R.id.loaderImage;
            ImageView loaderImage = ViewBindings.findChildViewById(rootView, id);
            if (loaderImage == null) {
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

            id = R.id.right_text_row;
            LinearLayout rightTextRow = ViewBindings.findChildViewById(rootView, id);
            if (rightTextRow == null) {
                break missingId;
            }

            id = R.id.send_at;
            QuoteTimeTextView sendAt = ViewBindings.findChildViewById(rootView, id);
            if (sendAt == null) {
                break missingId;
            }

            // Every ID here must be present somewhere in the layout hierarchy. A view's visibility
            // does not matter to the lookup, only whether the ID exists.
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

            // Reached only after all twenty-three lookups succeeded. The arguments follow the
            // constructor's parameter order, which must stay in step with the field list.
            return new ItemConsultantTextWithFileBinding((RelativeLayout) rootView, bubble,
                    buttonDownload, consultAvatar, delimeter, fileImage, fileSpecs, filter,
                    filterBottom, image, imageLayout, loaderImage, ogDataLayout, ogDescription,
                    ogImage, ogTimestamp, ogTitle, ogUrl, phraseFrame, rightTextRow, sendAt, text,
                    timestamp, to);
        }
        // getResourceName turns the stored ID into its package:type/entry name, for example the
        // entry og_url if that was the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        // This is an unchecked exception, so it leaves bind and either inflate overload unless a
        // caller catches it; no partial binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
