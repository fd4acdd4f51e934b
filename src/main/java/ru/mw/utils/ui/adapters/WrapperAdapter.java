/*
 * Shows header views before a wrapped adapter's items and footer views after them. With h headers
 * and n wrapped items, positions [0,h) are headers, [h,h+n) are wrapped items and the rest are
 * footers. View types encode these ranges: a header's type is its index, a footer's type is 100
 * plus its index, and a wrapped type is shifted by 200. onCreateViewHolder decodes these types
 * back. Header and footer holders are made once per added view and are never bound. An observer on
 * the wrapped adapter shifts each of its change notifications past the headers.
 */
package ru.mw.utils.ui.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Декоратор для RecyclerView.Adapter, предоставляет возможность извне добавлять (не удалять) Header'ы и Footer'ы к Adapter'у
 */
public class WrapperAdapter extends RecyclerView.Adapter {

    /**
     * Headers take types 0–99 and footers 100–199, so wrapped types and ids are shifted above both
     * ranges. The 100-view limit on each list keeps these ranges apart.
     */
    private static final int ITEM_TYPE_OFFSET = 200;

    private final RecyclerView.Adapter wrapped;
    private ArrayList<FixedViewHolder> headers;
    private ArrayList<FixedViewHolder> footers;

    public WrapperAdapter(RecyclerView.Adapter wrapped) {
        this.wrapped = wrapped;
        this.headers = new ArrayList<>();
        this.footers = new ArrayList<>();

        // With 2 headers, an insert of 3 items at wrapped position 0 is reported as an insert at
        // 2.
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                notifyItemRangeChanged(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                notifyItemRangeInserted(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount);

                int headersCount = headers.size();
                for (int i = 0; i < itemCount; ++i) {
                    // A moved range is reported one item at a time, pairing source and target by
                    // offset i.
                    notifyItemMoved(fromPosition + headersCount + i, toPosition + headersCount + i);
                }
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
            }
        });

        // Set in the constructor because RecyclerView refuses to change stable ids once the
        // adapter has observers.
        setHasStableIds(wrapped.hasStableIds());
    }

    @Override
    public long getItemId(int position) {
        int headersCount = headers.size();
        if (position < headersCount) {
            // Header ids are positions and footer ids are 100 plus the footer index. With 2
            // headers and 5 items, position 7 is the first footer: 7−2−5+100 = 100.
            return position;
        } else if (position < headersCount + wrapped.getItemCount()) {
            return wrapped.getItemId(position - headersCount) + ITEM_TYPE_OFFSET;
        } else {
            return position - headersCount - wrapped.getItemCount() + 100;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int headersCount = headers.size();
        if (position < headersCount) {
            // Follows the same scheme as getItemId, so wrapped type 3 becomes 203.
            return position;
        } else if (position < headersCount + wrapped.getItemCount()) {
            return wrapped.getItemViewType(position - headersCount) + ITEM_TYPE_OFFSET;
        } else {
            return position - headersCount - wrapped.getItemCount() + 100;
        }
    }

    public void addFooter(View view) {
        if (footers.size() < 100) {
            footers.add(new FixedViewHolder(view));
            // A full refresh is needed because every later position shifts.
            notifyDataSetChanged();
        } else {
            throw new IllegalStateException("Can't add more than 100 footers");
        }
    }

    public void addHeader(View view) {
        if (headers.size() < 100) {
            headers.add(new FixedViewHolder(view));
            notifyDataSetChanged();
        } else {
            throw new IllegalStateException("Can't add more than 100 headers");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int headersCount = headers.size();
        // only wrapped items are bound; headers and footers are fixed views
        if (position >= headersCount && position < headersCount + wrapped.getItemCount()) {
            wrapped.onBindViewHolder(holder, position - headersCount);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reverses the encoding: 203 gives wrapped type 3, 1 gives header 1 and 102 gives footer
        // 2.
        if (viewType >= ITEM_TYPE_OFFSET) {
            return wrapped.onCreateViewHolder(parent, viewType - ITEM_TYPE_OFFSET);
        } else if (viewType < 100) { //Header holder
            // Returns the same holder instance each time, since its view was supplied when the
            // header was added.
            return headers.get(viewType);
        } else {
            return footers.get(viewType - 100);
        }
    }

    @Override
    public int getItemCount() {
        return wrapped.getItemCount() + headers.size() + footers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        /**
         * Forces full width so the view spans the list, keeping its existing height or using
         * wrap_content when it has no params.
         */
        private static View matchParentWidth(View itemView) {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return itemView;
        }

        public FixedViewHolder(View itemView) {
            super(matchParentWidth(itemView));
        }
    }
}
