package ru.mw.sinaprender.ui.viewholder.matcher;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import ru.mw.sinaprender.entity.FieldData;
import ru.mw.sinaprender.ui.viewholder.FieldViewHolder;
import ru.mw.utils.Utils;

/**
 * FieldViewHolders matching engine
 * Keeps registered layouters, assigns each an id, finds the id matching given field data
 * and creates a {@link FieldViewHolder} with the layouter of that id
 */
public class ViewHolderMatcher {

    private ArrayList<FieldLayouter> layouters = new ArrayList<FieldLayouter>();
    /**
     * Ids start at 1 and are never reused within one instance. -1 means no layouter.
     */
    HashMap<FieldLayouter, Integer> ids = new HashMap<>();
    private int nextId = 0;

    /**
     * Registering a known layouter keeps its first id.
     */
    final void register(FieldLayouter layouter) {
        if (!ids.keySet().contains(layouter)) {
            nextId += 1;
            ids.put(layouter, nextId);
        }
    }

    private int idOf(FieldLayouter layouter) {
        Integer id = ids.get(layouter);
        return id != null ? id : -1;
    }

    public ViewHolderMatcher add(FieldLayouter layouter) {

        register(layouter);

        if (!layouters.contains(layouter)) {
            layouters.add(layouter);
        }

        return this;
    }

    public ViewHolderMatcher applyTo(ArrayList<FieldLayouter> list) {

        Utils.forEach(list, new Utils.Apply<FieldLayouter>() {

            @Override
            public void apply(Iterator<FieldLayouter> iterator, FieldLayouter layouter) {
                register(layouter);
            }
        });


        // Layouters from list get ids but are not added to this matcher, so match never returns
        // them. Unless list already holds all of this matcher's layouters, all of them are
        // prepended, even ones already present.
        if (!list.containsAll(layouters)) {
            list.addAll(0, layouters);
        }

        return this;
    }

    /**
     * Puts the layouter ahead of all others, so it takes precedence in match.
     */
    public ViewHolderMatcher addFirst(FieldLayouter layouter) {

        register(layouter);

        if (!layouters.contains(layouter)) {
            layouters.add(0, layouter);
        }

        return this;
    }

    public int match(FieldData data) {

        // The first matching layouter wins, so list order decides precedence.
        for (int i = 0; i < layouters.size(); i++) {
            FieldLayouter layouter = layouters.get(i);

            if (layouter.matches(data)) {
                return idOf(layouter);
            }
        }

        return -1;
    }

    /**
     * Find layouter for given id assigned as return value of
     * {@link #match(FieldData)} method and create its view holder
     *
     * @param layouterId assigned value return by {@link #match(FieldData)}
     * @param parent     the {@link ViewGroup} passed to the layouter
     * @return created view holder or null if no layouter has this id
     */
    public FieldViewHolder createViewHolder(final int layouterId, ViewGroup parent) {

        // -1 is what match returns when nothing matched.
        if (layouterId == -1) return null;

        FieldLayouter layouter = Utils.findFirst(layouters, new Utils.Matcher<FieldLayouter>() {

            @Override
            public boolean matches(FieldLayouter value) {
                // Compared with equals on the boxed value, since the map holds Integer objects.
                return ((Integer) layouterId).equals(ids.get(value));
            }

        }, null).getValue();

        if (layouter != null) {
            return layouter.createViewHolder(parent);
        } else {
            return null;
        }
    }
}
