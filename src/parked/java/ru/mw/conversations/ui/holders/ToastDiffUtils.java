/*
 * Lets DiffUtil compare two snapshots of notification items in the same way ChatDiffUtils does for
 * chat items. A matching getDiffId means the same notification, and equals decides whether its
 * shown content changed. Both lists are held by reference, not copied.
 */
package ru.mw.conversations.ui.holders;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import ru.mw.conversations.model.NotificationItem;

public class ToastDiffUtils extends DiffUtil.Callback  {
    private List<NotificationItem> oldList;
    private List<NotificationItem> newList;

    public ToastDiffUtils(List<NotificationItem> oldList, List<NotificationItem> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Items count as the same notification whenever their ids are equal, even if the text
        // differs. Text changes are then caught by areContentsTheSame.
        return oldList.get(oldItemPosition).getDiffId().equals(newList.get(newItemPosition).getDiffId());
    }
}
