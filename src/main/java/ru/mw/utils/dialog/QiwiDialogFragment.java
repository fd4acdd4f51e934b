/*
 * Shows a retained dialog whose content is a RecyclerView of DialogItem rows, set up through the
 * nested Builder. build() returns null unless items and a callback were set; otherwise
 * applyBuilder copies every builder field into a new fragment. onCreateDialog inflates the
 * recycler layout and wires an adapter that inflates the item layout for each row and binds it
 * through ItemHolder; it then adds the optional title and buttons. Tapping a row's text1 view
 * stores that item as the selection and passes it to the callback, and getSelectedItem later
 * returns it cast to T.
 */
package ru.mw.utils.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.mw.R;
import ru.mw.analytics.custom.QCADialogFragment;
import ru.mw.utils.Callback;
import ru.mw.utils.ui.adapters.AwesomeAdapter;
import ru.mw.utils.ui.adapters.ViewHolder;

public class QiwiDialogFragment<T extends DialogItem> extends QCADialogFragment {
    /**
     * Same list object the builder held; handed to the adapter and sized by getItemCount.
     */
    private ArrayList<DialogItem> items;
    private int itemLayoutRes;
    private int recyclerId;
    private int fragmentLayoutRes;

    /**
     * Row tapped most recently; null until the first tap.
     */
    DialogItem selectedItem;
    boolean horizontal;
    Callback<DialogItem> callback;
    /**
     * Nullable string resource ids; when one is null, setupButtons leaves out the matching title
     * or button.
     */
    Integer positiveTitle;
    DialogInterface.OnClickListener positiveListener;
    Integer negativeTitle;
    DialogInterface.OnClickListener negativeListener;
    Integer titleRes;
    private AwesomeAdapter<DialogItem> adapter;
    private RecyclerView recyclerView;
    private Dialog dialog;
    /**
     * Passed straight to RecyclerView.setOverScrollMode; the builder default is 0.
     */
    int overScrollMode;

    /**
     * Marks the fragment retained, so this instance and the fields copied here are kept across
     * configuration changes instead of being rebuilt from a builder.
     */
    private QiwiDialogFragment<T> applyBuilder(Builder<T> builder) {
        setRetainInstance(true);
        horizontal = builder.horizontal;
        items = builder.items;
        itemLayoutRes = builder.itemLayoutRes;
        fragmentLayoutRes = builder.recyclerLayoutRes;
        recyclerId = builder.recyclerId;
        callback = builder.callback;
        positiveTitle = builder.positiveTitle;
        positiveListener = builder.positiveListener;
        negativeTitle = builder.negativeTitle;
        negativeListener = builder.negativeListener;
        titleRes = builder.titleRes;
        overScrollMode = builder.overScrollMode;
        return this;
    }

    /**
     * A button is added only when its title id is set, so a listener without a title is ignored; a
     * titled button with a null listener just dismisses the dialog.
     */
    private void setupButtons(AlertDialog.Builder builder) {
        if (titleRes != null) {
            builder.setTitle(titleRes.intValue());
        }
        if (positiveTitle != null) {
            builder.setPositiveButton(positiveTitle.intValue(), positiveListener);
        }
        if (negativeTitle != null) {
            builder.setNegativeButton(negativeTitle.intValue(), negativeListener);
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Runs each time the dialog is created and reassigns the adapter, recyclerView and dialog
        // fields.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = LayoutInflater.from(getContext()).inflate(fragmentLayoutRes, null, false);
        adapter = new AwesomeAdapter<>();
        // Every DialogItem row uses this one delegate: inflateItemView makes the view and
        // createViewHolder wraps it in an ItemHolder.
        adapter.addPredicateDelegate(DialogItem.class::isInstance , this::inflateItemView, this::createViewHolder);
        adapter.replaceItems(items);
        recyclerView = view.findViewById(recyclerId);
        recyclerView.setOverScrollMode(overScrollMode);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), horizontal ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        // Only the RecyclerView becomes the dialog content, and a view that still has a parent
        // cannot be added to another one, so it is detached from the inflated root first.
        if (recyclerView.getParent() != null) {
            ((ViewGroup) recyclerView.getParent()).removeView(recyclerView);
        }
        builder.setView(recyclerView);
        setupButtons(builder);

        // Kept so that isShowing and onDestroyView can reach the live dialog.
        dialog = builder.create();
        return dialog;
    }


