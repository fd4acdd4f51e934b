/*
 * Keeps a set of message IDs as one semicolon-joined string in SharedPreferences, under the key
 * each subclass passes in. Reads split that string and drop empty pieces, so a missing or empty
 * value gives an empty set. Writes join the set and commit with apply().
 */
package com.elvevan.android.push_lite.repo.push.local.messages;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MessagesStorage {

    private static final String SEPARATOR = ";";
    private final String type;
    private final SharedPreferences sharedPreferences;

    MessagesStorage(final SharedPreferences sharedPreferences, final String type) {
        this.sharedPreferences = sharedPreferences;
        this.type = type;
    }

    private Set<String> getStringSet(final String key) {
        final String[] pieces;
        // An ID containing the separator would come back as several entries on the next read.
        pieces = sharedPreferences.getString(key, "").split(SEPARATOR);
        final Set<String> set = new HashSet<>(pieces.length);
        for (String value : pieces) {
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            set.add(value);
        }
        return set;
    }

    private void putStringSet(final String key, final Set<String> strings) {
        sharedPreferences.edit().putString(key, TextUtils.join(SEPARATOR, strings)).apply();
    }

    /**
     * Modifies the caller's set: the stored IDs are added to it and the union is written back,
     * e.g. stored {a} plus passed {b} leaves {a, b} in both.
     */
    public void addMessageIds(final Set<String> messageIds) {
        if (sharedPreferences.contains(type)) {
            final Set<String> cumulative = getStringSet(type);
            if (cumulative.size() != 0) {
                messageIds.addAll(cumulative);
            }
        }
        putStringSet(type, messageIds);
    }

    public void clearMessageIds() {
        putStringSet(type, Collections.<String>emptySet());
    }

    public Set<String> getMessageIds() {
        return getStringSet(type);
    }

}
