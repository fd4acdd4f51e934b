/*
 * Row for a reference field that shows "name | title", with a loader until the field is checked
 * and its description once it is. Locked items make the row clickable, sending a CountEvent
 * through the input observer. unbind, which bindItem calls before each new binding, removes that
 * listener.
 */
package ru.mw.sinaprender.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import ru.mw.R;
import ru.mw.sinaprender.entity.fields.dataTypes.RefField;
import ru.mw.sinaprender.model.events.userinput.CountEvent;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.sinaprender.ui.FieldsAdapter;

import rx.Observer;

public class RefHolder extends FieldViewHolder<RefField> {

    private TextView idView;
    private TextView messageView;
    private ProgressBar loaderView;
    private View rootView;


    public RefHolder(View v, ViewGroup parent, FieldsAdapter fieldsAdapter, Observer<UserInputEvent> inputObserver) {
        super(v, parent, fieldsAdapter, inputObserver);
        this.rootView = v;

        idView = v.findViewById(R.id.id);
        messageView = v.findViewById(R.id.message);
        loaderView = v.findViewById(R.id.loader);
    }


    @Override
    protected void onBind(RefField item) {
        idView.setText(item.getFieldName() + " | " + item.getTitle());
        messageView.setText(item.getDescription());
        messageView.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
        loaderView.setVisibility(item.isChecked() ? View.GONE : View.VISIBLE);

        // Unlocked items get no listener here; any listener from an earlier locked item was
        // already cleared by unbind.
        if (item.isLocked()) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // CountEvent carries the field's getId().
                    inputObserver.onNext(new CountEvent(item.getId()));
                }
            });
        }

    }

    /**
     * Called by bindItem before each new binding; here it only clears the row listener set for
     * locked items.
     */
    @Override
    protected void unbind() {
        rootView.setOnClickListener(null);
    }
}
