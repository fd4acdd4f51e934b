/*
 * Renders a select field as a title plus a tappable value. A tap runs an optional click action
 * and, when the field is active, opens a dialog that lists the field's items in a RecyclerView.
 * Picking an item writes its value into the view, posts its label as user input under the field
 * name, and closes the dialog. The dialog is kept in a field so the selection callbacks can
 * dismiss it. refreshValue redraws the shown label from the field's current value without binding
 * again.
 */
package ru.mw.sinaprender.ui.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;

import ru.mw.R;
import ru.mw.cards.ordering.model.CardOrderFormPresenter;
import ru.mw.sinaprender.entity.fields.dataTypes.SelectField;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.sinaprender.ui.FieldsAdapter;
import ru.mw.sinaprender.ui.viewholder.helper.LabelTextHolder;
import ru.mw.utils.Utils;
import ru.mw.utils.testing.AccessibilityDescription;
import ru.mw.utils.ui.adapters.AwesomeAdapter;
import ru.mw.utils.ui.adapters.ViewHolder;
import ru.mw.utils.ui.TypefaceCache;

import rx.Observer;

import kotlin.jvm.functions.Function0;

public class SelectHolder extends FieldViewHolder<SelectField> {

    protected View            view;
    /**
     * A new dialog replaces this one on every showDialog call. It is null until the first one,
     * which is why dismissDialog checks it.
     */
    protected AlertDialog     dialog;
    private   TextView        titleView;
    private   TextView        selectView;
    /**
     * Optional hook run on every tap of the value, before the active check in showDialog, so it
     * also runs for an inactive field.
     */
    private   Function0<Unit>  clickAction;

    public SelectHolder(View itemView, ViewGroup parent, FieldsAdapter adapter, Observer<UserInputEvent> events) {
        super(itemView, parent, adapter, events);
        view = itemView;
        titleView = (TextView) itemView.findViewById(R.id.title);
        titleView.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
        selectView = (TextView) itemView.findViewById(R.id.select);
        selectView.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));

    }

    private void dismissDialog() {
        if(dialog != null)
            dialog.dismiss();
    }

    private void onSelectClick(SelectField field, final View view) {
        if (clickAction != null)
            clickAction.invoke();

        showDialog(field);

    }

    protected void showDialog(SelectField field) {
        // An inactive field opens no dialog, and nothing else handles the tap here.
        if(!field.isActive())
            return;

        dialog = new AlertDialog.Builder(view.getContext()).create();
        // Three item classes map to holders: select items and delivery-method items get clickable
        // LabelTextHolders that select the item, while placeholder items get a non-clickable
        // holder with their own description layout.
        AwesomeAdapter adapter = new AwesomeAdapter();
        adapter.addLayoutDelegate(SelectField.SelectItem.class,
                (view, parent) -> createPlainHolder(field, view, parent),
                R.layout.simple_text_roboto);
        adapter.addLayoutDelegate(CardOrderFormPresenter.DeliveryMethodItem.class,
                (view, parent) -> createTextHolder(field, view, parent),
                R.layout.simple_text_roboto);
        adapter.addLayoutDelegate(CardOrderFormPresenter.PlaceholderItem.class,
                SelectHolder::createDescriptionHolder,
                R.layout.simple_text_alert_description);

        adapter.replaceItems(field.getItems());
        // Inflated with no parent because the dialog takes it through setView, and the layout's
        // root must be a RecyclerView for the cast below.
        View view = LayoutInflater.from(this.view.getContext()).inflate(R.layout.simple_alert_list_recycler, null, false);
        RecyclerView recyclerView = (RecyclerView) view;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.view.getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        dialog.setView(view);
        dialog.show();
        Utils.toggleKeyboard(selectView, false);
    }

    /**
     * The view shows the item's value while the posted input carries its label, so the two strings
     * can differ. The dialog is closed last.
     */
    protected void setSelectedItem(String fieldName, SelectField.SelectItem item) {
            selectView.setText(item.getValue());
            postInput(fieldName, item.getLabel());
            dismissDialog();
    }

    @Override
    public void onBind(final SelectField field) {
        view.setOnFocusChangeListener((view, change) -> onFocusChanged(field, view, change));
        this.titleView.setText(field.getTitle());
        // Shows the label that the field maps to the value currently held in its value subject.
        this.selectView.setText(field.getLabel(field.getValueSubject().getValue()));
        this.selectView.setOnClickListener(view -> onSelectClick(field, view));
        // The text color follows the active state: black_85 when active, black_40 otherwise.
        this.selectView.setTextColor(ContextCompat.getColor(this.selectView.getContext(), field.isActive()? R.color.black_85 : R.color.black_40));
        AccessibilityDescription.setDescription(this.selectView, field.getFieldName());
    }

    private void onPlainItemSelected(SelectField field, SelectField.SelectItem item) {
        setSelectedItem(field.getFieldName(), item);
    }

    private ViewHolder createPlainHolder(SelectField field, View view, ViewGroup parent) {
        return new LabelTextHolder(view, parent, (item) -> onPlainItemSelected(field, item));
    }

    private void onTextItemSelected(SelectField field, SelectField.SelectItem item) {
        setSelectedItem(field.getFieldName(), item);
    }

    private ViewHolder createTextHolder(SelectField field, View view, ViewGroup parent) {
        return new LabelTextHolder(view, parent, (item) -> onTextItemSelected(field, item));
    }

    /**
     * Passing a null callback makes LabelTextHolder leave these rows non-clickable.
     */
    private static ViewHolder createDescriptionHolder(View view, ViewGroup parent) {
        return new LabelTextHolder(view, parent, null);
    }

    private static void onFocusChanged(SelectField field, View view, boolean hasFocus) {
        field.reportAnalytics(hasFocus);
    }

    public void setClickAction(Function0<Unit> clickAction) {
        this.clickAction = clickAction;
    }

    /**
     * Only the label text is redrawn; listeners and colors set in onBind stay as they were.
     */
    public void refreshValue(SelectField field) {
        selectView.setText(field.getLabel(field.getValueSubject().getValue()));
    }

    @Override
    protected void unbind() {
        this.selectView.setOnClickListener(null);
    }
}
