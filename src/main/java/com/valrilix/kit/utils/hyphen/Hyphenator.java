/*
 * Splits words into syllable-like chunks with Liang's pattern method, as used by TeX, and joins
 * them with soft hyphens. A trie built once per settings object maps letter code points to arrays
 * of gap levels. getHyphenationPoints walks it from every position of a word, keeps the highest
 * level at each gap and breaks where that level is odd, within leftMin and rightMin. hyphenate
 * applies this to each segment found by a word BreakIterator, and instances are shared through a
 * synchronized static cache keyed by the settings.
 */
package com.valrilix.kit.utils.hyphen;

import android.text.TextUtils;

import com.valrilix.kit.utils.hyphen.helper.IntList;
import com.valrilix.kit.utils.hyphen.helper.PatternNode;

import java.io.Serializable;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Hyphenator implements Serializable {

    private static final long serialVersionUID = 1L;

    private PatternNode root;
    private int leftMin;
    private int rightMin;

    private final static HashMap<HyphenationSettings, Hyphenator> cache = new HashMap<>();

    protected Hyphenator(HyphenationSettings hyphenationSettings) {
        root = buildTrie(hyphenationSettings.patterns);
        leftMin = hyphenationSettings.leftMin;
        rightMin = hyphenationSettings.rightMin;
    }

    /**
     * Each key is the length, digits included, of every pattern in its value string, which holds
     * those patterns back to back; a trailing remainder shorter than the key is ignored. Letters
     * become trie edges keyed by code point. The node reached stores the digit before each letter
     * (0 if none) plus any trailing digit, so "a1b" gives [0,1] and "ab2" gives [0,0,2]; a later
     * pattern with the same letters replaces the array.
     */
    private static PatternNode buildTrie(Map<Integer, String> patterns) {
        PatternNode root = new PatternNode();

        for (Map.Entry<Integer, String> entry : patterns.entrySet()) {
            int patternLength = entry.getKey();
            String patternDefinition = entry.getValue();

            String[] stringPatterns = new String[patternDefinition.length() / patternLength];

            for (int i = 0; i + patternLength <= patternDefinition.length(); i += patternLength) {
                stringPatterns[i / patternLength] = patternDefinition.substring(i, i + patternLength);
            }

            for (String pattern : stringPatterns) {
                PatternNode current = root;

                for (int i = 0; i < pattern.length(); i++) {
                    if (Character.isDigit(pattern.charAt(i))) {
                        continue;
                    }

                    int letter = pattern.codePointAt(i);

                    if (current.children.get(letter) == null) {
                        current.children.put(letter, new PatternNode());
                    }

                    current = current.children.get(letter);
                }

                IntList intList = new IntList();
                int j = -1;
                for (int i = 0; i < pattern.length(); i++) {
                    if (Character.isDigit(pattern.charAt(i))) {
                        if (j < 0) {
                            j = i;
                        }
                        if (i == pattern.length() - 1) {
                            intList.add(Integer.valueOf(pattern.substring(j, pattern.length())));
                        }
                    } else {
                        if (j >= 0) {
                            intList.add(Integer.valueOf(pattern.substring(j, i)));
                            j = -1;
                        } else {
                            intList.add(0);
                        }
                    }
                }

                current.levels = intList.toArray();
            }
        }

        return root;
    }

    /**
     * Builds the trie only on the first request for a key the HashMap has not seen; later calls
     * get the same instance.
     */
    public static Hyphenator getInstance(HyphenationSettings hyphenationSettings) {
        synchronized (cache) {
            if (!cache.containsKey(hyphenationSettings)) {
                cache.put(hyphenationSettings, new Hyphenator(hyphenationSettings));
                return cache.get(hyphenationSettings);
            } else {
                return cache.get(hyphenationSettings);
            }
        }
    }

    public String hyphenate(String input) {
        StringBuilder buffer = new StringBuilder();
        BreakIterator wb = BreakIterator.getWordInstance();
        wb.setText(input);

        int start = wb.first();
        // Segments include spaces and punctuation, which pass through getHyphenationPoints like
        // words.
        for (int end = wb.next(); end != BreakIterator.DONE; start = end, end = wb.next()) {
            StringBuilder tempBuffer = new StringBuilder();
            String analyzing = input.substring(start, end);
            List<String> hyphenationPoints = getHyphenationPoints(analyzing);
            for (String point : hyphenationPoints) {
                tempBuffer.append(point).append(softHyphen());
            }
            // Drops the soft hyphen appended after the last chunk.
            if (tempBuffer.length() > 1) {
                tempBuffer.deleteCharAt(tempBuffer.length() - 1);
            }
            buffer.append(tempBuffer);
        }

        // An empty result, as for empty input, falls back to the input itself.
        if (TextUtils.isEmpty(buffer)) {
            buffer.append(input);
        }

        return buffer.toString();
    }

    public List<String> getHyphenationPoints(String input) {
        // Underscores mark the word edges so patterns can match the start or end. Matching uses
        // the lowercased copy, while chunks are cut from the original case.
        input = "_" + input + "_";
        String s = input.toLowerCase();

        int n = s.length();
        int[] levels = new int[n];
        int[] values = new int[n];

        for (int i = 0; i < n; i++) {
            levels[i] = 0;
            values[i] = s.codePointAt(i);
        }

        // levels[p] is the level of the gap before character p; a node's array is laid over the
        // gaps from the match start i, keeping the maximum.
        for (int i = 0; i < n; i++) {
            PatternNode pointer = root;
            for (int j = i; j < n; j++) {
                pointer = pointer.children.get(values[j]);
                if (pointer == null) {
                    break;
                }
                int[] levs = pointer.levels;
                if (levs != null) {
                    for (int k = 0, len = levs.length; k < len; k++) {
                        levels[i + k] = Math.max(levels[i + k], levs[k]);
                    }
                }
            }
        }

        List<String> res = new ArrayList<>();

        int lastWord = 1;

        for (int i = 1; i < n - 1; i++) {
            // An odd level allows a break. With leftMin 2 and rightMin 3, "hyphen" (n = 8) may
            // break only at i = 3 or 4, leaving at least two letters before and three after.
            if (i > leftMin && i < (n - rightMin) && levels[i] % 2 > 0) {
                res.add(input.substring(lastWord, i));
                lastWord = i;
            }
        }

        // Adds the rest of the word after the last break, without the closing underscore; an empty
        // word yields an empty list.
        if (lastWord < input.length() - 1) {
            res.add(input.substring(lastWord, input.length() - 1));
        }

        return res;
    }

    /**
     * U+00AD is invisible and shows a hyphen only where a line wraps; subclasses may return
     * another separator.
     */
    protected String softHyphen() {
        return "\u00AD";
    }

}
