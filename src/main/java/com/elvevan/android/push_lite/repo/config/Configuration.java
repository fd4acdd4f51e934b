/*
 * Reads the app's manifest meta-data once, in the constructor, and turns it into push settings:
 * logging, a server id-to-URL map with a primary server, the provider UID, device-UID and
 * enrichment flags, the permissions prefix, and push clients keyed by PNS name. Getters return the
 * stored fields unchanged. An inconsistent server list, primary server or Huawei client entry
 * makes construction throw MetaConfigurationException. Subclasses supply only the server prefix
 * for the permissions meta key, and lookups by an unknown server id fall back to the primary
 * server.
 */
package com.elvevan.android.push_lite.repo.config;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.elvevan.android.push_lite.PushClient;
import com.elvevan.android.push_lite.exception.MetaConfigurationException;
import com.elvevan.android.push_lite.fcm.FcmPushClient;
import com.elvevan.android.push_lite.logger.Logger;
import com.elvevan.android.push_lite.utils.CommonUtils;
import com.elvevan.android.push_lite.utils.ProviderUidUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class Configuration {

    /**
     * Removed from the provider UID wherever it appears, e.g. "!STRING!42" becomes "42".
     */
    protected static final String META_STRING_ESCAPE_CHARACTER = "!STRING!";

    private static final String META_LOGS = "com.pushserver.android.logs";
    private static final String META_PROVIDER_UID = "com.pushserver.android.providerUid";
    private static final String META_SERVER_LIST = "com.pushserver.android.serverUrlList";
    private static final String META_SERVER_ID_LIST = "com.pushserver.android.serverIdList";
    private static final String META_APP_PACKAGE_POSTFIX = "com.pushserver.android.appPackagePostfix";
    private static final String META_DEFAULT_DEVICE_UID = "com.pushserver.android.useDefaultDeviceUID";
    private static final String META_PRIMARY_SERVER = "com.pushserver.android.serverPrimaryId";
    private static final String META_ENABLE_MESSAGES_ENRICHMENT = "com.pushserver.android.enableMessagesEnrichment";
    private static final String META_APP_HUAWEI_PUSH_CLIENT = "com.pushserver.android.huaweiPushClient";
    /**
     * Built by calling the abstract getServerPrefix() during superclass construction, before
     * subclass fields are set, so implementations must not rely on subclass state; with prefix
     * pushserver this is com.pushserver.android.permissions.prefix.
     */
    private final String META_PERMISSIONS_PREFIX = (("com." + getServerPrefix()) + ".android.permissions.prefix");

    /**
     * Used as the only entry and as the primary when the manifest gives no server lists.
     */
    private static final String PROD_SERVER_URL = "https://push.example/banks";
    private static final String PROD_SERVER_ID = "3";
    private static final String DEBUG_SERVER_URL = "https://push-test.example/push-test";
    private static final String DEBUG_SERVER_ID = "1";

    private String primaryServerUrl;
    private String primaryServerId;
    private String appPackagePostfix;
    private String providerUid;
    private boolean isUsingDefaultDeviceUID;
    private boolean enableMessagesEnrichment;
    private String permissionsPrefix;

    /**
     * After a successful construction this map holds at least one entry, since initServersList
     * either adds the default or requires the primary id to be present.
     */
    private final Map<String, String> serverList = new HashMap<>();
    /**
     * Keyed by PushClient.getPns(); a later client with the same name replaces an earlier one.
     */
    private final Map<String, PushClient> pushClients = new HashMap<>();

    public abstract String getServerPrefix();

    public Configuration(@Nullable final Context context) {
        final Bundle metaData = CommonUtils.getMetaData(context);

        // Logging is set first so debug output of the later steps follows the meta flag.
        initLogging(metaData);
        initAppPackagePostfix(metaData);
        initServersList(context, metaData);
        // Must run after initAppPackagePostfix, because the generated UID appends that postfix to
        // the package name.
        initProviderUid(context, metaData);
        initIsUsingDefaultDeviceUID(metaData);
        initPermissionsPrefix(context, metaData);
        initMessagesEnrichment(metaData);
        initPushClients(context, metaData);
    }

    private void initLogging(final Bundle metaData) {
        final boolean logs = metaData.getBoolean(META_LOGS, false);
        Logger.setLoggable(logs);
    }

    private void initAppPackagePostfix(final Bundle metaData) {
        appPackagePostfix = metaData.getString(META_APP_PACKAGE_POSTFIX, "");
        Logger.d("AppPackagePostfix = %s", appPackagePostfix);
    }

    private void initIsUsingDefaultDeviceUID(final Bundle metaData) {
        isUsingDefaultDeviceUID = metaData.getBoolean(META_DEFAULT_DEVICE_UID, true);
        Logger.d("Enable default device UID generation = %s", isUsingDefaultDeviceUID);
    }

    private void initMessagesEnrichment(final Bundle metaData) {
        enableMessagesEnrichment = metaData.getBoolean(META_ENABLE_MESSAGES_ENRICHMENT, false);
        Logger.d("EnableMessagesEnrichment = %s", enableMessagesEnrichment);
    }

    private void initPermissionsPrefix(@Nullable final Context context, final Bundle metaData) {
        // Presence is checked, not the result, so a key holding a non-string value gives a null
        // prefix rather than the package name.
        if (metaData.containsKey(META_PERMISSIONS_PREFIX)) {
            permissionsPrefix = metaData.getString(META_PERMISSIONS_PREFIX);
        } else {
            permissionsPrefix = context.getPackageName();
        }
        Logger.d("PermissionsPrefix = %s", permissionsPrefix);
    }

    private void initServersList(@Nullable final Context context, final Bundle metaData) {
        // Both lists are required; with only one present the defaults are used and the other is
        // ignored.
        if (metaData.containsKey(META_SERVER_LIST) && metaData.containsKey(META_SERVER_ID_LIST)) {
            Logger.d("Has servers in meta");
            initServerMapping(context.getResources(), metaData);
            initPrimaryServer(metaData);
        } else {
            Logger.d("Servers list not found");
            Logger.d("User default url for: %s", "release");
            serverList.put(PROD_SERVER_ID, PROD_SERVER_URL);
            primaryServerId = PROD_SERVER_ID;
            primaryServerUrl = PROD_SERVER_URL;
        }
    }

    private void initServerMapping(@NonNull final Resources res, final Bundle metaData) {
        if (res == null) {
            throw new MetaConfigurationException("Resources not found");
        }
        // The meta values are resource ids of string arrays, not the lists themselves.
        final int serverUrlListKey = metaData.getInt(META_SERVER_LIST);
        final int serverIdListKey = metaData.getInt(META_SERVER_ID_LIST);
        final String[] serverUrlList = res.getStringArray(serverUrlListKey);
        final String[] serverIdList = res.getStringArray(serverIdListKey);
        if (serverUrlList.length != serverIdList.length) {
            throw new MetaConfigurationException("Server url list must have the same length as server ids list");
        }

        // Pairs entries by index, e.g. ids {"1","3"} with URLs {a,b} give 1→a and 3→b; a repeated
        // id keeps the last URL.
        for (int i = 0; i < serverUrlList.length; i++) {
            serverList.put(serverIdList[i], serverUrlList[i]);
            Logger.d("Server: [id =  " + serverIdList[i] + ", url =" + serverUrlList[i] + "]");
        }
    }

    private void initPrimaryServer(final Bundle metaData) {
        if (metaData.containsKey(META_PRIMARY_SERVER)) {
            final Object primaryServerValue = metaData.get(META_PRIMARY_SERVER);
            // String.valueOf accepts whatever type the manifest value was parsed as, so an integer
            // 3 matches the string id "3".
            primaryServerId = primaryServerValue != null ? String.valueOf(primaryServerValue) : null;
            // Zero-length arrays leave the map empty, which always ends in the exception below.
            if (serverList.containsKey(primaryServerId)) {
                primaryServerUrl = serverList.get(primaryServerId);
            } else {
                throw new MetaConfigurationException("Primary server not found in " + META_SERVER_ID_LIST);
            }
        } else {
            throw new MetaConfigurationException(META_PRIMARY_SERVER + " must be set, if serverlist is using");
        }
        Logger.d("PrimaryServer: [id = " + primaryServerId + ", url = " + primaryServerUrl + "]");
    }

    private void initProviderUid(final Context context, final Bundle metaData) {
        if (metaData.containsKey(META_PROVIDER_UID)) {
            Logger.d("Has " + META_PROVIDER_UID + " meta");
            String uid = metaData.getString(META_PROVIDER_UID);
            if (uid != null) {
                // getString yields null for a value not stored as a string, and that null UID is
                // kept.
                uid = uid.replace(META_STRING_ESCAPE_CHARACTER, "");
            }
            providerUid = uid;
        } else {
            Logger.d("No " + META_PROVIDER_UID + " meta");
            String packageNameWithPostfix = CommonUtils.getPackageName(context) + appPackagePostfix;
            providerUid = ProviderUidUtils.generateProviderUid(packageNameWithPostfix);
        }
        Logger.d("Server providerUid = %s", providerUid);
    }

    private void initPushClients(@Nullable final Context context, @Nullable final Bundle metaData) {
        // The FCM client is always registered; the Huawei one only when its meta key is present.
        final PushClient fcmPushClient = createFcmPushClient(context);
        pushClients.put(fcmPushClient.getPns(), fcmPushClient);

        final PushClient huaweiPushClient = createHuaweiPushClient(context, metaData);
        if (huaweiPushClient != null) {
            pushClients.put(huaweiPushClient.getPns(), huaweiPushClient);
        }
    }

    private @Nullable PushClient createFcmPushClient(@Nullable final Context context) {
        return new FcmPushClient(context);
    }

    private @NonNull PushClient createHuaweiPushClient(@Nullable final Context context, final Bundle metaData) {
        // Null here means no Huawei client; initPushClients checks for it.
        if (!metaData.containsKey(META_APP_HUAWEI_PUSH_CLIENT)) {
            return null;
        }
        final String pushClientClassName = metaData.getString(META_APP_HUAWEI_PUSH_CLIENT);
        if (pushClientClassName == null) {
           throw new MetaConfigurationException(META_APP_HUAWEI_PUSH_CLIENT + " has empty value");
        }
        final PushClient pushClient = createPushClient(context, pushClientClassName);
        // Reflection failures, already logged by createPushClient, become a configuration error
        // here.
        if (pushClient == null) {
            throw new MetaConfigurationException(META_APP_HUAWEI_PUSH_CLIENT + " can`t cast " + pushClientClassName + " to  PushClient");
        }
        return pushClient;
    }

    private @NonNull PushClient createPushClient(Context context, String pushClientClassName) {
        try {
            // The class needs a public constructor taking a Context; an exception thrown inside it
            // arrives as InvocationTargetException and also leads to null.
            final Class<?> pushClientClass = Class.forName(pushClientClassName);
            return (PushClient) pushClientClass.getConstructor(Context.class)
                    .newInstance(context);
        } catch (java.lang.InstantiationException e) {
            Logger.w(e);
        } catch (InvocationTargetException e) {
            Logger.w(e);
        } catch (NoSuchMethodException e) {
            Logger.w(e);
        } catch (IllegalAccessException e) {
            Logger.w(e);
        } catch (ClassNotFoundException e) {
            Logger.w(e);
        }
        return null;
    }

    public boolean isServerIdValid(@NonNull final String serverId) {
        // Null ids and an empty map both count as valid, in line with the fall-back-to-primary
        // lookups below.
        return serverId == null || serverList.isEmpty() || serverList.containsKey(serverId);
    }

    public String getServerUrlByCode(@NonNull final String serverId) {
        // Unknown ids fall back to the primary URL, e.g. with ids {1,3} and primary 3, "7" returns
        // the URL of 3.
        if (serverId == null || serverList.isEmpty() || !serverList.containsKey(serverId)) {
            return primaryServerUrl;
        }
        return serverList.get(serverId);
    }

    public String getServerId(@Nullable String serverTypeId) {
        final Set<String> serverList = getServerList();
        // Same fallback as getServerUrlByCode, returning the id; getServerList gives null for an
        // empty map, hence the null check.
        if (serverTypeId == null) {
            return getPrimaryServerId();
        } else if (serverList != null && serverList.size() > 0 && serverList.contains(serverTypeId)) {
            return serverTypeId;
        } else {
            return getPrimaryServerId();
        }
    }

    public String getPrimaryServerUrl() {
        return primaryServerUrl;
    }

    public String getPrimaryServerId() {
        return primaryServerId;
    }

    public String getAppPackagePostfix() {
        return appPackagePostfix;
    }

    public String getProviderUid() {
        return providerUid;
    }

    public Set<String> getServerList() {
        // A live view of the map's keys, or null when there are no servers.
        return serverList.isEmpty() ? null : serverList.keySet();
    }

    public boolean isUsingDefaultDeviceUID() {
        return isUsingDefaultDeviceUID;
    }

    public String getPermissionsPrefix() {
        return permissionsPrefix;
    }

    public boolean isEnableMessagesEnrichment() {
        return enableMessagesEnrichment;
    }

    public PushClient getPushClient(@Nullable String pnsName) {
        // Null when no client is registered under that PNS name.
        return pushClients.get(pnsName);
    }

    public Map<String, PushClient> getPushClients() {
        // Returns the internal map itself, so changes by callers alter this configuration.
        return pushClients;
    }
}
