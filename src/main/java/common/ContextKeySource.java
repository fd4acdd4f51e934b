package common;

import android.content.Context;

import java.nio.charset.StandardCharsets;

/**
 * A key that a subclass reads from the app's context.
 */
public abstract class ContextKeySource implements KeySource {

    private final Context context;

    protected ContextKeySource(Context context) {
        this.context = context;
    }

    protected abstract String getKey(Context context);

    @Override
    public byte[] getKeyBytes() {
        return getKey(context).getBytes(StandardCharsets.UTF_8);
    }
}
