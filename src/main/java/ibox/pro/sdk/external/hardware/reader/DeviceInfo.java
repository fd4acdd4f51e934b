/*
 * Holds reader device details as string pairs in a Hashtable, with getters that look up fixed keys
 * from DeviceInfoKeys. Callers fill it with put, or build it from a map, and read it back through
 * the named getters or as a copied map.
 */
package ibox.pro.sdk.external.hardware.reader;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class DeviceInfo implements Serializable {
    private Hashtable<String, String> values;

    public DeviceInfo() {
        values = new Hashtable<>();
    }

    public void clear() {
        if (values != null) {
            values.clear();
        }
    }

    /**
     * Hashtable rejects null keys and values with NullPointerException, so both arguments must be
     * non-null.
     */
    public void put(String key, String value) {
        if (values != null) {
            values.put(key, value);
        }
    }

    /**
     * Copies the given map, so a null map, or any null key or value in it, throws
     * NullPointerException.
     */
    public DeviceInfo(Map<String, String> builtInfo) {
        this.values = new Hashtable<>(builtInfo);
    }

    public String getBootloaderVersion() {
        return values == null ? null : values.get(DeviceInfoKeys.BOOTLOADER_VERSION);
    }

    public String getFirmwareVersion() {
        return values == null ? null : values.get(DeviceInfoKeys.FIRMWARE_VERSION);
    }

    public String getHardwareVersion() {
        return values == null ? null : values.get(DeviceInfoKeys.HARDWARE_VERSION);
    }

    public String getPosId() {
        return values == null ? null : values.get(DeviceInfoKeys.POS_ID);
    }

    /**
     * Returns a new HashMap, so changes to the returned map do not reach this object.
     */
    public Map<String, String> toMap() {
        return values == null ? null : new HashMap<>(values);
    }

    /**
     * These keys match what the getters read, so put must use them for the getters to find the
     * values.
     */
    public static class DeviceInfoKeys {
        public static final String BOOTLOADER_VERSION = "bootloaderVersion";
        public static final String HARDWARE_VERSION = "hardwareVersion";
        public static final String FIRMWARE_VERSION = "firmwareVersion";
        public static final String POS_ID = "posId";
    }
}
