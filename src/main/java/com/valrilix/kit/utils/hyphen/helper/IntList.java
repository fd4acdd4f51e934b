/*
 * Collects ints in an array that grows as values are appended, and returns a copy cut down to the
 * number of values added.
 */
package com.valrilix.kit.utils.hyphen.helper;

public class IntList {

    private int[] data;
    private int size;
    public static final int DEFAULT_CAPACITY = 16;

    public IntList() {
        this(DEFAULT_CAPACITY);
    }

    public IntList(int startSize) {
        this.data = new int[startSize];
    }

    public void add(int value) {
        if (size == data.length) {
            // A full array doubles, so 16 slots become 32; a zero capacity from IntList(0) jumps
            // to DEFAULT_CAPACITY instead.
            int[] newElementData = new int[(size == 0) ? DEFAULT_CAPACITY : size * 2];
            System.arraycopy(data, 0, newElementData, 0, size);
            data = newElementData;
        }

        data[size++] = value;
    }

    public int[] toArray() {
        int[] newArray = new int[size];
        System.arraycopy(data, 0, newArray, 0, size);
        return newArray;
    }
}
