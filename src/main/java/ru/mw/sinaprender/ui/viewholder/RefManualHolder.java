/*
 * Row for a flagged reference field with a manual action button. The description shows once the
 * field is checked, the loader while it is flagged, and the button only when neither holds; the
 * button takes the title as its text when one is set. Active items get an enabled, clickable
 * button. Checked and locked items also make the whole row clickable. Both clicks send a
 * PageIndexEvent through the input observer.
 */
package ru.mw.sinaprender.ui.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;

import ru.mw.R;
import ru.mw.sinaprender.entity.fields.dataTypes.FlaggedRefField;
import ru.mw.sinaprender.model.events.userinput.PageIndexEvent;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.sinaprender.ui.FieldsAdapter;

import rx.Observer;

public class RefManualHolder extends FieldViewHolder<FlaggedRefField> {
    private TextView idView;
    private TextView messageView;
    private ProgressBar loaderView;
    private BrandButton actionButton;
    private View rootView;

    public RefManualHolder(View v, ViewGroup parent, FieldsAdapter fieldsAdapter, Observer<UserInputEvent> inputObserver) {
        super(v, parent, fieldsAdapter, inputObserver);
        rootView = v;
        idView = v.findViewById(R.id.refManualId);
        messageView = v.findViewById(R.id.refManualMessage);
        loaderView = v.findViewById(R.id.refManualLoader);
        actionButton = v.findViewById(R.id.refManualButton);

    }

    @Override
    protected void onBind(FlaggedRefField item) {
        super.onBind(item);
        idView.setText(item.getFieldName() + " | " + item.getTitle());
        messageView.setText(item.getDescription());
        messageView.setVisibility((item.isChecked()) ? View.VISIBLE : View.GONE);
        loaderView.setVisibility((item.isFlagged()) ? View.VISIBLE : View.GONE);
        // Example: with checked and flagged both false, the button shows and the message and
        // loader are hidden; with flagged true, the loader shows and the button is hidden.
        actionButton.setVisibility((item.isChecked() || item.isFlagged()) ? View.GONE : View.VISIBLE);
        // An empty title leaves the button's current text, possibly from an earlier item.
        if (!TextUtils.isEmpty(item.getTitle())) {
            actionButton.setText(item.getTitle());
        }

        actionButton.setEnabled(item.isActive());
        if (item.isActive()) {
            actionButton.setOnClickListener(v -> onActionClick(item, v));
        } else {
            actionButton.setOnClickListener(null);
        }
        // Both listeners are set or cleared on every bind, so a recycled row never keeps one from
        // a previous item.
        if (item.isChecked() && item.isLocked()) {
            rootView.setOnClickListener(v -> onRootClick(item, v));
        } else {
            rootView.setOnClickListener(null);
        }
    }

    /**
     * The button and root clicks emit the same PageIndexEvent, carrying getId().
     */
    private void onActionClick(FlaggedRefField item, View v) {
        inputObserver.onNext(new PageIndexEvent(item.getId()));
    }

    private void onRootClick(FlaggedRefField item, View v) {
        inputObserver.onNext(new PageIndexEvent(item.getId()));
    }

    /**
     * Called by bindItem before each binding; it clears only the row listener, since onBind resets
     * the button listener itself.
     */
    @Override
    protected void unbind() {
        rootView.setOnClickListener(null);
    }
}
