// Stand-in for the contactless-payment SDK's list helper (its core is not in the tree, not served).
package com.pelvinex.cbp.sdk.facade.util;

import java.util.List;

public final class MiscUtils {
    private MiscUtils() {}

    public static boolean isNotEmptyList(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
