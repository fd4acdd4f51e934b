package ru.mw;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import ru.mw.fragments.MapsTabbedFragment;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.utils.ResourceFlags;

/**
 * Cash-in terminals on a map (replenish/map.action via MapHandler; the home screen's and the
 * dashboard's map entries): the map and list tabs of MapsTabbedFragment. A link's "owners"
 * parameter (provider ids) narrows the points to those owners. The list tab reads the device's
 * location through {@link #getMapSession()}.
 */
public class MapActivity extends QiwiFragmentActivity implements ResourceFlags {

    private static final String TAG_MAP = "tag_map";
    private static final Uri MAP_URI = Uri.parse("qiwi://replenish/map.action");

    private final MapSession mapSession = new MapSession();

    /** The map, narrowed to the points of one owner (provider) when one is given. */
    public static Intent createOwnerIntent(Integer providerId) {
        return new Intent(Intent.ACTION_VIEW, mapUri(providerId));
    }

    public static Intent getStartIntent(Integer providerId) {
        return new Intent(Intent.ACTION_VIEW, mapUri(providerId));
    }

    private static Uri mapUri(Integer providerId) {
        if (providerId == null) {
            return MAP_URI;
        }
        return MAP_URI.buildUpon().appendQueryParameter("owners", String.valueOf(providerId)).build();
    }

    public MapSession getMapSession() {
        return mapSession;
    }

    @Override
    public int getFirstResId() {
        return 0;
    }

    @Override
    public int getSecondResId() {
        return R.id.detailsPane;
    }

    @Override
    public int getThirdResId() {
        return R.id.contentPane;
    }

    @Override
    public boolean isFirstFlag() {
        return false;
    }

    /** True only with a side pane beside the map (this layout has none). */
    @Override
    public boolean isSecondFlag() {
        return findViewById(getSecondResId()) != null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_fragment_activity);
        if (getSupportFragmentManager().findFragmentByTag(TAG_MAP) == null) {
            MapsTabbedFragment fragment = MapsTabbedFragment.createInstance();
            fragment.setArguments(new Bundle());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.contentPane, fragment, TAG_MAP)
                    .commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapSession.start(this);
    }

    @Override
    public void onPause() {
        mapSession.stop(this);
        super.onPause();
    }

    /**
     * The device's location while the map is in front: the last known fix first, then each update
     * the location service sends. Nothing is sent without the location permission.
     */
    public static class MapSession implements LocationListener {
        private final BehaviorSubject<Location> locations = BehaviorSubject.create();

        public Observable<Location> getLocationUpdates() {
            return locations.hide();
        }

        void start(Context context) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager == null
                    || context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            try {
                Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (last != null) {
                    locations.onNext(last);
                }
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000L, 10f, this);
            } catch (IllegalArgumentException | SecurityException e) {
                // no GPS provider on this device: the list shows no distances
            }
        }

        void stop(Context context) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                manager.removeUpdates(this);
            }
        }

        @Override
        public void onLocationChanged(Location location) {
            locations.onNext(location);
        }
    }
}
