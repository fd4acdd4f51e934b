/*
 * Keeps a process-wide list of one-off mocks, matched against URLs by whether the URL contains the
 * mock's code. The debug receiver adds or clears entries. pollMatching takes out the first match,
 * in insertion order, and hasMatching only checks for one. The shared instance is created on the
 * first getInstance call and is kept in a public static field.
 */
package ru.mw.deleteme;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MockQueue {

    public static MockQueue instance = null;


    public static MockQueue getInstance() {
        if (instance == null) {
            instance = new MockQueue();
        }
        return instance;
    }

    private List<OneOffMock> items = new ArrayList<>();

    /**
     * Returns null for a null or empty url or an empty list. Otherwise it removes and returns the
     * first mock whose code occurs in url; for example, code "pay" matches ".../payment".
     * Returning right after remove ends the iteration.
     */
    public OneOffMock pollMatching(String url) {
        if (TextUtils.isEmpty(url) || items == null || items.isEmpty()) {
            return null;
        }

        for (OneOffMock mock : items) {
            if (url.contains(mock.getCode())) {
                items.remove(mock);
                return mock;
            }
        }

        return null;
    }


    /**
     * Uses the same matching as pollMatching without removing anything. If the list does not
     * change in between, a true result here means pollMatching will return a mock.
     */
    public boolean hasMatching(String url) {
        if (TextUtils.isEmpty(url) || items == null || items.isEmpty()) {
            return false;
        }

        for (OneOffMock mock : items) {
            if (url.contains(mock.getCode())) {
                return true;
            }
        }

        return false;
    }


    public void add(OneOffMock mock) {
        items.add(mock);
    }

    public void clear() {
        items.clear();
    }


    public static class OneOffMock {
        private String code;

        /**
         * The count is only stored and returned; nothing in this class changes it.
         */
        public Integer getCount() {
            return count;
        }

        private Integer count;

        private String body;

        private String message;

        public OneOffMock(String code, Integer count, String body, String message) {
            this.code = code;
            this.count = count;
            this.body = body;
            this.message = message;
        }

        public String getBody() {
            return body;
        }

        public String getMessage() {
            return message;
        }

        public String getCode() {
            return code;
        }
    }
}
