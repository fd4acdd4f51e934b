package app.lifecycle;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * Binds work to an Activity in {@link #subscribe(Activity)} and releases it in
 * {@link #unsubscribe(Activity)}.
 */

public interface ActivitySubscriber {
    /**
     * Callers must catch Throwable here, which includes Errors, from both methods.
     */
    void subscribe(@NonNull Activity activity) throws Throwable;
    void       unsubscribe(@NonNull Activity activity) throws Throwable;
}
