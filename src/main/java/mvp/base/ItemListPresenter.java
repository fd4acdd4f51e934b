/*
 * Adds a title and an append-only list of Money2 items to the base presenter.
 */
package mvp.base;

import java.util.ArrayList;

import ru.mw.moneyutils.Money2;

public class ItemListPresenter<V extends Refreshable> extends BasePresenter<V> {

    private final ArrayList<Money2> items = new ArrayList<>();
    private String title;

    public ItemListPresenter(V model) {
        super(model);
    }

    public ItemListPresenter() {
    }

    public void addItem(Money2 dullItem) {
        items.add(dullItem);
    }

    /**
     * Returns the live list, so a caller's changes alter the presenter's own items.
     */
    public ArrayList<Money2> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
