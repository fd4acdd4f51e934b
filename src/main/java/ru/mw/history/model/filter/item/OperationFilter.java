/*
 * Selectable history filter for one operation kind, identified by an id string and shown with a
 * title. The id serves as the filter id, the diff id and the key for isMatch.
 */
package ru.mw.history.model.filter.item;

import ru.mw.history.model.filter.item.base.HistoryFilterItem;

public class OperationFilter implements HistoryFilterItem<OperationFilter> {

    private String mId;
    private String mTitle;
    private boolean isSelected;

    public OperationFilter(String id, String title) {
        mId = id;
        mTitle = title;
    }

    @Override
    public OperationFilter doClone() {
        // The copy carries the id, the title and the selection flag.
        OperationFilter copy = new OperationFilter(mId, mTitle);
        copy.select(isSelected());
        return copy;
    }

    @Override
    public String getDiffId() {
        return mId;
    }

    @Override
    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public boolean isMatch(String id) {
        // Unlike CardFilter, a null id never matches, even against null.
        return mId != null && mId.equals(id);
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void select(boolean enable) {
        isSelected = enable;
    }

    /**
     * Selection takes part in equality and in hashCode, so selecting a filter changes both; two
     * filters with the same id and title but different selection are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;

        OperationFilter that = (OperationFilter) o;

        if (isSelected != that.isSelected) return false;
        if (mId != null ? !mId.equals(that.mId) : that.mId != null)
            return false;
        return mTitle != null ? mTitle.equals(that.mTitle) : that.mTitle == null;
    }

    @Override
    public int hashCode() {
        int result = mId != null ? mId.hashCode() : 0;
        result = 31 * result + (mTitle != null ? mTitle.hashCode() : 0);
        result = 31 * result + (isSelected ? 1 : 0);
        return result;
    }
}
