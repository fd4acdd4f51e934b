/*
 * Shows FAQ rows pushed by a presenter into a RecyclerView and sends user actions back to it. On
 * each resume it reads the launching URI: a cardId opens that card's category, else a type selects
 * a category, else the presenter refreshes. showItems replaces the whole adapter list. Expandable
 * rows report toggles to the presenter and scroll into view when their animation ends, while
 * category rows open a new FAQ screen through a type deep link.
 */
package ru.mw.cards.faq.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jalremex.PresenterComponent;
import ru.mw.R;
import ru.mw.authentication.utils.ErrorMapper;
import ru.mw.cards.faq.presenter.FAQPresenter;
import ru.mw.cards.faq.presenter.item.ExpandableFaqItem;
import ru.mw.cards.faq.presenter.item.PlainFaqItem;
import ru.mw.cards.faq.view.holders.ExpandableFAQItemHolder;
import ru.mw.cards.faq.view.holders.PlainFaqItemHolder;
import ru.mw.error.ErrorResolver;
import ru.mw.fragments.ErrorDialog;
import ru.mw.generic.QiwiPresenterControllerFragment;
import ru.mw.utils.ui.adapters.AwesomeAdapter;
import ru.mw.utils.ui.adapters.Diffable;
import ru.mw.utils.ui.adapters.ViewHolder;

public abstract class FAQFragment<ComponentType extends PresenterComponent<FAQPresenter>> extends QiwiPresenterControllerFragment<ComponentType,FAQPresenter> implements FaqView{
    public static final String FRAGMENT_TAG = "faqFragmentTag";

    /**
     * Lets a host replace the default smooth scroll used to bring a toggled row into view.
     */
    public interface PositionScrollListener {
        void scrollTo(int position);
    }
    private RecyclerView recyclerView;
    private AwesomeAdapter<Diffable> adapter;
    private PositionScrollListener scrollListener;


    /**
     * Zero durations and no change animations, so list updates appear at once.
     */
    @NonNull
    public static DefaultItemAnimator createItemAnimator() {

        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setSupportsChangeAnimations(false);
        animator.setAddDuration(0);
        animator.setMoveDuration(0);
        animator.setChangeDuration(0);
        animator.setRemoveDuration(0);
        return animator;
    }

    public void setScrollListener(PositionScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Uses the registered listener when one is set, else the recycler's own smooth scroll. Does
     * nothing when the item is not in the adapter.
     */
    private void scrollToItem(AwesomeAdapter adapter, RecyclerView recyclerView, ExpandableFaqItem changed) {

        // Position is -1 both when the adapter has no list and when the item is not found, and
        // either case ends the method.
        int position = adapter.getItems() == null ? -1 : adapter.getItems().indexOf(changed);
        if (position == -1) {
            return;
        }
        if (scrollListener == null) {
            recyclerView.smoothScrollToPosition(position);
        } else {
            scrollListener.scrollTo(position);
        }
    }


    /**
     * Opens the category as a separate FAQ screen, whose fragment then reads the id back through
     * the type parameter.
     */
    private static void openCardFaq(View view, Long typeId) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(FAQActivity.getTypeFaqUri(typeId));
        view.getContext().startActivity(intent);
    }

