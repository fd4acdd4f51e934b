package app.state.merge;

/**
 * Combines the previous state with the latest one into a single result of the same type.
 */
public interface Merger<VS> {

    VS merge(VS previous, VS latest);
}
