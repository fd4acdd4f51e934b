/*
 * Gives typed access to the views of the item_file_and_media layout: a CircularProgressButton, an
 * ImageButton, title, size and timestamp text views, and a LinearLayout row. inflate inflates the
 * layout, attaches it by hand when asked, and passes the root to bind. bind finds six children by
 * ID in order, stopping at the first absent one and throwing a NullPointerException with its
 * resource name. The root itself is exposed twice, as the private rootView and as the public
 * rootElement.
 */
package im.threads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.threads.R;
import im.threads.internal.views.CircularProgressButton;
import im.threads.internal.widget.BoldCustomFontTextView;
import im.threads.internal.widget.LightCustomFontTextView;

public final class ItemFileAndMediaBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CircularProgressButton buttonDownloadFile;

    @NonNull
    public final LinearLayout buttonsLayout;

    @NonNull
    public final ImageButton fileButton;

    @NonNull
    public final LightCustomFontTextView fileSize;

    @NonNull
    public final BoldCustomFontTextView fileTitle;

    /**
     * Refers to the root view itself, the same object getRoot returns, rather than a child found
     * by ID.
     */
    @NonNull
    public final RelativeLayout rootElement;

    @NonNull
    public final LightCustomFontTextView timestamp;

    private ItemFileAndMediaBinding(@NonNull RelativeLayout rootView,
                                    @NonNull CircularProgressButton buttonDownloadFile,
                                    @NonNull LinearLayout buttonsLayout,
                                    @NonNull ImageButton fileButton,
                                    @NonNull LightCustomFontTextView fileSize,
                                    @NonNull BoldCustomFontTextView fileTitle,
                                    @NonNull RelativeLayout rootElement,
                                    @NonNull LightCustomFontTextView timestamp) {
        this.rootView = rootView;
        this.buttonDownloadFile = buttonDownloadFile;
        this.buttonsLayout = buttonsLayout;
        this.fileButton = fileButton;
        this.fileSize = fileSize;
        this.fileTitle = fileTitle;
        this.rootElement = rootElement;
        this.timestamp = timestamp;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFileAndMediaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFileAndMediaBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the item root, which bind
        // casts; the parent only shapes its LayoutParams.
        View root = inflater.inflate(R.layout.item_file_and_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFileAndMediaBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up so that, after a break, the exception can name the view
        // that was missing.
        int id;
        missingId: {
            // Each lookup breaks out on null, so the earliest missing ID wins. For example, if
            // file_button and timestamp are both absent, the message names file_button.
            id = R.id.button_download_file;
            CircularProgressButton buttonDownloadFile = ViewBindings.findChildViewById(rootView, id);
            if (buttonDownloadFile == null) {
                break missingId;
            }

            id = R.id.buttons_layout;
            LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonsLayout == null) {
                break missingId;
            }

            id = R.id.file_button;
            ImageButton fileButton = ViewBindings.findChildViewById(rootView, id);
            if (fileButton == null) {
                break missingId;
            }

            id = R.id.file_size;
            LightCustomFontTextView fileSize = ViewBindings.findChildViewById(rootView, id);
            if (fileSize == null) {
                break missingId;
            }

            id = R.id.file_title;
            BoldCustomFontTextView fileTitle = ViewBindings.findChildViewById(rootView, id);
            if (fileTitle == null) {
                break missingId;
            }

            // There is no lookup for rootElement: the root is cast directly, so this step cannot
            // break out, and id still holds R.id.file_title until the next assignment.
            RelativeLayout rootElement = (RelativeLayout) rootView;

            id = R.id.timestamp;
            LightCustomFontTextView timestamp = ViewBindings.findChildViewById(rootView, id);
            if (timestamp == null) {
                break missingId;
            }

            // The root is cast a second time for rootView; both casts yield the same
            // RelativeLayout object.
            return new ItemFileAndMediaBinding((RelativeLayout) rootView, buttonDownloadFile,
                    buttonsLayout, fileButton, fileSize, fileTitle, rootElement, timestamp);
        }
        // Only reached through a break, with id naming the first missing view in
        // package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
