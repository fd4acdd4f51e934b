/*
 * Supplies a shared UserActions instance through a lazily built singleton held by a weak
 * reference. It also declares start and end operations, each returning a Task.
 */
package app.indexing;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.appindexing.internal.n_2;

import java.lang.ref.WeakReference;

import javax.annotation.concurrent.GuardedBy;

public abstract class UserActions {
    public static final String LOG_TAG = "FirebaseUserActions";

    @GuardedBy("FirebaseUserActions.class")
    private static WeakReference<UserActions> instance;

    public static synchronized UserActions getInstance() {
        UserActions result = null;
        if (instance != null) {
            result = instance.get();
        }
        // Because the reference is weak, the instance can be collected; after that, the next call
        // builds a new one from the default FirebaseApp's application context.
        if (result == null) {
            Context context = com.google.firebase.FirebaseApp.getInstance().getApplicationContext();
            result = new n_2(context);
            instance = new WeakReference<>(result);
        }
        return result;
    }

    public abstract Task<Void> start(UserAction2 action);

    public abstract Task<Void> end(UserAction2 action);
}
