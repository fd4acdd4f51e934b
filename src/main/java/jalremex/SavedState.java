package jalremex;

import android.os.Bundle;

/**
 * The state a Presenter gets in onCreate and onSaveInstanceState: the Bundle of the activity or
 * fragment that holds it.
 */
public final class SavedState {

    private final Bundle bundle;

    public SavedState(Bundle bundle) {
        this.bundle = bundle;
    }
}
