// Stand-in for Play services' App Indexing Action (see AppIndex): a type and the thing it is about.
package com.google.android.gms.appindexing;

public final class Action {
    private final String type;
    private final Thing object;

    private Action(String type, Thing object) {
        this.type = type;
        this.object = object;
    }

    public static class Builder {
        private final String type;
        private Thing object;

        public Builder(String type) {
            this.type = type;
        }

        public Builder setObject(Thing object) {
            this.object = object;
            return this;
        }

        public Action build() {
            return new Action(type, object);
        }
    }
}
