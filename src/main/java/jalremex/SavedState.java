package jalremex;

import android.os.Bundle;
import android.os.Parcelable;

/**
 * The state a Presenter gets in onCreate and onSaveInstanceState: the Bundle of the activity or
 * fragment that holds it.
 */
public final class SavedState {

    private final Bundle bundle;

    public SavedState(Bundle bundle) {
        this.bundle = bundle;
    }

    public <T extends Parcelable> T getParcelable(String key) {
        return bundle.getParcelable(key);
    }

    public void putParcelable(String key, Parcelable value) {
        bundle.putParcelable(key, value);
    }
}
