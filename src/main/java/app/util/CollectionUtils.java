/*
 * Static helpers for searching and iterating collections through the small callback interfaces
 * declared at the bottom. The search methods all end in findWithCallbacks, and the iteration
 * methods all end in forEachUntil. Passing null stands for an omitted condition, exit test,
 * listener or action where those methods allow it.
 */
package app.util;

import java.util.Iterator;
import java.util.List;

public class CollectionUtils {

    public static <T> IndexedResult<T> find(List<T> collection, Predicate2<T> condition) {
        return findWithListener(collection, condition, null);
    }

    public static <T> IndexedResult<T> findWithListener(List<T> collection, Predicate2<T> condition, ResultListener<T> listener) {
        return findWithCallbacks(collection, condition, listener, null);
    }

    public static <T> void forEach(Iterable<T> iterable, ElementAction<T> action) {
        forEachUntil(iterable, null, null, action);
    }

    public static <T> void forEachMatching(Iterable<T> iterable, Predicate2<T> condition, ElementAction<T> action) {
        forEachUntil(iterable, condition, null, action);
    }

    /**
     * Elements that fail condition are skipped without calling action or testing exitCondition.
     * The exit test runs after action, so the element that triggers it is still processed before
     * the loop stops. action must not be null. It receives the live iterator and may call remove
     * on it when the iterable supports removal.
     */
    public static <T> void forEachUntil(Iterable<T> iterable, Predicate2<T> condition, Predicate2<T> exitCondition, ElementAction<T> action) {

        Iterator<T> iterator = iterable.iterator();

        while (iterator.hasNext()) {

            T next = iterator.next();

            //noinspection SimplifiableIfStatement
            if (condition != null && !condition.test(next)) {
                continue;
            }

            action.accept(iterator, next);

            if (exitCondition != null && exitCondition.test(next)) {
                break;
            }

        }

    }

    /**
     * Returns the first match with its zero-based position; for example, in [a, b, c] a match on b
     * gives index 1 and value b. With no match, including an empty list, the result has index -1
     * and a null value, the listener is skipped, and action runs instead. Unlike forEachUntil,
     * condition must not be null here.
     */
    public static <T> IndexedResult<T> findWithCallbacks(List<T> collection, Predicate2<T> condition, ResultListener<T> listener, Action action) {

        boolean conditionMatched = false;

        int index = -1;
        IndexedResult<T> result = new IndexedResult<>(index, null);

        for (T item : collection) {

            index++;

            if (condition.test(item)) {
                conditionMatched = true;
                result = new IndexedResult<>(index, item);
                break;
            }

        }

        if (conditionMatched) {
            if (listener != null) {
                listener.onResult(result);
            }
        } else {
            if (action != null) {
                action.call();
            }
        }

        return result;
    }


    public static class IndexedResult<T> {

        private final int index;
        private final T value;

        public IndexedResult(int index, T value) {
            this.index = index;
            this.value = value;
        }

        public T getValue() {
            return value;
        }

        public int getIndex() {
            return index;
        }
    }

    public interface ResultListener<T> {
        void onResult(IndexedResult<T> result);
    }

    public interface ElementAction<T> {
        void accept(Iterator<T> iterator, T element);
    }

    public interface Action {
        void call();
    }

    public interface Predicate2<T> {
        boolean test(T element);
    }

}
