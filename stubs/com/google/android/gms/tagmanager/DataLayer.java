// Stand-in for com.google.android.gms.tagmanager.DataLayer (Google Tag Manager, not served by the
// registry): the key/value store that events are pushed into. No tags fire here; the pushed
// values are kept, as the real data layer keeps them.
package com.google.android.gms.tagmanager;

import java.util.HashMap;
import java.util.Map;

public class DataLayer {

    public static final String EVENT_KEY = "event";

    private final Map<String, Object> values = new HashMap<>();

    DataLayer() {
    }

    /** A map of alternating keys and values: mapOf("a", 1, "b", 2). */
    public static Map<String, Object> mapOf(Object... objects) {
        if (objects.length % 2 != 0) {
            throw new IllegalArgumentException("expected an even number of arguments");
        }
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < objects.length; i += 2) {
            if (!(objects[i] instanceof String)) {
                throw new IllegalArgumentException("key is not a string: " + objects[i]);
            }
            map.put((String) objects[i], objects[i + 1]);
        }
        return map;
    }

    public synchronized void push(Map<String, Object> update) {
        values.putAll(update);
    }

    public synchronized void pushEvent(String eventName, Map<String, Object> update) {
        Map<String, Object> event = new HashMap<>(update);
        event.put(EVENT_KEY, eventName);
        push(event);
    }

    public synchronized Object get(String key) {
        return values.get(key);
    }
}
