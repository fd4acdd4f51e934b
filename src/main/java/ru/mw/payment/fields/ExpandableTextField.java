/*
 * Shows a server text in an EllipsizingTextView limited to mMaxLines, turning escaped line breaks
 * into real ones. The view's ellipsize events drive the expand button, and a tap on that button
 * removes the limit through setMaxLines.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.mw.R;
import ru.mw.widget.EllipsizingTextView;

/**
 * A text block cut to mMaxLines lines. While the text is cut its button shows; a tap on it opens
 * the whole text.
 */
public class ExpandableTextField extends TextField {
    protected int mMaxLines = 3;
    protected TextView mFieldValue;
    protected TextView mFieldButton;
    private View mExpandButton;
    /**
     * The value view fires this once newView has registered it; mExpandButton is null before
     * newView runs, so any event before then is ignored.
     */
    protected final EllipsizingTextView.EllipsizeListener mEllipsizeListener = ellipsized -> {
        if (mExpandButton != null) {
            mExpandButton.setVisibility(ellipsized ? View.VISIBLE : View.GONE);
        }
    };

    public ExpandableTextField(CharSequence text) {
        super(text);
    }

    public ExpandableTextField(String title, CharSequence text) {
        super(text);
        setTitle(title);
    }

    /**
     * Stores the limit so a later newView uses it, and applies it at once when the view already
     * exists.
     */
    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines;
        if (mFieldValue != null) {
            mFieldValue.setMaxLines(maxLines);
        }
    }

    /** Server texts carry line breaks as the two characters "\n". */
    protected static CharSequence replaceNewLines(CharSequence text) {
        // Only a String is rewritten: a backslash followed by n, as in "a\nb", becomes a line
        // break. A Spanned or any other CharSequence passes through unchanged.
        return text instanceof String ? ((String) text).replace("\\n", "\n") : text;
    }

    @Override
    public View newView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.payment_list_expandable_text_view, parent, false);
        mFieldValue = (TextView) view.findViewById(R.id.fieldValue);
        mFieldValue.setMaxLines(mMaxLines);
        mFieldValue.setText(getFieldValue() == null ? null : replaceNewLines(getFieldValue()));
        mFieldValue.setMovementMethod(new LinkMovementMethod());
        mFieldButton = (TextView) view.findViewById(R.id.fieldButton);
        mExpandButton = mFieldButton;
        // Stays hidden until the listener reports that the text was cut.
        mFieldButton.setVisibility(View.GONE);
        mFieldButton.setOnClickListener(v -> setMaxLines(Integer.MAX_VALUE));
        ((EllipsizingTextView) mFieldValue).addEllipsizeListener(mEllipsizeListener);
        return view;
    }
}
