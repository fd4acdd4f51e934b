/*
 * Shows a list field's offers as a horizontal carousel of card images and reports the centered
 * card as the chosen account. onBind takes the field's options as the card list and installs a
 * fresh CardAdapter over it. The CarouselLayoutManager fires two selection listeners in the order
 * they were registered. The first redraws the adapter so only the center card shows its selection
 * frame; the second sends an AccountChangedEvent for the card at the selected index.
 * CarouselTransformer shrinks and shifts the off-center cards.
 */
package ru.mw.sinaprender.ui.viewholder;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CenterScrollListener;
import com.azoft.carousellayoutmanager.ItemTransformation;

import java.util.ArrayList;

import app.json.model.OfferDto;
import ru.mw.R;
import ru.mw.databinding.FieldHolderGiftcardBinding;
import ru.mw.sinaprender.entity.fields.dataTypes.ListField;
import ru.mw.sinaprender.model.events.userinput.AccountChangedEvent;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.sinaprender.ui.FieldsAdapter;
import ru.mw.utils.ImageLoader;
import ru.mw.utils.Utils;

import rx.Observer;

public class GiftCardHolder extends FieldViewHolder<ListField> {

    /**
     * The same list the current CardAdapter reads; it is replaced on every onBind and indexed by
     * onCardSelected.
     */
    private ArrayList<OfferDto> cards = new ArrayList<>();
    private CarouselLayoutManager layoutManager;
    private CardAdapter cardAdapter;
    ListField item;
    FieldHolderGiftcardBinding binding;


    public GiftCardHolder(View v, ViewGroup parent, FieldsAdapter fieldsAdapter, Observer<UserInputEvent> inputObserver) {
        super(v, parent, fieldsAdapter, inputObserver);
        binding = FieldHolderGiftcardBinding.bind(v);
        // 0 selects the library's horizontal orientation and true its circular layout.
        layoutManager = new CarouselLayoutManager(0, true);
        layoutManager.setPostLayoutListener(new CarouselTransformer());
        layoutManager.setMaxVisibleItems(2);
        layoutManager.addOnItemSelectionListener((i) -> onScrolled(i));

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setHasFixedSize(true);
        // CenterScrollListener settles the nearest card into the center when a scroll ends, which
        // in turn fires the selection listeners.
        binding.recyclerView.addOnScrollListener(new CenterScrollListener());
        // Captures the constructor's observer argument, not the field, so a later setInputObserver
        // does not redirect selection events.
        layoutManager.addOnItemSelectionListener((i) -> onCardSelected(inputObserver, i));
    }

    /**
     * A position of -1 means nothing is selected and is ignored, as is any selection while the
     * list is empty; otherwise the offer at index i is sent.
     */
    private void onCardSelected(Observer inputObserver, int i) {
        if (-1 != i) {
            if (cards.size() > 0) {
                inputObserver.onNext(new AccountChangedEvent(cards.get(i)));
            }
        }
    }

    /**
     * Rebinds every card so onBindViewHolder re-evaluates which one is centered. This is skipped
     * while the RecyclerView is computing layout, where notifying would throw, and any exception
     * is logged, not rethrown.
     */
    private void onScrolled(int i) {
        try {
            if (!binding.recyclerView.isComputingLayout()) {
                cardAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Utils.logThrowable(e);
        }
    }

    @Override
    protected void onBind(ListField item) {
        this.item = item;
        cards = item.getOptions();


        // A new adapter on each bind, so holders built for the previous list are dropped.
        cardAdapter = new CardAdapter(cards);
        binding.recyclerView.setAdapter(cardAdapter);
        cardAdapter.notifyDataSetChanged();
    }

    private static class CarouselTransformer implements CarouselLayoutManager.PostLayoutListener {

        @Override
        public ItemTransformation transformChild(@NonNull final View view, final float itemPositionToCenterDistance, final int orientation) {
            // Items shrink with distance from the center and are shifted to close the gap
            final float coefficient = (float) ((-StrictMath.atan(StrictMath.abs(itemPositionToCenterDistance * 1.5d) + 1d) * 2d / StrictMath.PI + 1d) * 2d);
            final float translationX;
            final float translationY;
            // Orientation 1 shifts along Y and any other value along X. The shift is half the lost
            // size, signed like the distance: about 0.26 of the width for a card one position
            // away.
            if (1 == orientation) {
                translationX = 0;
                translationY = StrictMath.signum(itemPositionToCenterDistance) * view.getMeasuredHeight() * (1 - coefficient) / 2;
            } else {
                translationX = StrictMath.signum(itemPositionToCenterDistance) * view.getMeasuredWidth() * (1 - coefficient) / 2;
                translationY = 0;
            }
            return new ItemTransformation(coefficient, coefficient, translationX, translationY);
        }
    }

    class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardViewHolder> {
        private ArrayList<OfferDto> items = new ArrayList<>();

        class CardViewHolder extends RecyclerView.ViewHolder {
            private ImageView image;
            private View selector;


            /**
             * Only the centered card shows the selector view and the rect_for_gift frame; the
             * others get a transparent background.
             */
            private void setSelected(boolean isSelected) {
                selector.setVisibility(isSelected ? View.VISIBLE : View.GONE);
                if (isSelected) {
                    image.setBackgroundResource(R.drawable.rect_for_gift);
                } else {
                    image.setBackgroundResource(android.R.color.transparent);
                }
            }

            private CardViewHolder(View v) {
                super(v);
                image = v.findViewById(R.id.image);
                image.setDrawingCacheEnabled(true);

                image.setDrawingCacheQuality(0);
                selector = v.findViewById(R.id.selector);
            }
        }

        public CardAdapter(ArrayList<OfferDto> cards) {
            this.items = cards;
        }

        @Override
        public void onBindViewHolder(CardViewHolder holder, int position) {
            // Picasso loads the offer's promo image from its href asynchronously into the card.
            ImageLoader.getPicasso().load(Uri.parse(items.get(position).getPromo().getHref())).into(holder.image);
            // Selection is decided at bind time against the layout manager's center item, which is
            // why onScrolled must rebind all cards when the center changes.
            holder.setSelected(position == layoutManager.getCenterItemPosition());
        }

        @Override
        public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.giftcard_wrapper_layout, parent, false));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

    }
}
