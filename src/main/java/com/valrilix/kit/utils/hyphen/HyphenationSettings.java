package com.valrilix.kit.utils.hyphen;

import java.util.Collections;
import java.util.Map;

/**
 * The settings a {@link Hyphenator} is built from: its patterns (key = length of each pattern,
 * value = the patterns of that length written one after another) and the least number of letters
 * kept before and after a break. Written from its users (Hyphenator, VerticalItemWithIcon). The
 * tree holds no pattern table for Russian, so RU has none: words are returned whole, and only the
 * minimums are set.
 */
public enum HyphenationSettings {
    RU(Collections.<Integer, String>emptyMap(), 2, 2);

    public final Map<Integer, String> patterns;
    public final int leftMin;
    public final int rightMin;

    HyphenationSettings(Map<Integer, String> patterns, int leftMin, int rightMin) {
        this.patterns = patterns;
        this.leftMin = leftMin;
        this.rightMin = rightMin;
    }
}
