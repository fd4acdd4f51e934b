/*
 * Keeps an ordered list of child fields, which may be other sets, and forwards each PaymentField
 * call to the children: checks, protocol output, bundles, editing, focus and visibility. Every
 * change to the list goes through fieldsChanged, which lets subclasses react in onFieldsChanged
 * and, once the set is drawn, takes the children's views out and draws them again. Lookups,
 * removal, replacement and insertion search this set first, then each nested set depth first, and
 * stop at the first hit. A set without its own view hands back the container it was given, and
 * drawing and removal then work on its children's views.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import ru.mw.network.PaymentRequest;
import ru.mw.payment.PaymentField;
import ru.mw.payment.PaymentFieldsHolder;

/**
 * A field made of other fields (the form's whole field list, a card, a row, a dependent block).
 * Lookups, removals and insertions next to a field reach into nested sets. A set without a view of
 * its own (hasOwnView false) draws its fields straight into the container it is given.
 */
public class FieldSetField extends PaymentField<Object> implements Iterable<PaymentField<?>> {

    /**
     * getUnderlyingFields returns this list as is, so changes made through it skip fieldsChanged
     * and the redraw.
     */
    private ArrayList<PaymentField<?>> mFields = new ArrayList<>();

    public ArrayList<PaymentField<?>> getUnderlyingFields() {
        return mFields;
    }

    public void setUnderlyingFields(ArrayList<PaymentField<? extends Object>> fields) {
        // The old fields' views leave their parents first, because once the list is swapped
        // fieldsChanged only touches the new fields.
        clearViews();
        mFields = fields;
        fieldsChanged();
    }

    @Override
    public Iterator<PaymentField<?>> iterator() {
        return mFields.iterator();
    }

    public boolean add(PaymentField field) {
        return addWithRedraw(field, true);
    }

    /**
     * With redraw false, fieldsChanged does not run, so neither onFieldsChanged nor a redraw
     * happens until a later change.
     */
    public boolean addWithRedraw(PaymentField field, boolean redraw) {
        boolean added = mFields.add(field);
        if (redraw) {
            fieldsChanged();
        }
        return added;
    }

    public void add(int index, PaymentField field) {
        mFields.add(index, field);
        fieldsChanged();
    }

    public void addAll(Collection<? extends PaymentField<?>> collection) {
        mFields.addAll(collection);
        fieldsChanged();
    }

    /** Inserts the fields right after anchor, in the set (or nested set) that holds it. */
    public boolean addAfter(PaymentField anchor, PaymentField... fields) {
        return insertNear(anchor, 1, fields);
    }

    /** Inserts the fields right before anchor, in the set (or nested set) that holds it. */
    public boolean addBefore(PaymentField anchor, PaymentField... fields) {
        return insertNear(anchor, 0, fields);
    }

    private boolean insertNear(PaymentField anchor, int shift, PaymentField[] fields) {
        // A shift of 0 inserts before the anchor and 1 after it; with the anchor at index 2,
        // addAfter puts the fields at 3, 4 and so on, in the order given. An anchor not found here
        // is sought in each nested set in turn, and only the set that inserts calls its
        // fieldsChanged.
        int index = mFields.indexOf(anchor);
        if (index >= 0) {
            mFields.addAll(index + shift, Arrays.<PaymentField<?>>asList(fields));
            fieldsChanged();
            return true;
        }
        for (PaymentField<?> field : mFields) {
            if (field instanceof FieldSetField && ((FieldSetField) field).insertNear(anchor, shift, fields)) {
                return true;
            }
        }
        return false;
    }

    public boolean remove(PaymentField field) {
        if (mFields.contains(field)) {
            // The view comes out before the field leaves the list, since fieldsChanged only clears
            // the views of fields still in it.
            removeView(field);
            mFields.remove(field);
            fieldsChanged();
            return true;
        }
        for (PaymentField<?> child : mFields) {
            if (child instanceof FieldSetField && ((FieldSetField) child).remove(field)) {
                return true;
            }
        }
        return false;
    }

    public boolean removeAll(Collection<? extends PaymentField> fields) {
        boolean removed = false;
        for (PaymentField field : fields) {
            // Uses |= rather than || so every field is tried; the result is true when at least one
            // was removed.
            removed |= remove(field);
        }
        return removed;
    }

    public boolean contains(PaymentField field) {
        if (mFields.contains(field)) {
            return true;
        }
        for (PaymentField<?> child : mFields) {
            if (child instanceof FieldSetField && ((FieldSetField) child).contains(field)) {
                return true;
            }
        }
        return false;
    }

