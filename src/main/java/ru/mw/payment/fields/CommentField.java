/*
 * An optional free-text comment field that uses its own layout, in which the editor starts hidden
 * behind an add-comment button. mEditFieldShown decides which of the two is visible. Tapping the
 * button or calling showEditField sets it, and restoring a value from a Bundle or favourites sets
 * it to whether that value is non-empty. The field always passes validation, and a non-empty value
 * is sent as a payment extra under the same key as the field name.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

import ru.mw.R;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.network.PaymentRequest;

public class CommentField extends EditTextStringField {
    /**
     * Used both as the field name and as the payment extra key in toProtocol.
     */
    public static final String FIELD_NAME = "comment";

    public CommentField(final Context context) {
        super(FIELD_NAME, context.getString(R.string.field_comment_title));
    }

    @Override
    public EditText getEditTextFromNewView(View view) {
        // The editor is the fieldValue view inside the comment layout.
        return (EditText) view.findViewById(R.id.fieldValue);
    }

    @Override
    public int getViewId() {
        return R.layout.payment_list_comment_view;
    }

    @Override
    protected void enableEditing() {
        super.enableEditing();
        // Only a visible add-comment button is toggled. A hidden button keeps its state; before the
        // view is made there is none (newView applies the field's state).
        View button = getView() == null ? null : getView().findViewById(R.id.addComment);
        if (button != null && button.getVisibility() == View.VISIBLE) {
            button.setEnabled(true);
        }
    }

    @Override
    protected void disableEditing() {
        // Same rule as enableEditing: only a visible add-comment button changes state.
        super.disableEditing();
        View button = getView() == null ? null : getView().findViewById(R.id.addComment);
        if (button != null && button.getVisibility() == View.VISIBLE) {
            button.setEnabled(false);
        }
    }

    /**
     * False by default, so a new field shows the add-comment button rather than the editor.
     */
    private boolean mEditFieldShown;

    @Override
    public View newView(Context context, ViewGroup viewParent) {
        View view = super.newView(context, viewParent);
        EditText editText = (EditText) view.findViewById(R.id.fieldValue);
        // setSingleLine must come before the others because it resets lines and scrolling; the
        // later calls let the single-line input wrap onto up to ten visible lines.
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setSingleLine(true);
        editText.setLines(1);
        editText.setMaxLines(10);
        editText.setHorizontallyScrolling(false);

        // Exactly one of the editor container and the add-comment button is visible, chosen by
        // mEditFieldShown.
        view.findViewById(R.id.fieldValueContainer).
                setVisibility(mEditFieldShown ? View.VISIBLE : View.GONE);
        View buttonView = view.findViewById(R.id.addComment);
        buttonView.setVisibility(mEditFieldShown ? View.GONE : View.VISIBLE);
        buttonView.setOnClickListener(ListenerWrappers.wrapOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flag is set so a view recreated later keeps the editor open.
                        mEditFieldShown = true;
                        getView().findViewById(R.id.fieldValueContainer).
                                setVisibility(View.VISIBLE);
                        getView().findViewById(R.id.addComment).setVisibility(View.GONE);
                        // Focuses the editor and shows the keyboard so typing can start at once.
                        internalRequestFocus();
                        internalRequestShowKeyboard();
                    }
                }
        ));

        ((TextView)view.findViewById(R.id.comment_holder)).setText(getTitle());
        return view;
    }

    @Override
    public void initFromBundleInternal(Bundle bundle, Context context) {
        super.initFromBundleInternal(bundle, context);
        // A restored non-empty comment opens the editor; an empty or missing one closes it, for
        // example "" gives false.
        mEditFieldShown = !TextUtils.isEmpty(getFieldValue());
    }

    @Override
    public void initFromFavouriteExtrasInternal(final HashMap<String, String> stringStringHashMap, Context context) {
        super.initFromFavouriteExtrasInternal(stringStringHashMap, context);
        mEditFieldShown = !TextUtils.isEmpty(getFieldValue());
    }

    @Override
    public boolean checkValueForFavourites() {
        return true;
    }

    @Override
    public boolean checkValue() {
        return true;
    }

    @Override
    public void onNewTitleSet(String newTitle) {
        super.onNewTitleSet(newTitle);
        if (getView() != null) {
            ((TextView)getView().findViewById(R.id.comment_holder)).setText(getTitle());
        }
    }

    @Override
    public void toProtocol(PaymentRequest paymentRequest) {
        // An empty comment adds no extra to the request.
        if (!TextUtils.isEmpty(getFieldValue())) {
            paymentRequest.addExtra(FIELD_NAME, getFieldValue());
        }
    }

    public void showEditField() {
        // Does nothing if the editor is already open; unlike the button tap it neither focuses the
        // editor nor shows the keyboard.
        if (!mEditFieldShown) {
            mEditFieldShown = true;
            if (getView() != null) {
                getView().findViewById(R.id.fieldValueContainer).
                        setVisibility(View.VISIBLE);
                getView().findViewById(R.id.addComment).setVisibility(View.GONE);
            }
        }
    }
}
