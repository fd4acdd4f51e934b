/*
 * Holds the credentials of a session: a primary and secondary key, an endpoint, an access key with
 * its enabled flag, and a merchant profile. copyFrom and clear both set all six fields, so a new
 * field must be added to both. hasEndpoint and isUsable check whether the config is ready to use.
 */
package ibox.pro.sdk.external;

import ibox.pro.sdk.external.entities.MerchantProfile;

import java.io.Serializable;

final class SessionConfig implements Serializable {
    private static final long serialVersionUID = 8273506042331361426L;

    private String primaryKey;
    private String secondaryKey;
    private String endpoint;
    private String accessKey;

    private boolean enabled;

    private MerchantProfile device;

    void copyFrom(SessionConfig config) {
        primaryKey = config.primaryKey;
        endpoint = config.endpoint;
        accessKey = config.accessKey;
        device = config.device;
        secondaryKey = config.secondaryKey;
        enabled = config.enabled;
    }

    void clear() {
        primaryKey = null;
        endpoint = null;
        accessKey = null;
        device = null;
        secondaryKey = null;
        enabled = false;
    }

    void setCompositeKey(String compositeKey) {
        primaryKey = compositeKey;

        if (compositeKey != null && compositeKey.contains(":")) {
            // The limit of -1 keeps empty trailing parts. "a:" gives primary "a" and secondary "";
            // "a:b:c" gives "a" and "b", and the rest is ignored.
            String[] names = compositeKey.split(":", -1);

            primaryKey = names[0]; secondaryKey = names[1];
        } else {
            // Without a colon, the whole key stays as the primary key and any old secondary key is
            // dropped.
            secondaryKey = null;
        }
    }

    void setAccessKey(String key, boolean enabled) {
        accessKey = key; this.enabled = enabled;
    }

    MerchantProfile getDevice() {
        return device;
    }

    String getPrimaryKey() {
        return primaryKey;
    }

    String getSecondaryKey() {
        return secondaryKey;
    }

    String getEndpoint() {
        return endpoint;
    }

    String getAccessKey() {
        return accessKey;
    }

    boolean hasEndpoint() {
        return primaryKey != null && primaryKey.length() > 0 && endpoint != null && endpoint.length() > 0;
    }

    boolean isUsable() {
        // Needs both a non-empty access key and the enabled flag passed to setAccessKey.
        return org.apache.commons.lang.StringUtils.isNotEmpty(accessKey) && enabled;
    }

    void setDevice(MerchantProfile value) {
        device = value;
    }

    void setEndpoint(String value) {
        endpoint = value;
    }
}