    /**
     * cardId takes priority over type, so a URI with both opens by card, and -1 means absent. For
     * example, ?type=7 gives cardId -1 and type 7, so onCategorySelected(7) runs.
     */
    private void loadFaqFromIntent(){
        long cardId = getCardIdFromIntent();

        if (cardId != -1) {
            ((FAQPresenter) getPresenter()).openCategory(cardId);
        } else {
            long type = getTypeFromIntent();
            if (type != -1) {
                ((FAQPresenter) getPresenter()).onCategorySelected(type);
            } else {
                ((FAQPresenter) getPresenter()).refresh();
            }
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, and each expandable row starts collapsed again
     * because performBind resets it.
     */
    @Override
    public void showItems(List<Diffable> items) {
        adapter.replaceItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only UNKNOWN_ERROR gets a handler; its dialog's listener finishes the hosting activity.
     */
    @Override
    protected ErrorResolver createErrorResolver() {

        ErrorResolver.ErrorResolverBuilder errorResolverBuilder = ErrorResolver.ErrorResolverBuilder.create(getActivity());
        return errorResolverBuilder.addHandler(new ErrorResolver.ErrorCallback() {
            @Override
            public void accept(ErrorResolver.ErrorInfo errorInfo, FragmentActivity fragmentActivity) {
                ErrorDialog.forMessageWithListener(getString(R.string.errorUnknownError), this::finishScreen)
                        .show(fragmentActivity.getSupportFragmentManager(), "error");
            }

            private void finishScreen(View view) {
                getActivity().finish();
            }
        }, ErrorMapper.ErrorKind.UNKNOWN_ERROR).build();
    }

    @Override
    public Long getCardIdFromIntent() {
        // For example, ?cardId=42 gives 42, while no URI or no such parameter gives -1; a
        // non-numeric value makes Long.valueOf throw NumberFormatException.
        if (getActivity().getIntent().getData() != null && getActivity().getIntent().getData().getQueryParameterNames().contains(FAQActivity.CARD_ID_PARAM)){
            return Long.valueOf(getActivity().getIntent().getData().getQueryParameter(FAQActivity.CARD_ID_PARAM));
        }else{
            return (long)-1;
        }
    }

    @Override
    public Long getTypeFromIntent() {
        // Reads type the same way; getTypeFaqUri(7L) reads back as 7.
        if (getActivity().getIntent().getData() != null && getActivity().getIntent().getData().getQueryParameterNames().contains(FAQActivity.TYPE_PARAM)){
            return Long.valueOf(getActivity().getIntent().getData().getQueryParameter(FAQActivity.TYPE_PARAM));
        }else{
            return (long)-1;
        }
    }

    /**
     * Maps each item class to its layout and holder factory. Expandable holders capture the
     * presenter, adapter and recycler so that their clicks and scrolls reach them.
     */
    public void setupRecyclerView(RecyclerView recyclerView, AwesomeAdapter adapter, FAQPresenter presenter) {
        adapter.addLayoutDelegate(ExpandableFaqItem.class, (view, viewGroup) -> createExpandableHolder(presenter, adapter, recyclerView, view, viewGroup), R.layout.expandable_faq_item);

        adapter.addLayoutDelegate(PlainFaqItem.class, (view, viewGroup) -> createPlainHolder(view,viewGroup), R.layout.plaint_faq_item);

        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), linearLayoutManager.getOrientation()));
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setItemAnimator(FAQFragment.createItemAnimator());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_card_faq,container, false);

        adapter = new AwesomeAdapter<>();
        recyclerView = rootView.findViewById(R.id.recycler);
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        // The presenter is read here and captured by the holder factories, so it must exist when
        // the view is created.
        setupRecyclerView(recyclerView, adapter, (FAQPresenter) getPresenter());
        return rootView;
    }

    @Override
    public void onResume() {
        // Runs on every resume, so returning to the screen reloads from the same intent.
        super.onResume();
            loadFaqFromIntent();
    }

    private static void forwardItemClick(FAQPresenter presenter, ExpandableFaqItem expandableFaqItem) {
        presenter.onQuestionToggled(expandableFaqItem);
    }

    /**
     * The first callback forwards the toggle at once; the second scrolls the row into view after
     * the height animation.
     */
    private ViewHolder createExpandableHolder(FAQPresenter presenter, AwesomeAdapter adapter, RecyclerView recyclerView, View view, ViewGroup viewGroup) {
        return new ExpandableFAQItemHolder(view, viewGroup,
                (item) -> forwardItemClick(presenter,item),
                (item) -> scrollToItem(adapter, recyclerView, item));
    }

    /**
     * The holder passes the row's category id, which becomes the type parameter of the opened URI.
     */
    private static ViewHolder createPlainHolder(View view, ViewGroup viewGroup) {
           return new PlainFaqItemHolder(view, viewGroup,
                (categoryId) -> openCardFaq(view, categoryId));
    }

    @Override
    public void showTitle(String title) {
        ((FAQActivity) getActivity()).setToolbarTitle(title);
    }

    @Override
    public void error(Throwable e) {
        getErrorResolver().resolveThrowable(e);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void refreshFaq() {
        ((FAQPresenter) getPresenter()).onBackClicked();
    }
}
