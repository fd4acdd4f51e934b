/*
 * Keeps an id-to-object map and an id counter in one RetainedState object that a host hands back
 * after recreation. restore must run before any other method, since they all read that state. Only
 * the counter is written to a Bundle, so a store rebuilt from a Bundle alone starts with no cached
 * objects.
 */
package jalremex;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class RetainedInstanceStore {
    public static final String NEXT_PRESENTER_ID_KEY = "next-presenter-id";
    private RetainedState state;

    public void restore(Bundle savedInstanceState, Object state) {
        // Without a retained state, start a fresh one from the saved id counter
        if (state == null) {
            long presenterId = 0;
            if (savedInstanceState != null) {
                presenterId = savedInstanceState.getLong(NEXT_PRESENTER_ID_KEY);
            }
            this.state = new RetainedState(presenterId);
        } else {
            this.state = (RetainedState) state;
        }
    }

    public long nextPresenterId() {
        // getAndIncrement returns the value before the increment, so ids start at the restored
        // counter: starting from 0, successive calls give 0, 1, 2.
        return state.nextId.getAndIncrement();
    }

    public final <C> C getInstance(long id) {
        return (C) state.instances.get(id);
    }

    public Object getState() {
        return state;
    }

    public void saveState(Bundle outState) {
        outState.putLong(NEXT_PRESENTER_ID_KEY, state.nextId.get());
    }

    public void putInstance(long id, Object instance) {
        state.instances.put(id, instance);
    }

    private static class RetainedState {
        private Map<Long, Object> instances = new HashMap<>();
        private AtomicLong nextId;

        public RetainedState(long nextPresenterId) {
            nextId = new AtomicLong(nextPresenterId);
        }
    }
}
