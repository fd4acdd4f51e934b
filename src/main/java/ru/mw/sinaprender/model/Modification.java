/*
 * Pairs a text label with an integer amount, both set only in the constructor.
 */
package ru.mw.sinaprender.model;

public class Modification {
    private String label;
    private int amount;

    public Modification(String label, int amount) {
        this.label = label;
        this.amount = amount;
    }
}
