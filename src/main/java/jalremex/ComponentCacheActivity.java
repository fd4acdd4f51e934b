/*
 * Activity that keeps objects across configuration changes in a RetainedInstanceStore and exposes
 * them through RetainedInstanceHost. The store's state is handed back by
 * onRetainCustomNonConfigurationInstance and restored in onCreate. Only the next-id counter goes
 * into the saved Bundle. startActivity also flags outgoing intents and drops intents that no
 * activity resolves.
 */
package jalremex;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ComponentCacheActivity extends AppCompatActivity implements RetainedInstanceHost {
    public static final String INTERNAL_FLAG_KEY = "flag_internal";
    private RetainedInstanceStore cache = new RetainedInstanceStore();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restores the store before super.onCreate, so any lookup made during super finds a state
        // instead of none.
        cache.restore(savedInstanceState, getLastCustomNonConfigurationInstance());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        cache.saveState(outState);
    }

    @Override
    public void startActivity(Intent intent) {
        // An existing flag value is left unchanged; only intents that lack the flag get true.
        if(!intent.hasExtra(INTERNAL_FLAG_KEY)) {
            intent.putExtra(INTERNAL_FLAG_KEY, true);
        }

        // Only start the intent if some activity can handle it
        ResolveInfo ri = getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);

        // When resolution fails, the call returns silently and throws no exception.
        if (ri != null && ri.activityInfo != null) {
            super.startActivity(intent);
        }
    }

    @Override
    public void putInstance(long id, Object instance) {
        cache.putInstance(id, instance);
    }

    @Override
    public final <C> C getInstance(long id) {
        return cache.getInstance(id);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return cache.getState();
    }

    @Override
    public long nextPresenterId() {
        return cache.nextPresenterId();
    }
}
