/*
 * Drives the bank list screen. When a view is bound it shows the cached BankItems or, if there are
 * none, placeholders while IxmeLorModel fetches. Subscriptions made on the first bound view turn
 * each fetched list into ImagePair items, each a title plus an image URL matched to the screen
 * density. They deliver these to the view on the main thread and send model errors to showError.
 * The items field keeps the last list, so later binds and refreshIfEmpty reuse it instead of
 * fetching again.
 */
package ru.mw.fragments.replenishment.presenter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

import app.di2.Bindable;
import app.marker2.RuntimeMarkerB;
import app.model.image.BankItem;
import app.model.image.EmptyItem;
import app.model.image.ImageInfo;
import app.model.image.ImagePair;
import app.model.image.ItemWithImages;

import jalremex.AuthorizedPresenter;

import bankapi.BankReplenishApi;

import ru.mw.fragments.replenishment.model.IxmeLorModel;
import ru.mw.fragments.replenishment.view.IxmeLorView;
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@RuntimeMarkerB
public class IxmeLorPresenter extends AuthorizedPresenter<IxmeLorView> {

    /**
     * Null until the first list arrives; an empty list also counts as not loaded.
     */
    private List<BankItem> items;
    private IxmeLorModel model = new IxmeLorModel(
            new NetworkClientFactory().createStaticService().create(BankReplenishApi.class));

    @Bindable
    public IxmeLorPresenter() {

    }

    /**
     * Returns the URL of the image with the smallest ratio at or above the device's density
     * suffix, or an empty string when there are no images. For example, with images at 1x and 2x,
     * a 1.5x suffix picks the 2x image and a 3x suffix reaches the sentinel entry, which also
     * gives 2x. Images with the same ratio overwrite each other, and the last one wins.
     */
    private String pickLimitLabel(List<ImageInfo> images) {
        if (images == null || images.isEmpty()) {
            return "";
        }
        String densitySuffix = Utils.getDensityBucketSuffix(AppHolder.getApplication());

        // Ratio keys compare numerically after "x" is stripped, so "1.5x" sorts below "2x".
        TreeMap<String, ImageInfo> ratios = new TreeMap<>(new Comparator<String>() {
            private Double parseRatio(String ratio) {
                return Double.parseDouble(ratio.replace("x", ""));
            }

            @Override
            public int compare(String r1, String r2) {
                return Double.compare(parseRatio(r1), parseRatio(r2));
            }
        });
        for (ImageInfo imageInfo : images) {
            ratios.put(imageInfo.getRatio(), imageInfo);
        }
        // Densities above every known ratio fall back to the largest image
        ratios.put("2147483647x", ratios.lastEntry().getValue());
        ImageInfo pickedEntry = ratios.ceilingEntry(densitySuffix).getValue();
        return pickedEntry.getUrl();
    }

    /**
     * Ten EmptyItem rows fill the list while a fetch runs; the fragment's adapter draws them with
     * a placeholder layout.
     */
    private ArrayList<BankItem> createPlaceholders() {
        ArrayList<BankItem> emptyItems = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            emptyItems.add(new EmptyItem());
        }
        return emptyItems;
    }

    /**
     * Keeps the order of the fetched list and turns each entry into one ImagePair.
     */
    private Observable<ArrayList<BankItem>> mapToItems(List<ItemWithImages> itemWithImages) {
        ArrayList<BankItem> bankItems = new ArrayList<>();
        for (ItemWithImages item : itemWithImages) {
            bankItems.add(new ImagePair(item.getTitle(), pickLimitLabel(item.getImages())));
        }
        return Observable.just(bankItems);
    }

    private void showItems(ArrayList<BankItem> bankItems) {
        items = bankItems;
        mView.showBanks(items);
    }

    @Override
    public void bindView(IxmeLorView view) {
        super.bindView(view);
        loadItems();
    }

    public void refreshIfEmpty() {
        if (items == null || items.isEmpty()) {
            loadItems();
        }
    }

    /**
     * Cached items are shown without a network call. Otherwise placeholders go up and a refresh
     * starts, and the result replaces them through the subscription made in onFirstViewBound.
     */
    public void loadItems() {
        if (items != null && !items.isEmpty()) {
            mView.showBanks(items);
        } else {
            mView.showBanks(createPlaceholders());
            model.refresh();
        }
    }

    @Override
    protected void onFirstViewBound() {
        super.onFirstViewBound();
        // showItems both caches and displays the list, so a later loadItems shows it again without
        // fetching.
        addSubscription(model.getProviders().flatMap(this::mapToItems)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showItems));

        // Errors arrive here while the provider stream keeps running, so a later refresh can still
        // deliver a list.
        addSubscription(model.getErrors()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showError));
    }

    private void showError(Throwable e) {
        mView.showError(e);
    }
}
