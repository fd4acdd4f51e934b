package datasource;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;

import ru.mw.sinaprender.entity.FormField;

/**
 * One rendered state of a payment form: the visible fields, the diff from the previous state, the
 * provider (screen) it belongs to and its number, which grows with every state.
 */
public class ItemDataSource {
    private final ArrayList<FormField> items;
    private final DiffUtil.DiffResult diffResult;
    private final Long screenId;
    private final Long id;

    public ItemDataSource(ArrayList<FormField> items, DiffUtil.DiffResult diffResult, Long screenId, long id) {
        this.items = items;
        this.diffResult = diffResult;
        this.screenId = screenId;
        this.id = id;
    }

    public ArrayList<FormField> getItems() {
        return items;
    }

    public DiffUtil.DiffResult getDiffResult() {
        return diffResult;
    }

    public Long getScreenId() {
        return screenId;
    }

    public Long getId() {
        return id;
    }
}