    /** Puts newField in the place of oldField, in the set (or nested set) that holds it. */
    public boolean replaceField(PaymentField oldField, PaymentField newField) {
        // indexOf uses equals and finds the first match. The old field's view is removed, and
        // fieldsChanged draws the new one when the set is shown.
        int index = mFields.indexOf(oldField);
        if (index >= 0) {
            removeView(oldField);
            mFields.set(index, newField);
            fieldsChanged();
            return true;
        }
        for (PaymentField<?> child : mFields) {
            if (child instanceof FieldSetField && ((FieldSetField) child).replaceField(oldField, newField)) {
                return true;
            }
        }
        return false;
    }

    public void clear() {
        // Views come out before the list empties, or the cleared fields' views would stay in their
        // parents.
        clearViews();
        mFields.clear();
        fieldsChanged();
    }

    public void sortFields(Comparator<PaymentField<?>> comparator) {
        // Collections.sort is stable, so fields the comparator ranks equal keep their order.
        Collections.sort(mFields, comparator);
        fieldsChanged();
    }

    /** The first field of that name here or in a nested set, or null. */
    public PaymentField<?> findFieldByName(String name) {
        for (PaymentField<?> field : mFields) {
            // A null name never matches. A set whose own name matches is returned before its
            // children are searched.
            if (name != null && name.equals(field.getName())) {
                return field;
            }
            if (field instanceof FieldSetField) {
                PaymentField<?> found = ((FieldSetField) field).findFieldByName(name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The first enabled field of that name, looking only into enabled nested sets; results (null
     * too) are kept in cache until its owner clears it.
     */
    public PaymentField<? extends Object> findActiveFieldByName(PaymentFieldsHolder holder, String name, HashMap<String, PaymentField> cache) {
        // Uses containsKey rather than get, so a name already found missing returns the cached
        // null without a second search.
        if (cache.containsKey(name)) {
            return cache.get(name);
        }
        PaymentField<?> found = findActive(holder, name);
        cache.put(name, found);
        return found;
    }

    private PaymentField<?> findActive(PaymentFieldsHolder holder, String name) {
        for (PaymentField<?> field : mFields) {
            // A disabled set is skipped with all its children, and a set itself is never returned,
            // even when its name matches.
            if (!field.isEnabled(holder)) {
                continue;
            }
            if (field instanceof FieldSetField) {
                PaymentField<?> found = ((FieldSetField) field).findActive(holder, name);
                if (found != null) {
                    return found;
                }
            } else if (name != null && name.equals(field.getName())) {
                return field;
            }
        }
        return null;
    }

    /** Whether the set draws a view of its own; a set without one draws into the given container. */
    protected boolean hasOwnView() {
        // False here; a subclass returns true to get a vertical LinearLayout of its own from
        // newView.
        return false;
    }

    /** The layout the fields' views go in, or null before the set is drawn. */
    protected ViewGroup getViewParent() {
        return getView() instanceof ViewGroup ? (ViewGroup) getView() : null;
    }

    /** Called after the list of fields changed. */
    protected void onFieldsChanged() {
    }

    private void fieldsChanged() {
        onFieldsChanged();
        // Nothing is drawn while the set has no ViewGroup view. Every child's view is removed,
        // then all are drawn again in list order; because addView appends, in a container shared
        // with other fields the redrawn views land after those fields.
        ViewGroup parent = getViewParent();
        if (parent != null) {
            for (PaymentField<?> field : mFields) {
                removeView(field);
            }
            drawUnderlyingFields(parent.getContext(), parent);
        }
    }

    private static void removeView(PaymentField<?> field) {
        // A set without its own view has only the shared container as its view. Detaching that
        // would take the container itself out, so only the children's views are removed.
        if (field instanceof FieldSetField && !((FieldSetField) field).hasOwnView()) {
            ((FieldSetField) field).clearViews();
            return;
        }
        View view = field.getView();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private void clearViews() {
        for (PaymentField<?> field : mFields) {
            removeView(field);
        }
    }

    /** Adds the view of every field that is not shown yet to container, in the set's order. */
    public void drawUnderlyingFields(Context context, ViewGroup container) {
        for (PaymentField<?> field : mFields) {
            // Set on each draw, so a child added after setFragmentManager ran still gets the
            // manager.
            field.setFragmentManager(getFragmentManager());
            View view = field.getView(context, container);
            // The view != container test keeps a container from being added to itself, and the
            // parent check skips views already shown. A child set that returned the container
            // draws its own children into it.
            if (view != null && view != container && view.getParent() == null) {
                container.addView(view);
            } else if (view == container && field instanceof FieldSetField) {
                ((FieldSetField) field).drawUnderlyingFields(context, container);
            }
        }
    }

    @Override
    public View newView(Context context, ViewGroup parent) {
        // Returning parent is what marks a set without its own view for drawUnderlyingFields. When
        // no parent is given, the set falls back to a vertical LinearLayout, like a set with its
        // own view.
        if (!hasOwnView() && parent != null) {
            drawUnderlyingFields(context, parent);
            return parent;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        drawUnderlyingFields(context, layout);
        return layout;
    }

    @Override
    public void setFragmentManager(FragmentManager fragmentManager) {
        super.setFragmentManager(fragmentManager);
        for (PaymentField<?> field : mFields) {
            field.setFragmentManager(fragmentManager);
        }
    }

    /** Shows or hides the set and, inside a visible set, each field by its own state. */
    @Override
    public boolean checkVisibility(PaymentFieldsHolder holder) {
        // A set without its own view has nothing to toggle, so it only asks isVisible. A hidden
        // set hides every child instead of checking them.
        boolean visible = hasOwnView() ? super.checkVisibility(holder) : isVisible(holder);
        for (PaymentField<?> field : mFields) {
            if (visible) {
                field.checkVisibility(holder);
            } else {
                field.hideView();
            }
        }
        return visible;
    }

    @Override
    public void hideView() {
        // A set without its own view has no view to hide, so each child hides its own.
        if (hasOwnView()) {
            super.hideView();
        } else {
            for (PaymentField<?> field : mFields) {
                field.hideView();
            }
        }
    }

    @Override
    public void showView() {
        // Likewise, each child shows its own view when the set has none.
        if (hasOwnView()) {
            super.showView();
        } else {
            for (PaymentField<?> field : mFields) {
                field.showView();
            }
        }
    }

    @Override
    public void clearView() {
        super.clearView();
        for (PaymentField<?> field : mFields) {
            field.clearView();
        }
    }

    @Override
    public boolean checkValue() {
        boolean ok = true;
        for (PaymentField<?> field : mFields) {
            // &= does not short-circuit, so every child runs checkValue even after one has failed;
            // the favourites check below stops at the first failure.
            ok &= field.checkValue();
        }
        return ok;
    }

    @Override
    public boolean checkValueForFavourites() {
        for (PaymentField<?> field : mFields) {
            if (!field.checkValueForFavourites()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void toProtocol(PaymentRequest request) {
        // Children write into the request in list order, and nested sets write through their own
        // toProtocol.
        for (PaymentField<?> field : mFields) {
            field.toProtocol(request);
        }
    }

    @Override
    public void saveToBundle(Bundle outState, Context c) {
        for (PaymentField<?> field : mFields) {
            field.saveToBundle(outState, c);
        }
    }

    @Override
    protected void initFromBundleInternal(Bundle storedValue, Context c) {
        for (PaymentField<?> field : mFields) {
            // Each child reads its value from the same bundle that saveToBundle above filled.
            field.initFromBundle(storedValue, c);
        }
    }

    @Override
    protected void initFromFavouriteExtrasInternal(HashMap<String, String> extras, Context c) {
        for (PaymentField<?> field : mFields) {
            field.initFromFavouriteExtras(extras, c);
        }
    }

    @Override
    protected void enableEditing() {
        for (PaymentField<?> field : mFields) {
            field.setIsEditable(true);
        }
    }

    @Override
    protected void disableEditing() {
        for (PaymentField<?> field : mFields) {
            field.setIsEditable(false);
        }
    }

    @Override
    public boolean internalIsFocused() {
        // True when any child is focused; an empty set is never focused.
        for (PaymentField<?> field : mFields) {
            if (field.isFocused()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void internalRequestFocus() {
        // Focus goes to the first child; an empty set does nothing.
        if (!mFields.isEmpty()) {
            mFields.get(0).requestFocus();
        }
    }

    @Override
    public void internalClearFocus() {
        for (PaymentField<?> field : mFields) {
            field.internalClearFocus();
        }
    }

    @Override
    public void hideError() {
        for (PaymentField<?> field : mFields) {
            field.hideError();
        }
    }

    /**
     * A set shows no error, hint or title of its own, so these three calls do nothing, while
     * hideError still reaches the children.
     */
    @Override
    public void showError(int errorResId) {
    }

    @Override
    public void applyHint(String hintText) {
    }

    @Override
    public void onNewTitleSet(String newTitle) {
    }
}
