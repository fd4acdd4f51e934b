/*
 * Process-wide, in-memory store of session keys, with a capacity of SESSION_KEY_CACHE_SIZE. The
 * holder class creates the single instance the first time getInstance touches it. add and contains
 * both synchronize on that instance, so callers on different threads work on one list.
 */
package com.elvevan.android.push_lite.repo.push.local;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.elvevan.android.push_lite.utils.SizedLinkedList;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
final class SessionKeyCache {

  private static class SessionKeyCacheHolder {

    private static final SessionKeyCache INSTANCE = new SessionKeyCache();
  }

  static SessionKeyCache getInstance() {
    return SessionKeyCacheHolder.INSTANCE;
  }

  /**
   * The number of session keys storing locally.
   */
  private static final int SESSION_KEY_CACHE_SIZE = 100;

  private final SizedLinkedList<String> sessionKeyCache;

  private SessionKeyCache() {
    this.sessionKeyCache = new SizedLinkedList<>(SESSION_KEY_CACHE_SIZE);
  }

  synchronized boolean add(@NonNull final String sessionKey) {
    // A null key is rejected with false and never reaches the list.
    return null != sessionKey && sessionKeyCache.add(sessionKey);
  }

  synchronized boolean contains(@NonNull final String sessionKey) {
    return null != sessionKey && sessionKeyCache.contains(sessionKey);
  }
}