    @Override
    public void onDestroyView() {
        // Сбрасываем dismiss-сообщение, чтобы удерживаемый диалог не закрывался вместе с view
        if (dialog != null && getRetainInstance())
            dialog.setDismissMessage(null);
        super.onDestroyView();
    }

    /**
     * Inflated with no parent, so the root layout params declared in itemLayoutRes are not
     * applied.
     */
    private View inflateItemView(Context context) {
        return View.inflate(context, itemLayoutRes, null);
    }

    private ViewHolder createViewHolder(View view, ViewGroup viewGroup) {
        return new ItemHolder<DialogItem>(view, viewGroup);
    }

    /**
     * The type argument B sets what getSelectedItem on the built fragment returns.
     */
    public static <B extends DialogItem> Builder<B> builder() {
        return new Builder<B>();
    }

    /**
     * Defaults are the shared item and recycler layouts, a vertical list, overscroll mode 0, and
     * no title or buttons.
     */
    public static class Builder<B extends DialogItem> {
        private ArrayList<DialogItem> items = null;
        private int itemLayoutRes = R.layout.qiwi_dialog_list_item;
        private int recyclerLayoutRes = R.layout.qiwi_recycler_view;
        private int recyclerId = R.id.qiwi_recycler_view;
        boolean horizontal = false;
        Callback<DialogItem> callback = null;
        Integer positiveTitle = null;
        DialogInterface.OnClickListener positiveListener = null;
        Integer negativeTitle = null;
        DialogInterface.OnClickListener negativeListener = null;
        Integer titleRes = null;
        int overScrollMode = 0;

        /**
         * Returns null rather than a fragment when items or the callback is missing, so callers
         * must check the result.
         */
        public QiwiDialogFragment<B> build() {
            if (!isValid()) {
                return null;
            }

            return new QiwiDialogFragment<B>().applyBuilder(this);
        }

        /**
         * A null title leaves this button out of the dialog.
         */
        public Builder setNegativeButton(Integer title, DialogInterface.OnClickListener listener) {
            negativeTitle = title;
            negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(Integer title, DialogInterface.OnClickListener listener) {
            positiveTitle = title;
            positiveListener = listener;
            return this;
        }

        /**
         * The id must name a RecyclerView inside the given layout, because onCreateDialog looks it
         * up there.
         */
        public Builder setRecyclerView(int layout, int id) {
            recyclerLayoutRes = layout;
            recyclerId = id;
            return this;
        }

        private boolean isValid() {
            return items != null && callback != null;
        }

        public Builder setCallback(Callback<DialogItem> callback) {
            this.callback = callback;
            return this;
        }

        public Builder setTitle(Integer titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public Builder setItemLayout(int layout) {
            this.itemLayoutRes = layout;
            return this;
        }

        /**
         * Stored by reference and passed to the fragment unchanged.
         */
        public Builder setItems(ArrayList<DialogItem> items) {
            this.items = items;
            return this;
        }

        public Builder setHorizontal(boolean horizontal) {
            this.horizontal = horizontal;
            return this;
        }

        public Builder setOverScrollMode(int overScrollMode) {
            this.overScrollMode = overScrollMode;
            return this;
        }
    }

    /**
     * Inner, non-static class, so a click can write the fragment's selectedItem and reach its
     * callback.
     */
    private class ItemHolder<B extends DialogItem> extends ViewHolder<B> {
        public ItemHolder(View itemView, ViewGroup parent) {
            super(itemView, parent);
        }

        /**
         * The selection is saved first, so getSelectedItem already returns this item while the
         * callback runs.
         */
        private void onItemClick(View view) {
            selectedItem = getData();
            callback.call(getData());
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        protected void performBind(B data) {
            // The item binds the whole row, but only the android.R.id.text1 view gets the click
            // listener, so every row layout needs a TextView with that id.
            data.bindView(itemView);
            ((TextView) itemView.findViewById(android.R.id.text1)).setOnClickListener(this::onItemClick);

        }
    }

    /**
     * Reads the stored list, so it works before the dialog exists, provided the builder's items
     * were non-null.
     */
    public int getItemCount() {
        return items.size();
    }

    /**
     * Unchecked cast to T; returns null before any row has been tapped.
     */
    public T getSelectedItem() {
        return (T) selectedItem;
    }

    /**
     * Returns false until onCreateDialog has run.
     */
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
