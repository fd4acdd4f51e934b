package app.transport.priority;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.google.android.datatransport.Priority;

import java.util.HashMap;

/**
 * Maps each {@link Priority} to an int value and back.
 */
public final class PriorityMapping {
    /**
     * Both maps are filled once in the static block and must stay exact inverses of each other.
     */
    private static SparseArray<Priority> valueToPriority = new SparseArray<>();
    private static HashMap<Priority, Integer> priorityToValue =
            new HashMap<Priority, Integer>();

    static {
        // Every value must be unique. A repeated value would overwrite the reverse entry for
        // another priority.
        priorityToValue.put(Priority.DEFAULT, 0);
        priorityToValue.put(Priority.VERY_LOW, 1);
        priorityToValue.put(Priority.HIGHEST, 2);

        // HashMap order is unspecified, so keys may arrive out of order. SparseArray.append falls
        // back to put in that case.
        for (Priority priority : priorityToValue.keySet()) {
            valueToPriority.append(priorityToValue.get(priority), priority);
        }
    }

    /**
     * Converts a {@link Priority} to an int representing that priority.
     *
     * @param priority The priority to be converted.
     * @return {@code int} representing the priority value.
     */
    public static int toValue(@NonNull Priority priority) {
        Integer priorityInt = priorityToValue.get(priority);
        // Reached only if a Priority constant has no entry in the table above.
        if (priorityInt == null) {
            throw new IllegalStateException(
                    "PriorityMapping is missing known Priority value " + priority);
        }
        return priorityInt;
    }

    /**
     * Converts an int representing a valid priority to the {@link Priority} it stands for.
     *
     * @param priorityValue The value representing the priority.
     * @return The {@code Priority} instance represented by the value.
     * @throws IllegalArgumentException if the value does not identify a priority.
     */
    @NonNull
    public static Priority fromValue(int priorityValue) {
        Priority priority = valueToPriority.get(priorityValue);
        // Any value other than 0, 1 or 2 throws.
        if (priority == null) {
            throw new IllegalArgumentException("Unknown Priority for value " + priorityValue);
        }
        return priority;
    }
}
