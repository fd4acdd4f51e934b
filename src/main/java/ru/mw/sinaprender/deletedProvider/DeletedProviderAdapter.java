/*
 * Shows a favourite's saved fields as a list of label and value rows, followed by one extra row
 * that opens the provider list to add a new favourite. Positions 0 to items.size()-1 are field
 * rows, and position items.size() is that trailing row, so getItemCount is always one more than
 * the list. Every position reports its own view type, so onCreateViewHolder can tell the trailing
 * row by type alone. applyItemBackground picks the background and padding from the position before
 * each bind. The copy button on a field row puts that row's pair on the clipboard.
 */
package ru.mw.sinaprender.deletedProvider;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.mw.ProvidersListActivity;
import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.HierarchicalName;
import ru.mw.databinding.FieldHolderFavEdittextDeletedBinding;
import ru.mw.databinding.FindDeletedProviderBinding;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;

public class DeletedProviderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
     /**
      * Pairs of (hint label, value), one per field row. The constructor replaces this empty list
      * with the caller's list, so the adapter reads the same list object it was given.
      */
     ArrayList<Pair<String, String>> items = new ArrayList<>();
    /**
     * Pixel sizes worked out once at class load from Utils.dipToPx(24) and Utils.dipToPx(16).
     * applyItemBackground uses them for every row it styles.
     */
    public static final int horizontalPadding = Utils.dipToPx(24.0F);
    public static final int verticalPadding = Utils.dipToPx(16.0F);

    public DeletedProviderAdapter(ArrayList<Pair<String, String>> items) {
        this.items = items;

    }


    /**
     * Uses the pair's first element as the clip label and its second as the clip text. The toast
     * takes its context from the holder's item view. The position is the one captured when the row
     * was bound.
     */
    private void copyItemToClipboard(int position, RecyclerView.ViewHolder holder, View v) {
        ClipboardManager clipboard = (ClipboardManager) AppHolder.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(items.get(position).first, items.get(position).second);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(holder.itemView.getContext(), R.string.data_copied_in_clipboard, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the default provider list with is_new_favourite set to true. It tracks a
     * HierarchicalName made of the form fragment's class name plus the add-favourite button text,
     * and passes that same name as the screenPath extra. The activity is started from the context
     * of the button's view.
     */
    private static void openAddFavourite(FindDeletedProviderBinding binding, View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setData(ProvidersListActivity.buildDefaultListUri());
        intent.putExtra("is_new_favourite", true);

        HierarchicalName name = new HierarchicalName(DeletedProviderFormFragment.class.getName())
                .child(AppHolder.getApplication().getString(R.string.btAddFavourite));
        AnalyticsDispatcher.getInstance().trackPlain(AppHolder.getApplication(), name.toPath());
        intent.putExtra("screenPath", name);
        binding.findProvider.getContext().startActivity(intent);
    }


    /**
     * The first row gets the header drawable with top padding only. Middle rows get the body
     * drawable, and the last field row (count-2) also gets bottom padding. The trailing row at
     * count-1 is left untouched. Each background stacks the drawable over a plain grey_50 layer.
     * With 3 items the count is 4: row 0 is the header, row 1 is body with top padding, row 2 is
     * body with top and bottom padding, and row 3 is unchanged. With 1 item, row 0 takes the
     * header branch and gets no bottom padding. With no items, the lone trailing row at 0 gets the
     * header background.
     */
    protected void applyItemBackground(int position, View item) {
        if (position == 0) {
                Drawable d = ContextCompat.getDrawable(item.getContext(), R.drawable.field_background_header_p_f);
                Drawable colorDrawable = new ColorDrawable(ContextCompat.getColor(item.getContext(), R.color.grey_50));
                LayerDrawable ld = new LayerDrawable(new Drawable[]{colorDrawable, d});
                item.setBackgroundDrawable(ld);
            item.setPadding(horizontalPadding, verticalPadding, horizontalPadding, 0);
        } else if (position != getItemCount() - 1) {
            Drawable d = ContextCompat.getDrawable(item.getContext(), R.drawable.field_background_body_p);
            Drawable colorDrawable = new ColorDrawable(ContextCompat.getColor(item.getContext(), R.color.grey_50));
            LayerDrawable ld = new LayerDrawable(new Drawable[]{colorDrawable, d});
            item.setBackgroundDrawable(ld);
            if (position == getItemCount() - 2) {
                item.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            } else {
                item.setPadding(horizontalPadding, verticalPadding, horizontalPadding, 0);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This runs for every holder, the trailing row included, before the type-specific binding
        // below.
        applyItemBackground(position, holder.itemView);

        // With an empty list the only row is the trailing one, so field binding is skipped.
        if (holder instanceof FieldViewHolder2 && !items.isEmpty()) {
            FieldViewHolder2 viewHolder = (FieldViewHolder2) holder;
            FieldHolderFavEdittextDeletedBinding b = viewHolder.binding;

            // Visibility is reset to VISIBLE first, so a holder that was hidden on an earlier bind
            // shows its copy button again unless the check below hides it.
            b.copyContentButton.setVisibility(View.VISIBLE);
            b.hintView.setText(items.get(position).first);
            b.labelView.setText(items.get(position).second);

            b.copyContentButton.setOnClickListener(v -> copyItemToClipboard(position, holder, v));

            // The row whose label matches the provider_name label, as mapped by the presenter,
            // gets no copy button.
            if (items.get(position).first.equals("Тип платежа")) {
                b.copyContentButton.setVisibility(View.GONE);
            }
        } else if (holder instanceof FindDeletedProviderViewHolder) {
            FindDeletedProviderViewHolder viewHolder = (FindDeletedProviderViewHolder) holder;
            FindDeletedProviderBinding b = viewHolder.binding;
            // The trailing row only wires its button. It shows no item data.
            b.findProvider.setOnClickListener(v -> openAddFavourite(b, v));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // the view type is the position; the last position holds the search footer
        if (viewType == getItemCount() - 1) {
            // Any other type is below items.size() and gets a field row holder.
            return new FindDeletedProviderViewHolder(FindDeletedProviderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        return new FieldViewHolder2(FieldHolderFavEdittextDeletedBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the trailing add-favourite row.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is a distinct type, and RecyclerView only reuses a holder for the same
        // type. A holder is therefore rebound only at its own position.
        return position;
    }

    /**
     * Wraps the binding of the trailing row so onBindViewHolder can reach its findProvider button.
     */
    private class FindDeletedProviderViewHolder extends RecyclerView.ViewHolder {
        FindDeletedProviderBinding binding;

        FindDeletedProviderViewHolder(FindDeletedProviderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Wraps a field row's binding so onBindViewHolder can set its hint, label and copy button.
     */
    private class FieldViewHolder2 extends RecyclerView.ViewHolder {
        FieldHolderFavEdittextDeletedBinding binding;

        FieldViewHolder2(FieldHolderFavEdittextDeletedBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
