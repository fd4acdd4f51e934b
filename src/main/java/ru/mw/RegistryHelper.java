/*
 * Static hook whose registerExtensions leaves any given extension registry unchanged, adding
 * nothing.
 */
package ru.mw;

import com.google.protobuf.ExtensionRegistryLite;

public final class RegistryHelper {
    private RegistryHelper() {
    }

    public static void registerExtensions(ExtensionRegistryLite extensionRegistry) {
    }
}
