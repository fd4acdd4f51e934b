/*
 * Scans a two-dimensional array row by row for the first cell equal to a value, and returns that
 * cell's row and column in a small mutable holder, or null when nothing matches.
 */
package ru.mw.utils;

public class ArrayLookup {
    public static class Position {
        public int row, column;

        public Position(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    public static Position findPosition(Object[][] data, Object value) {
        if (value != null && data != null) {
            for (int row = 0; row < data.length; ++row) {
                if (data[row] != null) {
                    for (int col = 0; col < data[row].length; ++col) {
                        // The search value's equals is called, so null cells and null rows are
                        // skipped. Searching "x" in {{"a"},{null,"x"}} gives row 1, column 1.
                        if (value.equals(data[row][col])) {
                            return new Position(row, col);
                        }
                    }
                }
            }
        }
        return null;
    }
}
