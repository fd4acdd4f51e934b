/*
 * Keeps an ordered list of field matchers and an integer id for each, used to turn a form field
 * into a view type and a view type back into a holder. getIdFor walks the list in order, so
 * earlier matchers take precedence and prepend gives a matcher priority. Ids start at 1 and rise
 * by one for each new matcher. The value -1 stands for an unregistered matcher and makes
 * createHolder return null.
 */
package ru.mw.sinaprender.ui.viewholder.matcher;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import ru.mw.sinaprender.entity.FormField;
import ru.mw.sinaprender.ui.viewholder.FieldViewHolder;
import ru.mw.utils.Utils;

public class MatcherList {

    private ArrayList<FieldMatcher>     matchers;
    /**
     * Keyed by the matcher object itself. Registering again keeps the first id.
     */
    private HashMap<FieldMatcher, Integer> ids;
    private int                         nextId;

    public MatcherList() {
        this.matchers = new ArrayList<>();
        this.nextId = 0;
        ids = new HashMap<>();
    }

    private int getId(FieldMatcher matcher) {
        Integer id = ids.get(matcher);
        return id != null ? id.intValue() : -1;
    }

    // Each matcher gets its own id once, used as the view type
    private void registerId(FieldMatcher matcher) {
        if(!ids.keySet().contains(matcher))
            ids.put(matcher, ++nextId);
    }

    public MatcherList append(FieldMatcher matcher) {
        registerId(matcher);
        if(!matchers.contains(matcher)) {
            matchers.add(matcher);
        }
        return this;
    }

    /**
     * Gives an id to every matcher in the target list. Then, if the target lacks any of this
     * list's matchers, it inserts all of this list's matchers at the front of the target so they
     * are tested first. For example, target [C] and this list [A, B] give [A, B, C].
     */
    public MatcherList mergeInto(ArrayList<FieldMatcher> matchers) {
        Utils.forEachUnfiltered(matchers, this::registerEntry);
        if(!matchers.containsAll(this.matchers))
            matchers.addAll(0, this.matchers);
        return this;
    }

    private void registerEntry(Iterator iterator, FieldMatcher matcher) {
        registerId(matcher);
    }

    public MatcherList prepend(FieldMatcher matcher) {
        registerId(matcher);
        if(!matchers.contains(matcher)) {
            matchers.add(0, matcher);
        }
        return this;
    }

    public int getIdFor(FormField field) {
        for(int i = 0; i < matchers.size(); i++) {
            FieldMatcher matcher = matchers.get(i);
            if(matcher.matches(field)) {
                return getId(matcher);
            }
        }
        // Reached when no matcher accepts the field, so every kind of field shown needs a matching
        // matcher.
        throw new RuntimeException("You forgot to add matcher");
    }

    public FieldViewHolder createHolder(int id, ViewGroup parent) {
        if(id == -1)
            return null;
        // Searches only this list for the matcher with this id, so a matcher that has an id but
        // was never added to the list is not found here.
        FieldMatcher matcher = (FieldMatcher) Utils.findFirstOrNull(this.matchers, x -> this.hasId(id, x), null).getValue();
        return matcher != null ? matcher.createViewHolder(parent) : null;
    }

    private boolean hasId(int id, FieldMatcher matcher) {
        // Integer.equals returns false for a missing map entry, so unregistered matchers never
        // match.
        return Integer.valueOf(id).equals(ids.get(matcher));
    }

    public ArrayList<FieldMatcher> getMatchers() {
        return matchers;
    }
}
