/*
 * Presenter for the FAQ screen that keeps the fetched category tree in mList and renders one
 * category at a time as a flat list of items. The first successful load is stored as the tree
 * root. Later navigation either searches that cached tree or, when nothing is cached yet, asks the
 * model to load. Model results arrive through the subscription made in the constructor, and the
 * card counter in mStack decides whether the page-open event is tracked.
 */
package ru.mw.cards.faq.presenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jalremex.BasePresenter;

import ru.mw.cards.faq.api.items.ApiResult;
import ru.mw.cards.faq.api.items.FaqCategory;
import ru.mw.cards.faq.api.items.FaqQuestion;
import ru.mw.cards.faq.di.FAQAnalytic;
import ru.mw.cards.faq.di.FAQScope;
import ru.mw.cards.faq.model.FAQModel;
import ru.mw.cards.faq.presenter.item.ExpandableFaqItem;
import ru.mw.cards.faq.presenter.item.PlainFaqItem;
import ru.mw.cards.faq.view.FaqCardHolder;
import ru.mw.cards.faq.view.FaqView;
import ru.mw.utils.Utils;
import ru.mw.utils.ui.adapters.Diffable;

import rx.functions.Action1;

@FAQScope
public class FAQPresenter extends BasePresenter<FaqView> {

    @Inject
    List<FaqCategory> mList;

    /**
     * Set by the constructor rather than by field injection; the constructor subscribes to it
     * before mList, mStack and mFAQAnalytic are injected.
     */
    FAQModel model;

    @Inject
    FaqCardHolder mStack;

    @Inject
    FAQAnalytic mFAQAnalytic;

    /**
     * Set by navigation calls so that the next rendered category also updates the title; it is
     * cleared once the title is shown.
     */
    private boolean titlePending = false;


    @Inject
    public FAQPresenter(FAQModel model) {
        this.model = model;
        subscribeModel();
    }

    /**
     * Depth-first search that stops at the first match. An id of 0 returns the node passed in. A
     * null id throws, and no match returns null.
     */
    private FaqCategory findCategory(FaqCategory item, Long id) {
        // Long.equals compares by value, so boxed ids outside the small-value cache still match; a
        // node with a null id simply fails this test.
        if (id.equals(item.getId())) {
            return item;
        } else {
            if (id == 0) {
                return item;
            } else {
                FaqCategory i = null;
                for (int j = 0; i == null && j < item.getCategories().size(); j++) {
                    i = findCategory(item.getCategories().get(j), id);
                }
                return i;
            }
        }
    }

    private void onLoaded(ApiResult<FaqCategory> result) {
        if(result.isSuccess()) {
            // Only the first success is kept, and it becomes the root in mList; later successes
            // are rendered but not cached.
            if(mList.size() == 0) {
                mList.add(result.getValue());
                showCategory(mList.get(0));
            } else {
                showCategory(result.getValue());
            }
        } else {
            // The error goes to the view, and mList is left untouched, so a cached tree survives a
            // failed load.
            mView.error(result.getError());
        }
    }

    private void showCategory(FaqCategory category) {
        if(titlePending) {
            // Flipping a true flag sets it to false, so the title is shown once per navigation
            // request.
            titlePending = !titlePending;
            mView.showTitle(category.getTitle());
        }
        // Subcategories come first as plain items that carry their ids for navigation, then
        // questions as expandable items, all passed to showItems in one call.
        List<Diffable> viewItems = new ArrayList<>();
        for(FaqCategory subcategory:category.getCategories()) {
            PlainFaqItem item = new PlainFaqItem();
            item.setTitle(subcategory.getTitle());
            item.setCategoryId(subcategory.getId());
            viewItems.add(item);
        }
        for(FaqQuestion question:category.getQuestions()) {
            ExpandableFaqItem item = new ExpandableFaqItem();
            item.setQuestion(question.getTitle());
            item.setAnswer(question.getValue());
            viewItems.add(item);
        }
        mView.showItems(viewItems);
    }

    private void subscribeModel() {
        // Failed requests arrive as error results through onLoaded, so this error handler only
        // logs what reaches it.
        addSubscription(model.getResults()
                .lift(liftToViewDependant())
                .subscribe(this::onLoaded, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Utils.logThrowable(throwable);
                    }
                })
        );
    }

    public void openCategory(Long categoryId) {
        // Always asks the model, even when the tree is cached, and marks the title for update.
        titlePending = true;
        model.requestCategory(categoryId);
    }



    public void onCategorySelected(Long id) {
        // The title is marked for update here even when id is 0 and nothing is rendered.
        titlePending = true;
        // With nothing cached, the id is loaded as an item; otherwise the category is found in the
        // cached root and shown without a network call. Example: if the root has a child with id
        // 12, passing 12 renders that child, while passing 0 renders nothing here.
        if(mList.size() == 0) {
            model.requestItem(id);
        } else {
            if(id != 0) {
                showCategory(findCategory(mList.get(0), id));
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the model's pending loads, then decrements the shared card counter.
        model.clear2();
        mStack.setCardId(mStack.getCardId() - 1);
    }

    @Override
    protected void onFirstViewBound() {
        super.onFirstViewBound();
        // Tracks the page open only when the counter is 0 and then raises it to 1, so another
        // screen opened while the counter is 1 does not track again.
        if(mStack.getCardId() == 0) {
            trackPageOpened();
            mStack.setCardId(mStack.getCardId() + 1);
        }
    }

    public void onBackClicked() {
        mFAQAnalytic.trackBackClicked();
    }

    public List<FaqCategory> getItems() {
        // Exposes the cached tree, for example so it can be restored later through setItems.
        return mList;
    }


    public void onQuestionToggled(ExpandableFaqItem item) {
        mFAQAnalytic.trackQuestionToggled(item.isExpanded(), item.getQuestion());
    }

    public void trackPageOpened() {
        mFAQAnalytic.trackPageOpened();
    }

    public void setItems(List<FaqCategory> items) {
        // Replaces the list reference itself; the next result is cached as the root only if this
        // list is empty.
        this.mList = items;
    }

    public void refresh() {
        // Reloads the root; when mList is not empty, the result is rendered but does not replace
        // the cached root.
        model.requestRefresh();
    }
}
