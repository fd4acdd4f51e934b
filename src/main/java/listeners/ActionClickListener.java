package listeners;

/**
 * A tap on an action row (history details actions, their section headers and gift card rows,
 * the post-pay action rows); the screens pass method references of their handlers.
 */
public interface ActionClickListener {

    void onClick();

    /** The name the post-pay action rows and the gift card "send in return" row call. */
    default void onActionClick() {
        onClick();
    }
}
