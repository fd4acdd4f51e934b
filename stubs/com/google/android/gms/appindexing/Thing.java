// Stand-in for Play services' App Indexing Thing (see AppIndex): the indexed item's properties.
package com.google.android.gms.appindexing;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public final class Thing {
    private final Map<String, String> properties;

    private Thing(Map<String, String> properties) {
        this.properties = properties;
    }

    public static class Builder {
        private final Map<String, String> properties = new HashMap<>();

        public Builder put(String key, String value) {
            properties.put(key, value);
            return this;
        }

        public Builder setName(String name) {
            return put("name", name);
        }

        public Builder setId(String id) {
            return put("id", id);
        }

        public Builder setUrl(Uri url) {
            return put("url", String.valueOf(url));
        }

        public Builder setDescription(String description) {
            return put("description", description);
        }

        public Thing build() {
            return new Thing(properties);
        }
    }
}
