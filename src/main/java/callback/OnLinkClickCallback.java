package callback;

import android.view.View;

/**
 * Told when a link of a markdown text is clicked, with the view and the link's URL. Written from
 * its user, com.yydcdut.markdown.span.MDURLSpan, which hands clicks to it instead of opening the URL.
 */
public interface OnLinkClickCallback {
    void onLinkClicked(View view, String link);
}
