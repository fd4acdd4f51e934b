/*
 * End-of-history marker whose diff id is one fixed string, while equality compares its timestamp.
 */
package app.history.item;

public class EndHistoryItem implements DiffItem {
    private long timestamp;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EndHistoryItem that = (EndHistoryItem) o;

        return timestamp == that.timestamp;

    }

    @Override
    public String getDiffId() {
        return "End_history";
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit value into an int by XOR of its halves, e.g. 0x100000002 gives 1 ^ 2 =
        // 3.
        return (int) (timestamp ^ (timestamp >>> 32));
    }
}
