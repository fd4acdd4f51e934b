/*
 * Contract for locally stored push state: the push token, duplicate checks for normal and
 * technical push ids, sets of unread and received message ids, session keys, library version,
 * device address, device UUID, sync tokens and the public key. Each value has a paired setter and
 * getter. For push ids, isPushReceived and isTechnicalPushReceived answer whether the matching
 * mark method has recorded that id.
 */
package com.elvevan.android.push_lite.repo.push.local;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.elvevan.android.push_lite.repo.push.remote.model.DeviceAddress;

import java.util.Set;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface PreferenceStore {


  String getLocalPushToken();
  void setLocalPushToken(String pushToken);

  boolean isPushReceived(@NonNull String serverMessageId);
  void markPushReceived(@NonNull String serverMessageId);
  boolean isTechnicalPushReceived(@NonNull String serverMessageId);
  void markTechnicalPushReceived(@NonNull String serverMessageId);

  void addUnreadMessageIds(Set<String> messageIds);
  @NonNull
  Set<String> getUnreadMessageIds();
  void removeUnreadMessages();

  void addReceivedMessageIds(Set<String> messageIds);
  @NonNull
  Set<String> getReceivedMessageIds();
  void removeReceivedMessages();

  void addSessionKey(@NonNull String sessionKey);
  boolean containsSessionKey(@NonNull String sessionKey);

  String getLibVersion();
  void setLibVersion(String libVersion);

  DeviceAddress getDeviceAddress();
  void setDeviceAddress(@Nullable DeviceAddress deviceAddress);

  void setDeviceUuid(String deviceUid);
  String getDeviceUuid();

  /**
   * Sync tokens are stored per device UUID, so a read must pass the same UUID that was used when
   * the token was set.
   */
  String getSyncToken(String deviceUuid);
  void setSyncToken(String syncToken, String deviceUuid);

  String getPublicKey();
  void setPublicKey(String publicKey);

}
