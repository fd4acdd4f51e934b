/*
 * Renders a group field's children side by side in one horizontal LinearLayout, each taking an
 * equal share of the width. onBind clones the children with the group's required flag and pads the
 * row with spacer fields up to the configured column count. It rebuilds the child views only if
 * the sequence of field names changed, then binds each string child to its EditTextHolder. The
 * previous child list is kept in items for that comparison.
 */
package ru.mw.sinaprender.ui.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.mw.R;
import ru.mw.databinding.FieldHolderHorizontalGroupBinding;
import ru.mw.sinaprender.entity.FormField;
import ru.mw.sinaprender.entity.fields.dataTypes.FieldGroupField;
import ru.mw.sinaprender.entity.fields.dataTypes.StringField;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.sinaprender.ui.FieldsAdapter;

import rx.Observer;

public class HorizontalGroupHolder extends FieldViewHolder<FieldGroupField> {

    FieldHolderHorizontalGroupBinding binding;
    /**
     * Child list from the last onBind; its field names decide whether the next bind must rebuild
     * views. It starts empty.
     */
    ArrayList<FormField> items = new ArrayList<>();
    /**
     * Zero width with weight 1 gives every child, spacers included, the same width.
     */
    LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
    /**
     * One EditTextHolder per string child, keyed by field name; a second child with the same name
     * reuses the first one's holder and gets no view of its own.
     */
    HashMap<String, EditTextHolder> holders = new HashMap<>();
    /**
     * -1 means no spacers, since the spacer count comes out negative and the loop never runs.
     */
    int columns = -1;
    boolean fillHeight = true;

    public HorizontalGroupHolder setFillHeight(boolean fillHeight) {
        this.fillHeight = fillHeight;
        return this;
    }

    /**
     * Returns this for chaining; it takes effect at the next onBind, when spacers are computed.
     */
    public HorizontalGroupHolder setColumns(int columns) {
        this.columns = columns;
        return this;
    }

    public HorizontalGroupHolder(View itemView, ViewGroup parent, FieldsAdapter fieldsAdapter, Observer<UserInputEvent> inputObserver) {
        super(itemView, parent, fieldsAdapter, inputObserver);
        binding = FieldHolderHorizontalGroupBinding.bind(itemView);
    }

    /**
     * Children that are not string fields, or whose name has no holder, are skipped.
     */
    private void bindChildren(ArrayList<FormField> items) {
        for (int i = 0; i < items.size(); i++) {
            FormField field = items.get(i);
            if (field instanceof StringField) {
                EditTextHolder holder = holders.get(field.getFieldName());
                if (holder != null) {
                    holder.bind((StringField) field);
                }
            }
        }
    }

    /**
     * Example: columns 3 with two children adds one spacer. A null children list gives an empty
     * row with no spacers, whatever columns is.
     */
    private ArrayList<FormField> buildChildItems(List<FormField> children, boolean groupRequired) {
        ArrayList<FormField> childItems = new ArrayList<>();
        if (children != null) {
            for (FormField child : children) {
                childItems.add(child.clone().setRequired(groupRequired));
            }
            // Fill the rest of the row with spacers up to the column count
            int spacersToAdd = columns - childItems.size();
            for (int i = 0; i < spacersToAdd; i++) {
                childItems.add(new FieldGroupField.SpacerField());
            }
        }
        return childItems;
    }

    private void rebuildChildViews(ArrayList<FormField> newItems) {
        // Names are compared in order; an unchanged sequence leaves the existing views and holders
        // untouched.
        if (!extractIds(items).equals(extractIds(newItems))) {
            binding.horizontalGroup.removeAllViews();
            holders.clear();
            for (int i = 0; i < newItems.size(); i++) {
                FormField field = newItems.get(i);
                if (field instanceof StringField) {
                    EditTextHolder holder = holders.get(field.getFieldName());
                    if (holder == null) {
                        View view = createChildView();
                        holder = new EditTextHolder(view, parentView, fieldsAdapter, inputObserver);
                        holders.put(field.getFieldName(), holder);
                        binding.horizontalGroup.addView(holder.itemView, childParams);
                    }
                }
                // Children that are neither string fields nor spacers get no view.
                if (field instanceof FieldGroupField.SpacerField) {
                    View child = createChildView();
                    // INVISIBLE rather than GONE, so the spacer still takes up its share of the
                    // row.
                    child.setVisibility(View.INVISIBLE);
                    binding.horizontalGroup.addView(child, childParams);
                }
            }
        }
    }

    private List<String> extractIds(ArrayList<FormField> items) {
        List<String> strings = new ArrayList<>();
        for (FormField item : items) {
            strings.add(item.getFieldName());
        }
        return strings;
    }

    private View createChildView() {
        View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.field_holder_edittext, parentView, false);
        // Tagged wrap_content FALSE, so a holder built on FieldViewHolder leaves the view
        // unwrapped, with no info icon, background or padding of its own.
        view.setTag(R.id.wrap_content, Boolean.FALSE);
        return view;
    }

    /**
     * Order matters: views must exist before bindChildren looks up holders, and items is replaced
     * last so rebuildChildViews still compares against the old list.
     */
    @Override
    protected void onBind(FieldGroupField item) {
        ArrayList<FormField> newItems = buildChildItems(item.getChildren(), item.isRequired());
        rebuildChildViews(newItems);
        bindChildren(newItems);
        items = newItems;
    }
}
