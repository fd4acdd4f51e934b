/*
 * Row model for a blank spacer row of a given height.
 */
package ru.mw.history.adapter.details.historyDetailsItems;

public class SpaceItem implements DetailsItem {

    /**
     * Height in dp; HistoryDetailsWhiteViewHolder converts it to pixels when binding.
     */
    private final int height;

    public SpaceItem(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
