/*
 * Persists push client state in one private SharedPreferences file: registration token, library
 * version, device address, device UUID, public key, per-UUID sync tokens, and sets of push message
 * ids kept by storage helpers that share that file. Some values are also held in fields once they
 * are read or written. Session keys are not written to preferences. They go to the process-wide
 * SessionKeyCache, so every instance sees the same keys, and the keys are lost when the process
 * ends.
 */
package com.elvevan.android.push_lite.repo.push.local;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.elvevan.android.push_lite.logger.Logger;
import com.elvevan.android.push_lite.repo.config.Configuration;
import com.elvevan.android.push_lite.repo.push.local.messages.MessageStatus;
import com.elvevan.android.push_lite.repo.push.local.messages.MessagesStorage;
import com.elvevan.android.push_lite.repo.push.local.messages.ReceivedMessagesStorage;
import com.elvevan.android.push_lite.repo.push.local.messages.ReceivedPushStorage;
import com.elvevan.android.push_lite.repo.push.local.messages.TechnicalMessageStorage;
import com.elvevan.android.push_lite.repo.push.local.messages.UnreadMessagesStorage;
import com.elvevan.android.push_lite.repo.push.remote.model.DeviceAddress;
import com.elvevan.android.push_lite.utils.DeviceUidGenerator;

