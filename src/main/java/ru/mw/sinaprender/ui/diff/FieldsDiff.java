/*
 * Value object holding a list of FieldData, a DiffUtil.DiffResult describing changes between
 * lists, and two ids. The ids arrive as primitives and are stored boxed, so they are never null.
 * getFromId unboxes its id, while getToId returns the boxed Long.
 */
package ru.mw.sinaprender.ui.diff;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;

import ru.mw.sinaprender.entity.FieldData;

public class FieldsDiff {
    private ArrayList<FieldData> items;
    private DiffUtil.DiffResult result;
    private Long fromId;
    private Long toId;

    public FieldsDiff(ArrayList<FieldData> items, DiffUtil.DiffResult result, long fromId, long toId) {
        this.items = items;
        this.result = result;
        this.fromId = fromId;
        this.toId = toId;
    }

    public ArrayList<FieldData> getItems() {
        return items;
    }

    public DiffUtil.DiffResult getResult() {
        return result;
    }

    public long getFromId() {
        return fromId;
    }

    public Long getToId() {
        return toId;
    }
}
