/*
 * Maps int keys to PatternNode values with two parallel arrays, where index i pairs keys[i] with
 * values[i] and size counts the pairs in use. Lookups scan from index 0, so each get or put takes
 * time in proportion to size. put either overwrites the value in a matching slot or appends a new
 * pair, growing both arrays together. Entries are never removed.
 */
package com.valrilix.kit.utils.hyphen.helper;

import java.io.Serializable;

public class IntObjectMap implements Serializable {

    private int[] keys;
    private PatternNode[] values;
    private int size = 0;
    private static final long serialVersionUID = 1;
    static final int DEFAULT_CAPACITY = 16;

    public IntObjectMap() {
        this(DEFAULT_CAPACITY);
    }

    /**
     * @param startSize начальный размер массивов
     */
    public IntObjectMap(int startSize) {
        this.keys = new int[startSize];
        this.values = new PatternNode[startSize];
    }

    private int indexOf(int key) {
        for (int i = 0; i < this.size; i++) {
            if (keys[i] == key) {
                return i;
            }
        }
        // -1 means the key is absent, and put relies on it being negative.
        return -1;
    }

    /**
     * Извлекает значение из коллекции
     *
     * @param key ключ
     * @return значение
     */
    public PatternNode get(int key) {
        for (int i = 0; i < this.size; i++) {
            if (keys[i] == key) {
                return values[i];
            }
        }

        // Null comes back both for an absent key and for a key that was stored with a null value.
        return null;
    }

    /**
     * Помещает пару ключ-значение в коллекцию
     *
     * @param key   ключ
     * @param value значение
     * @return прошлое значение (если есть)
     */
    public PatternNode put(int key, PatternNode value) {
        int oldIndex = this.indexOf(key);
        if (oldIndex >= 0) {
            PatternNode oldValue = values[oldIndex];
            values[oldIndex] = value;
            return oldValue;
        }

        if (size == keys.length) {
            // Both arrays get the same new length, so every key keeps the index of its value.
            int[] newKeys = new int[(size == 0) ? DEFAULT_CAPACITY : size * 2];
            System.arraycopy(keys, 0, newKeys, 0, size);

            PatternNode[] newValues = new PatternNode[(size == 0) ? DEFAULT_CAPACITY : size * 2];
            System.arraycopy(values, 0, newValues, 0, size);

            keys = newKeys;
            values = newValues;
        }

        keys[size] = key;
        values[size] = value;
        size++;

        return null;
    }
}