import java.util.HashSet;
import java.util.Set;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class LitePreferenceStore implements PreferenceStore {

  private static final String PREFERENCE_REGISTRATION_ID = "pref.registration.id";
  private static final String PREFERENCE_DEVICE_ADDRESS = "pref.device.address";
  private static final String PREFERENCE_LIB_VERSION = "pref.lib.version";
  private static final String PREFERENCE_DEVICE_UUID = "pref.device.uuid";
  private static final String PREFERENCE_PUBLIC_KEY = "pref.public.key";

  /**
   * Protected, so subclasses can work with the same preferences file.
   */
  protected final SharedPreferences sharedPreferences;
  private final ReceivedPushStorage receivedPushStorage;
  private final ReceivedMessagesStorage receivedMessagesStorage;
  private final UnreadMessagesStorage unreadMessagesStorage;
  private final TechnicalMessageStorage technicalMessageStorage;
  private final DeviceUidGenerator deviceUidGenerator;
  private final SessionKeyCache sessionKeyCache;

  /**
   * In-memory copies of stored values; setters that write with commit update them only after the
   * write succeeds.
   */
  private String currentRegistrationId;
  private DeviceAddress deviceAddress;
  private String libVersion;
  private String publicKey;

  public LitePreferenceStore(@Nullable final Context context, final Configuration config) {
    this.sharedPreferences = context
      .getSharedPreferences("com.mfms.android.push_lite.repo.push.local.PreferencesStore", Context.MODE_PRIVATE);
    // Null unless the configuration asks for the default device UID; without it, getDeviceUuid
    // never generates a UUID and returns only a stored one.
    this.deviceUidGenerator = config.isUsingDefaultDeviceUID() ? new DeviceUidGenerator(context) : null;
    // The four message storages share this preferences file with the keys declared above.
    this.unreadMessagesStorage = new UnreadMessagesStorage(this.sharedPreferences);
    this.receivedMessagesStorage = new ReceivedMessagesStorage(this.sharedPreferences);
    this.receivedPushStorage = new ReceivedPushStorage(this.sharedPreferences);
    this.technicalMessageStorage = new TechnicalMessageStorage(this.sharedPreferences);
    // The shared singleton, so keys added through any store instance are visible to all of them.
    this.sessionKeyCache = SessionKeyCache.getInstance();
  }

  @Override
  public boolean isPushReceived(@NonNull final String messageId) {
    // A null id counts as already received, so a caller that skips pushes it has seen drops it
    // rather than processing it.
    if (null == messageId) {
      return true;
    }
    return receivedPushStorage.getMessageIds().contains(messageId);
  }

  @Override
  public void markPushReceived(@NonNull final String messageId) {
    if (null == messageId) {
      return;
    }
    // Wrapped in a one-element set because the storage adds ids as whole sets.
    Set<String> newestMessages = new HashSet<>(1);
    newestMessages.add(messageId);
    receivedPushStorage.addMessageIds(newestMessages);
  }

  @Override
  public boolean isTechnicalPushReceived(@NonNull final String messageId) {
    // Same null rule as isPushReceived, but ids live in the separate technical storage, so an id
    // marked here is not reported by isPushReceived.
    if (null == messageId) {
      return true;
    }
    return technicalMessageStorage.getMessageIds().contains(messageId);
  }

  @Override
  public void markTechnicalPushReceived(@NonNull final String messageId) {
    if (null == messageId) {
      return;
    }
    Set<String> newestMessages = new HashSet<>(1);
    newestMessages.add(messageId);
    technicalMessageStorage.addMessageIds(newestMessages);
  }

  /**
   * UNREAD and RECEIVED each map to their own storage; any other status yields null, which the
   * callers below treat as nothing to add, read or clear.
   */
  private MessagesStorage getMessageStorage(@Nullable MessageStatus messageStatus) {
    switch (messageStatus) {
      case UNREAD:
        return unreadMessagesStorage;
      case RECEIVED:
        return receivedMessagesStorage;
      default:
        return null;
    }
  }

  @Override
  public void addUnreadMessageIds(Set<String> messageIds) {
    MessagesStorage messageStorage = getMessageStorage(MessageStatus.UNREAD);
    if (null != messageStorage) {
      messageStorage.addMessageIds(messageIds);
    }
  }

  @Override
  @NonNull
  public Set<String> getUnreadMessageIds() {
    MessagesStorage messageStorage = getMessageStorage(MessageStatus.UNREAD);
    return null == messageStorage ? null : messageStorage.getMessageIds();
  }

  @Override
  public void removeUnreadMessages() {
    MessagesStorage messageStorage = getMessageStorage(MessageStatus.UNREAD);
    if (null != messageStorage) {
      messageStorage.clearMessageIds();
    }
  }

  @Override
  public void addReceivedMessageIds(Set<String> messageIds) {
    MessagesStorage messageStorage = getMessageStorage(MessageStatus.RECEIVED);
    if (null != messageStorage) {
      messageStorage.addMessageIds(messageIds);
    }
  }

  @Override
  @NonNull
  public Set<String> getReceivedMessageIds() {
    MessagesStorage messageStorage = getMessageStorage(MessageStatus.RECEIVED);
    return null == messageStorage ? null : messageStorage.getMessageIds();
  }

  @Override
  public void removeReceivedMessages() {
    MessagesStorage messageStorage = getMessageStorage(MessageStatus.RECEIVED);
    if (null != messageStorage) {
      messageStorage.clearMessageIds();
    }
  }

  @Override
  public void addSessionKey(@NonNull final String sessionKey) {
    // Goes only to the in-memory cache, not to preferences, so the key does not survive a restart.
    sessionKeyCache.add(sessionKey);
  }

  @Override
  public boolean containsSessionKey(@NonNull final String sessionKey) {
    return sessionKeyCache.contains(sessionKey);
  }

  @Override
  public String getLocalPushToken() {
    // The returned value is read from preferences on every call.
    if (this.currentRegistrationId == null) {
      this.currentRegistrationId = sharedPreferences.getString(PREFERENCE_REGISTRATION_ID, null);
    }

    return sharedPreferences.getString(PREFERENCE_REGISTRATION_ID, null);
  }

  @Override
  public void setLocalPushToken(String registrationId) {
    // commit writes synchronously and reports success; the field and log change only when the
    // write succeeded, so a failed write keeps the previous value.
    if (sharedPreferences.edit().putString(PREFERENCE_REGISTRATION_ID, registrationId).commit()) {
      this.currentRegistrationId = registrationId;
      Logger.d("Save device push address %s", registrationId);
    }
  }

  @Override
  public String getLibVersion() {
    // Like the push token, the returned value is always a fresh preferences read.
    if (this.libVersion == null) {
      this.libVersion = sharedPreferences.getString(PREFERENCE_LIB_VERSION, null);
    }

    return sharedPreferences.getString(PREFERENCE_LIB_VERSION, null);
  }

  @Override
  public void setLibVersion(String libVersion) {
    if (sharedPreferences.edit().putString(PREFERENCE_LIB_VERSION, libVersion).commit()) {
      this.libVersion = libVersion;
      Logger.d("Save lib version %s", libVersion);
    }
  }

  @Override
  public DeviceAddress getDeviceAddress() {
    // The DeviceAddress is built from the stored string once and then reused until
    // setDeviceAddress replaces it; while the key is missing the result is null and the next call
    // tries again.
    if (null == deviceAddress) {
      final String address = sharedPreferences.getString(PREFERENCE_DEVICE_ADDRESS, null);
      if (null != address) {
        deviceAddress = new DeviceAddress(address);
      }
    }
    return deviceAddress;
  }

  @Override
  public void setDeviceAddress(@Nullable final DeviceAddress deviceAddress) {
    // The field changes at once while apply writes in the background, so a read right after this
    // call already sees the new address.
    this.deviceAddress = deviceAddress;
    sharedPreferences.edit().putString(PREFERENCE_DEVICE_ADDRESS, deviceAddress.deviceAddress).apply();
    Logger.d("Save device address: %s", deviceAddress.deviceAddress);
  }

  @Override
  public String getDeviceUuid() {
    // A stored value wins. The generator runs only when nothing is stored, and its result is
    // persisted so later calls return the same UUID. With nothing stored and no generator, the
    // result is null.
    String deviceUid = sharedPreferences.getString(PREFERENCE_DEVICE_UUID, null);
    if (null == deviceUid && null != deviceUidGenerator) {
      deviceUid = deviceUidGenerator.getDeviceUid();
      sharedPreferences.edit().putString(PREFERENCE_DEVICE_UUID, deviceUid).apply();
      Logger.d("Generated deviceUid : %s", deviceUid);
    }
    return deviceUid;
  }

  @Override
  public void setDeviceUuid(final String deviceUid) {
    Logger.d("Manually set deviceUid : %s", deviceUid);
    // Replaces any generated UUID; sync tokens saved under the old UUID stay in the file under
    // their old key.
    sharedPreferences.edit().putString(PREFERENCE_DEVICE_UUID, deviceUid).apply();
  }

  private static final String PREFERENCE_SYNC_TOKEN = "com.pushserver.android.syncToken";

  public String getSyncToken(String deviceUuid) {
    // The key is the sync-token constant with the UUID appended, or nothing appended for a null
    // UUID, so each UUID has its own token; a missing entry returns the four-letter string "null",
    // not a Java null.
    String syncToken = sharedPreferences.getString(
        PREFERENCE_SYNC_TOKEN + (null == deviceUuid ? "" : deviceUuid), "null");
    return syncToken;
  }

  public void setSyncToken(String syncToken, String deviceUuid) {
    // A null token is stored as the string "null", so getSyncToken returns the same value for a
    // token cleared this way as for one never set.
    sharedPreferences.edit().putString(PREFERENCE_SYNC_TOKEN +
        (null == deviceUuid ? "" : deviceUuid),
      null == syncToken ? "null" : syncToken).apply();
  }

  @Override
  public String getPublicKey() {
    // Only a non-null stored key is cached; while none is stored, every call rereads preferences.
    if (this.publicKey == null) {
      String publicKey = sharedPreferences.getString(PREFERENCE_PUBLIC_KEY, null);
      if(publicKey != null) {
        this.publicKey = publicKey;
      }
    }

    return this.publicKey;
  }

  @Override
  public void setPublicKey(String publicKey) {
    // The field updates immediately and apply persists in the background, so getPublicKey returns
    // this value even before the write finishes.
    this.publicKey = publicKey;
    sharedPreferences.edit().putString(PREFERENCE_PUBLIC_KEY, publicKey).apply();
  }

}
