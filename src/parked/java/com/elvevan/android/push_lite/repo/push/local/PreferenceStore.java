package com.elvevan.android.push_lite.repo.push.local;

import androidx.annotation.j0_2;
import androidx.annotation.k0_2;
import androidx.annotation.t0_2;

import com.elvevan.android.push_lite.repo.push.remote.model.DeviceAddress;

import java.util.Set;

@t0_2(t0_2.a_2.LIBRARY_GROUP)
public interface PreferenceStore {


  String getLocalPushToken();
  void setLocalPushToken(String pushToken);

  boolean isPushReceived(@k0_2 String serverMessageId);
  void markPushReceived(@k0_2 String serverMessageId);
  boolean isTechnicalPushReceived(@k0_2 String serverMessageId);
  void markTechnicalPushReceived(@k0_2 String serverMessageId);

  void addUnreadMessageIds(Set<String> messageIds);
  @k0_2
  Set<String> getUnreadMessageIds();
  void removeUnreadMessages();

  void addReceivedMessageIds(Set<String> messageIds);
  @k0_2
  Set<String> getReceivedMessageIds();
  void removeReceivedMessages();

  void addSessionKey(@k0_2 String sessionKey);
  boolean containsSessionKey(@k0_2 String sessionKey);

  String getLibVersion();
  void setLibVersion(String libVersion);

  DeviceAddress getDeviceAddress();
  void setDeviceAddress(@j0_2 DeviceAddress deviceAddress);

  void setDeviceUuid(String deviceUid);
  String getDeviceUuid();

  /**
   * Sync tokens are kept per device UUID, so changing the UUID hides the token saved under the old
   * one.
   */
  String getSyncToken(String deviceUuid);
  void setSyncToken(String syncToken, String deviceUuid);

  String getPublicKey();
  void setPublicKey(String publicKey);

}
