/*
 * Binds FAQ items to rows of a RecyclerView through data binding, giving each row's binding its
 * GiftCardInfoItem. The static loadImage fetches an item's picture with Picasso and shows a
 * progress bar until the load ends. When there is no URL, it hides both the image and the bar.
 */
package ru.mw.giftcard.InformationScreen;

import android.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import ru.mw.R;
import ru.mw.databinding.ListItemGiftcardInfoBinding;
import ru.mw.giftcard.InformationScreen.model.GiftCardInfoItem;

public class GiftCardInfoRecyclerAdapter
        extends RecyclerView.Adapter<GiftCardInfoRecyclerAdapter.GiftCardInfoViewHolder> {

    public GiftCardInfoRecyclerAdapter(List<GiftCardInfoItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public GiftCardInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ListItemGiftcardInfoBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), 2130968777, parent, false);
        // The holder looks up the binding again from the root view in its constructor.
        return new GiftCardInfoViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(GiftCardInfoViewHolder holder, int position) {
        // position comes from RecyclerView and is below getItemCount, so items is non-null here.
        GiftCardInfoItem item = items.get(position);
        holder.binding.setItem(item);
    }

    public class GiftCardInfoViewHolder extends RecyclerView.ViewHolder {
        ListItemGiftcardInfoBinding binding;

        public GiftCardInfoViewHolder(View itemView) {
            super(itemView);
            binding = (ListItemGiftcardInfoBinding) DataBindingUtil.bind(itemView);
        }
    }

    public static void loadImage(final ImageView imageView, String url, final ProgressBar progressBar) {
        if (url != null) {
            // Both views are set visible here, which undoes any earlier null-URL call on the same
            // views.
            progressBar.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            Picasso.with(imageView.getContext()).load(url).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    // On failure the bar is hidden and a short toast is shown, while the image
                    // view stays visible.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(progressBar.getContext(), R.string.gc_info_fail_on_image, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            imageView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    private List<GiftCardInfoItem> items;
}
