/*
 * Shows payment points as Google Maps markers around the visible map center, reloading them from
 * the network as the camera moves. After the account loads, the point type ids are read from the
 * fragment arguments or from a cursor loader, and then a forced load is queued. Loads reach the
 * map through a Handler that waits 1500 ms and then restarts a network loader. Its result replaces
 * every marker and resets the lat/lng bounds that decide whether a later camera move needs a new
 * request. A side panel is handled by shifting centers horizontally by half its width, both when
 * moving the camera and when reading the center back.
 */
package ru.mw.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.core.view.MenuItemCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.HierarchicalName;
import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.database.GeoPointsTypes;
import ru.mw.network.variablesstorage.MapPointsRequestVariables;
import ru.mw.network.variablesstorage.TopUpLocationsResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.api.xml.TopUpLocationsRequest;
import ru.mw.utils.ResourceFlags;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.GeoPoint;

import ru.mw.R;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.generic.QiwiGoogleMapFragment;
import ru.mw.network.GeoPointTypesLoader;
import ru.mw.network.RequestLoaderCallbacksWrapper;
import ru.mw.map.objects.MapPoint;
import ru.ixvimex.android.requestloaders.RequestLoader;

/**
 * Acts as its own listener for camera moves, marker taps, info window taps and the point types
 * cursor loader, so all of these are handled in the methods below. The network request for points
 * uses the separate PointsLoaderCallbacks.
 */
public class GoogleMapFragment extends QiwiGoogleMapFragment implements GoogleMap.OnCameraChangeListener, LoaderManager.LoaderCallbacks<Cursor>, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener, LocationListener
{

    /**
     * Used as a key in two places: in the fragment arguments, where it holds a Serializable list
     * of type ids, and in the loader Bundle, where it holds the ids sent with the points request.
     */
    public static final String EXTRA_POINT_TYPES = "point_types";

    /**
     * Keys are the points currently drawn. addPoint fills it and clearPoints empties it, so
     * getPoints, showPoint and info window taps only see the latest result.
     */
    private HashMap<MapPoint, Marker> mMarkers = new HashMap<MapPoint, Marker>();

    /**
     * All four bounds stay null until the first addPoint. While any of them is null,
     * isPointsLoadPossible allows a load.
     */
    private Double mMinWidth = null;
    private Double mMaxWidth = null;

    private Double mMinHeigth = null;
    private Double mMaxHeigth = null;

    /**
     * Point type ids sent with every points request. onLoadFinished clears and refills this list,
     * and onRetryClicked replaces it with the list from the arguments.
     */
    private ArrayList<Integer> mEnabledMapTypes = new ArrayList<Integer>();

    /**
     * Message codes for mLoader. FORCE_LOAD_POINTS skips the check on whether the center has left
     * the bounds, while DEFAULTS_LOAD_POINTS keeps that check.
     */
    private static final int DEFAULTS_LOAD_POINTS =  0;
    private static final int FORCE_LOAD_POINTS =  1;

    @SuppressLint("HandlerLeak")
    public Handler mLoader = new Handler() {

        @Override
        public void handleMessage(Message msg)
        {
            boolean foce = msg.what == FORCE_LOAD_POINTS;

            // A message that finds the fragment hidden, or the center still inside the current
            // bounds, is dropped and not retried. The next camera change queues a new one.
            if( !isVisible() || !isPointsLoadPossible(foce) ) return;

            if( !canCoverCenter() ) {
                // The retry always uses the default code, so a forced request that has to wait
                // comes back as an unforced one.
                mLoader.sendEmptyMessageDelayed(DEFAULTS_LOAD_POINTS, 1500);
                return;
            }

            IGeoPoint geoPoint = getMapCenter();
            int lng = geoPoint.getLongitudeE6();
            int lat = geoPoint.getLatitudeE6();
            // The stored setting is zero-based and scaled by 1000, for example setting 2 gives (2
            // + 1) * 1000 = 3000.
            int radius = (PreferencesMapFragment.getRadiusSetting(getActivity(), getAccount()) + 1) * 1000;
            int number = PreferencesMapFragment.getPointsNumber(getActivity(), getAccount());
            // On Wi-Fi or WiMAX a separate (usually larger) number of points is requested
            if (((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null && (((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI || ((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIMAX))
            {
                number = PreferencesMapFragment.getWifiPointsNumber(getActivity(), getAccount());
            }
            // Altitude 0 and accuracy 10 are fixed and sent with every request, whatever the real
            // location fix is.
            int altitude = 0;
            int accuracy = 10;

            Bundle args = new Bundle();
            args.putInt(PointsLoaderCallbacks.ACCURACY_KEY, accuracy);
            args.putInt(PointsLoaderCallbacks.ALTITUDE_KEY, altitude);
            args.putInt(PointsLoaderCallbacks.LAT_KEY, lat);
            args.putInt(PointsLoaderCallbacks.LNG_KEY, lng);
            args.putIntegerArrayList(EXTRA_POINT_TYPES, mEnabledMapTypes);
            args.putInt(PointsLoaderCallbacks.NUMBER_KEY, number);
            args.putInt(PointsLoaderCallbacks.RADIUS_KEY, radius);
            // restartLoader replaces any loader already running under this id, so when several
            // messages fire, only the newest center's request delivers results. A nested fragment
            // passes its parent's FragmentManager to the wrapper.
            getLoaderManager().restartLoader(R.id.points_request_loader, args, new RequestLoaderCallbacksWrapper(getParentFragment() != null ? getParentFragment().getFragmentManager() : getFragmentManager(), new PointsLoaderCallbacks()));
        }
    };
    /**
     * Makes initView ask for the location permission only once per fragment instance, even though
     * initView also runs again on later account loads.
     */
    private boolean mOnceFlag = false;

    public static GoogleMapFragment newInstance()
    {
        return new GoogleMapFragment();
    }

    /** Sets the map's zoom level, when the map is ready. */
    public void setTrackingMode(int zoom)
    {
        if (getMap() != null)
        {
            getMap().moveCamera(CameraUpdateFactory.zoomTo(zoom));
        }
    }

    /**
     * Despite the parameter names, the arguments are screen pixel x and y. They are turned into
     * the map position under that pixel using the current projection.
     */
    public static LatLng getGooglePointFromScreenCoords(int lng, int lat, GoogleMap map)
    {
        return map.getProjection().fromScreenLocation(new Point(lng, lat));
    }

    /**
     * Inverse of the method above: gives the pixel where a map position is drawn under the current
     * projection.
     */
    public static Point getGoogleCoordsFromPoint(LatLng point, GoogleMap map)
    {
        return map.getProjection().toScreenLocation(point);
    }

    public void showPoint(MapPoint point)
    {
        // A point that is not among the current markers does nothing, because the lookup returns
        // null.
        Marker marker = mMarkers.get(point);

        if (marker != null)
        {
            marker.showInfoWindow();
            animateMapTo(point.getPoint(), null);
        }
    }

    /**
     * Despite the names, the Width fields hold latitudes and the Heigth fields hold longitudes.
     * Bounds only widen until clearPoints resets them, so they cover every point added since the
     * last clear.
     */
    private void updateBounds(LatLng point)
    {
        if (mMinWidth == null || mMinWidth > point.latitude)
        {
            mMinWidth = Double.valueOf(point.latitude);
        }

        if (mMaxWidth == null || mMaxWidth < point.latitude)
        {
            mMaxWidth = Double.valueOf(point.latitude);
        }

        if (mMinHeigth == null || mMinHeigth > point.longitude)
        {
            mMinHeigth = Double.valueOf(point.longitude);
        }

        if (mMaxHeigth == null || mMaxHeigth < point.longitude)
        {
            mMaxHeigth = Double.valueOf(point.longitude);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Checks for an existing item first, so that recreating the menu does not add a second
        // my-location item.
        if (menu.findItem(R.id.menu_show_my_point_qiwi) == null)
        {
            MenuItem item = menu.add(0, R.id.menu_show_my_point_qiwi, 0, R.string.show_my_position);
            item.setIcon(R.drawable.ic_my_location_white_24dp);

            // The value 1 is the platform constant for showing the item in the action bar when
            // there is room.
            MenuItemCompat.setShowAsAction(item, 1);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.menu_show_my_point_qiwi:
                ((QiwiFragmentActivity) getActivity())
                        .requestPermissionWithRationale(Manifest.permission.ACCESS_FINE_LOCATION, R.string.permission_location_dialog_title, R.string.permission_location_dialog_message, R.drawable.ic_location, (permission, grantResult) -> onLocationPermissionResult(this, permission, grantResult));

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Static, with the fragment passed in explicitly. The menu lambda calls it with the fragment
     * as it was when the item was tapped.
     */
    public static void onLocationPermissionResult(GoogleMapFragment fragment, String permission, int grantResult)
    {
        if (grantResult == PackageManager.PERMISSION_GRANTED)
        {
            GoogleMap map = fragment.getMap();
            // The custom location source is installed only if the blue dot is not already on. This
            // avoids replacing the source that initView may have set after its own permission
            // request.
            if (map != null && !map.isMyLocationEnabled())
            {
                map.setLocationSource(fragment.new LocationSourceImpl(fragment.getActivity()));
                map.setMyLocationEnabled(true);
            }

            LocationManager manager = (LocationManager) fragment.getActivity().getSystemService(Context.LOCATION_SERVICE);

            // Only the GPS provider is checked here. With GPS off, the user gets a toast and the
            // camera does not move, even if network location is available.
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            {
                Toast.makeText(fragment.getActivity(), R.string.map_gps_disabled, Toast.LENGTH_SHORT).show();
            }
            else if (fragment.getMyLocation() != null)
            {
                // getMyLocation can still be null right after the source is first enabled, and
                // then the camera is not moved. Once the animation finishes, it queues an unforced
                // reload, which runs only if the new center is outside the loaded bounds.
                fragment.animateMapTo(fragment.getMyLocation(), () -> reloadPoints(fragment));
            }
        }
        else if (grantResult == PackageManager.PERMISSION_DENIED)
        {
            Toast.makeText(fragment.getActivity(), R.string.permissionLocationRequired, Toast.LENGTH_SHORT).show();
        }
    }

    public static void reloadPoints(GoogleMapFragment fragment)
    {
        fragment.requestLoad(false);
    }

    /**
     * Feeds platform LocationManager fixes to the map's blue dot. The map calls activate and
     * deactivate, and the first fix also recenters the map and forces a load.
     */
    class LocationSourceImpl implements LocationSource, LocationListener
    {
        private LocationSource.OnLocationChangedListener listener;
        /**
         * Set once per instance. Replacing the source with a new instance, as happens in both
         * permission handlers, lets the map recenter again on its next first fix.
         */
        private boolean hasFirstFix = false;
        private LocationManager locationManager;

        public LocationSourceImpl(Context context)
        {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }

        @Override
        public void onLocationChanged(Location location)
        {
            if (listener != null)
            {
                listener.onLocationChanged(location);
                // Center the map on the first received location only
                if (!hasFirstFix)
                {
                    animateMapTo(new GeoPoint(location), new Runnable() {
                        @Override
                        public void run()
                        {
                            // Forced, so the first fix always loads points near the user even if
                            // the previous bounds already cover that spot.
                            requestLoad(true);
                        }
                    });
                    hasFirstFix = true;
                }
            }
        }

        @Override
        public void onProviderDisabled(String provider)
        {

        }

        @Override
        public void onProviderEnabled(String provider)
        {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras)
        {

        }

        @Override
        public void activate(OnLocationChangedListener listener)
        {
            this.listener = listener;

            LocationProvider gps = locationManager.getProvider(LocationManager.GPS_PROVIDER);
            if (gps != null)
            {
                // GPS fixes are delivered with no minimum time but only after a 10 m move. Network
                // fixes below are limited to one every 1000 * 60 * 5 = 300000 ms, with no distance
                // limit.
                locationManager.requestLocationUpdates(gps.getName(), 0, 10, this);
            }

            LocationProvider network = locationManager.getProvider(LocationManager.NETWORK_PROVIDER);
            if (network != null)
            {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000 * 60 * 5, 0, this);
            }

        }

        @Override
        public void deactivate()
        {
            // Clearing the listener as well makes any fix that still arrives after removal be
            // ignored by onLocationChanged.
            locationManager.removeUpdates(this);
            listener = null;
        }
    }

    public void initView()
    {
        final GoogleMap map = getMap();
        if (map != null)
        {
            // Resets the zoom to 12 on every call, and onAccountLoaded calls this each time the
            // account loads.
            map.moveCamera(CameraUpdateFactory.zoomTo(12.0f));

            if (!mOnceFlag)
            {
                mOnceFlag = true;

                ((QiwiFragmentActivity) getActivity())
                        .requestPermissionWithRationale(Manifest.permission.ACCESS_FINE_LOCATION, R.string.permission_location_dialog_title, R.string.permission_location_dialog_message, R.drawable.ic_location, new QiwiFragmentActivity.PermissionCallback() {

                            @Override
                            public void onPermissionResult(String permission, int grantResult)
                            {
                                if (grantResult == PackageManager.PERMISSION_GRANTED)
                                {
                                    map.setLocationSource(new LocationSourceImpl(getActivity()));
                                    map.setMyLocationEnabled(true);
                                }

                                else if (grantResult == PackageManager.PERMISSION_DENIED)
                                {
                                    Toast.makeText(getActivity(), R.string.permissionLocationRequired, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }

            // The built-in my-location button is turned off. The options menu item does the same
            // job through onLocationPermissionResult.
            map.getUiSettings().setMyLocationButtonEnabled(false);
            map.getUiSettings().setCompassEnabled(true);
            map.setOnMarkerClickListener(this);

            map.setOnInfoWindowClickListener(this);

            // Map mode 1 selects the hybrid map and any other value the normal map. forceMapMode
            // applies the same rule again on resume.
            map.setMapType(PreferencesMapFragment.readMapMode(getActivity()) == 1 ? GoogleMap.MAP_TYPE_HYBRID : GoogleMap.MAP_TYPE_NORMAL);

            // Every camera change, including those caused by animateMapTo, queues an unforced load
            // through requestLoad.
            map.setOnCameraChangeListener(this);
        }
    }

    public void animateMapTo(IGeoPoint point, Runnable callback)
    {
        // Passing -1 as the zoom keeps the current zoom level.
        animateMapTo(point, -1, callback);
    }

    public void animateMapTo(IGeoPoint point, float zoom, final Runnable callback)
    {
        CameraUpdate update = null;

        // Turns E6 integers into degrees, for example 55750000 / 1E6 = 55.75.
        LatLng latlng = new LatLng((double) point.getLatitudeE6() / (double) 1E6, (double) point.getLongitudeE6() / (double) 1E6);

        int offset = 0;

        // When a side panel covers part of the map, shift the target by half of its width
        if (getActivity() != null && ((ResourceFlags) getActivity()).isSecondFlag())
        {
            View view = getActivity().findViewById(((ResourceFlags) getActivity()).getSecondResId());
            offset = (int) ((float) view.getWidth() / 2);
        }

        // Moves the target left by the offset in current screen pixels. The camera then centers
        // there, so the requested point ends up offset pixels to the right, in the middle of the
        // part of the map the panel leaves visible. getMapCenter adds the same offset back.
        if (offset != 0)
        {
            Point p = getGoogleCoordsFromPoint(latlng, getMap());
            p.x -= offset;
            latlng = getGooglePointFromScreenCoords(p.x, p.y, getMap());
        }

        if (offset != 0)
        {
            if (zoom == -1)
            {
                update = CameraUpdateFactory.newLatLng(latlng);
            }
            else
            {
                update = CameraUpdateFactory.newLatLngZoom(latlng, zoom);
            }

            getMap().animateCamera(update, new AnimationCallback(callback));
        }

        // When there is no panel, the path is the same except that the map is null-checked and
        // nothing is shifted.
        if (offset == 0)
        {
            if (zoom == -1)
            {
                update = CameraUpdateFactory.newLatLng(latlng);
            }
            else
            {
                update = CameraUpdateFactory.newLatLngZoom(latlng, zoom);
            }

            if (getMap() != null)
            {
                getMap().animateCamera(update, new AnimationCallback(callback));
            }
        }
    }

    /**
     * Points can only be requested once the map exists, and gotPointTypes checks this before
     * queuing its forced load.
     */
    public boolean isLoadPossible()
    {
        return getMap() != null;
    }

    /**
     * onCancel is empty, so the callback runs only when an animation finishes. An animation cut
     * short, for example by the user dragging the map, skips the reload or other follow-up it
     * carried.
     */
    static class AnimationCallback implements GoogleMap.CancelableCallback
    {
        private final Runnable callback;

        public AnimationCallback(Runnable runnable)
        {
            callback = runnable;
        }

        @Override
        public void onCancel()
        {

        }

        @Override
        public void onFinish()
        {
            if (callback != null)
            {
                callback.run();
            }
        }
    }

    public void clearPoints()
    {
        // The marker map, the bounds and the map's drawn markers are cleared together. Clearing
        // the bounds makes the next isPointsLoadPossible return true until new points arrive.
        mMarkers.clear();
        mMinWidth = null;
        mMaxWidth = null;
        mMinHeigth = null;
        mMaxHeigth = null;
        getMap().clear();
    }

    public void addPoint(MapPoint point)
    {
        MarkerOptions optcations = new MarkerOptions();

        optcations.draggable(false);
        optcations.anchor(0.5f, 1f);

        String ownerName = point.getOwnerName();
        String pointComment = point.getComment();
        String address = point.getAddress();

        // The title comes from the first non-empty value among owner name, comment and address. A
        // snippet is added only when the owner name is the title, and it uses the comment, falling
        // back to the address.
        if ( !TextUtils.isEmpty(ownerName) )
        {
            optcations.title(ownerName);
            setMarkerSnippet(optcations, pointComment, address);
        }
        else if (!TextUtils.isEmpty(pointComment))
        {
            optcations.title(pointComment);
        }
        else if (!TextUtils.isEmpty(address))
        {
            optcations.title(address);
        }

        // The same E6-to-degrees conversion as in animateMapTo. The position also widens the
        // loaded bounds, so every drawn point lies inside them.
        LatLng position = new LatLng((double) point.getPoint().getLatitudeE6() / (double) 1E6, (double) point.getPoint().getLongitudeE6() / (double) 1E6);

        updateBounds(position);
        optcations.position(position);

        // Owner id 1 always gets the terminal icon. Other points get an icon based on what they
        // accept: cards and cash, cards only, or the cash icon in every remaining case.
        if (point.getOwnerId().longValue() == 1)
        {
            optcations.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_arrow_terminal));
        }
        else if (point.canPayWithCards() && point.canPayWithCash())
        {
            optcations.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_arrow_cash_and_card));
        }
        else if (point.canPayWithCards())
        {
            optcations.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_arrow_card));
        }
        else
        {
            optcations.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_arrow_cash));
        }
        Marker marker = getMap().addMarker(optcations);
        mMarkers.put(point, marker);
    }

    private void setMarkerSnippet(MarkerOptions options, String point, String address)
    {
        if (!TextUtils.isEmpty(point)) options.snippet(point);
        else if (!TextUtils.isEmpty(address)) options.snippet(address);
    }

    /**
     * Empty hook called by handleResult after all markers have been added.
     */
    public void initOverlay()
    {
    }

    public ArrayList<MapPoint> getPoints()
    {
        // Builds a new list from the marker keys, so its order follows the HashMap and not the
        // server response.
        ArrayList<MapPoint> points = new ArrayList<MapPoint>();

        points.addAll(mMarkers.keySet());

        return points;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Re-applies the map mode on every resume, so a change made in map preferences shows up
        // when returning to the map.
        forceMapMode();
    }

    public boolean isPointsLoadPossible(boolean force)
    {
        // With all bounds set, a load happens only when forced or when the center lies outside
        // them. For example, with bounds 55.70 to 55.80 latitude, a center at 55.85 allows a load
        // and a center at 55.75 does not. If the map is null, only the null-bounds case allows a
        // load.
        return mMinHeigth == null
                || mMaxHeigth == null
                || mMinWidth == null
                || mMaxWidth == null
                || (
                getMap() != null
                        && (
                        force
                                || getMapCenter().getLatitudeE6() / 1E6 < mMinWidth
                                || getMapCenter().getLatitudeE6() / 1E6 > mMaxWidth
                                || getMapCenter().getLongitudeE6() / 1E6 < mMinHeigth
                                || getMapCenter().getLongitudeE6() / 1E6 > mMaxHeigth
                )
        );
    }

    public boolean canCoverCenter()
    {
        return true;
    }

    public void hideHints()
    {
        // Hides the info window of every current marker. Markers removed by clearPoints are no
        // longer in the map and are not touched.
        Iterator<MapPoint> i = mMarkers.keySet().iterator();
        while (i.hasNext())
        {
            Marker marker = mMarkers.get(i.next());
            marker.hideInfoWindow();
        }
    }

    public IGeoPoint getMapCenter()
    {
        // Reads the camera target and, when a side panel is shown, moves it right by half the
        // panel width in screen pixels. It returns the point in the middle of the visible part of
        // the map, which undoes the shift made in animateMapTo.
        LatLng center = getMap().getCameraPosition().target;

        int offset = 0;

        // The visible center is shifted by half of the side panel width, if one is shown
        if (getActivity() != null && ((ResourceFlags) getActivity()).isSecondFlag())
        {
            View view = getActivity().findViewById(((ResourceFlags) getActivity()).getSecondResId());
            offset = (int) ((float) view.getWidth() / 2);
        }

        if (offset != 0)
        {
            Point p = getGoogleCoordsFromPoint(center, getMap());
            p.x += offset;
            center = getGooglePointFromScreenCoords(p.x, p.y, getMap());
        }

        return new GeoPoint(center.latitude, center.longitude);
    }

    public IGeoPoint getMyLocation()
    {
        // Returns null when the map is missing, when the blue dot is off, or when no fix has
        // arrived yet. Callers must handle every one of these cases.
        if (getMap() != null && getMap().isMyLocationEnabled())
        {
            Location location = getMap().getMyLocation();
            if (location != null)
            {
                return new GeoPoint(location.getLatitude(), location.getLongitude());
            }
            else
            {
                return null;
            }

        }

        return null;
    }

    public String getPointsSelection()
    {
        // Selection string passed to GeoPointTypesLoader, so only rows with enabled = 1 become
        // point types.
        return "enabled = 1";
    }

    public boolean requestLoad(boolean forceLoad)
    {
        // Each call queues a new message without removing earlier ones, so rapid camera moves
        // leave several pending. Each one is checked again when it runs. The method always returns
        // true.
        mLoader.sendEmptyMessageDelayed(forceLoad ? FORCE_LOAD_POINTS : DEFAULTS_LOAD_POINTS, 1500);
        return true;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.map_fragment, container, false);
    }

    @Override
    public void onRetryClicked()
    {

        // A non-empty list of type ids in the arguments is used directly, skipping the point types
        // loader. A missing list, a list of another type or an empty list falls back to loading
        // the types.
        if (getArguments() != null)
        {
            Serializable arg = getArguments().getSerializable(EXTRA_POINT_TYPES);

            if (arg != null && arg instanceof ArrayList && !((ArrayList) arg).isEmpty())
            {
                mEnabledMapTypes = (ArrayList<Integer>) arg;

                gotPointTypes();
            }
            else
            {
                loadOwners();
            }
        }
        else
        {
            loadOwners();
        }
    }

    private void loadOwners()
    {
        setIsLoading();
        // Shows the loading state until onLoadFinished reports either the types or an error.
        getLoaderManager().restartLoader(R.id.point_types_loader, null, new RequestLoaderCallbacksWrapper<>(getParentFragment() != null ? getParentFragment().getFragmentManager() : getFragmentManager(), this));
    }

    @Override
    public void onAccountLoaded()
    {
        // Order matters: initView sets up the map and its listeners before onRetryClicked can lead
        // to gotPointTypes and the first forced load.
        setIsLoading();
        initView();
        onRetryClicked();
    }

    private void forceMapMode()
    {
        if (getAccount() != null && getMap() != null)
        {
            int mode = PreferencesMapFragment.readMapMode(getActivity()) == 1 ? GoogleMap.MAP_TYPE_HYBRID : GoogleMap.MAP_TYPE_NORMAL;

            // The map type is set only when it differs from the stored mode, so a resume with no
            // change leaves the map alone.
            if (mode != getMap().getMapType())
            {
                getMap().setMapType(PreferencesMapFragment.readMapMode(getActivity()) == 1 ? GoogleMap.MAP_TYPE_HYBRID : GoogleMap.MAP_TYPE_NORMAL);
            }
        }
    }

    @Override
    public void onCameraChange(CameraPosition position)
    {
        requestLoad(false);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle args)
    {
        // Only the point types loader is created here. Points are loaded through
        // PointsLoaderCallbacks instead.
        switch (loaderId)
        {
            case R.id.point_types_loader:
                return new GeoPointTypesLoader(GeoPointsTypes.uriForAccount(getAccount()), getPointsSelection(), getActivity(), getAccount());
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data)
    {
        switch (loader.getId())
        {
            case R.id.point_types_loader:
                // On success the old type ids are replaced by the type_id column of every row,
                // read from first to last. On failure the error state is shown and the previous
                // type ids are kept.
                if (((GeoPointTypesLoader) loader).getLastException() == null) {
                    mEnabledMapTypes.clear();

                    data.moveToFirst();

                    while (!data.isAfterLast()) {
                        mEnabledMapTypes.add(data.getInt(data.getColumnIndex("type_id")));
                        data.moveToNext();
                    }

                    gotPointTypes();
                } else {
                    setError(((GeoPointTypesLoader) loader).getLastException());
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader)
    {

    }

    private void gotPointTypes()
    {
        // Shows the content even when the map is still null. In that case no points are requested
        // until a later camera change or location fix.
        setContentVisible();

        if (isLoadPossible())
        {
            requestLoad(true);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker)
    {

        // Handles the tap itself: it centers the marker with the side panel offset and opens its
        // info window. Returning true stops the map's default tap handling.
        animateMapTo(new GeoPoint(marker.getPosition().latitude, marker.getPosition().longitude), null);

        marker.showInfoWindow();

        HierarchicalName path = getArguments() != null ? (HierarchicalName) getArguments().getSerializable("screenPath") : null;

        // Analytics are sent only when the arguments carry a screenPath. The label is the marker
        // title, or the snippet when the title is empty.
        if (path != null)
        {
            String label = marker.getTitle();
            if (TextUtils.isEmpty(label))
            {
                label = marker.getSnippet();
            }

            AnalyticsDispatcher.getInstance().trackPlain(getActivity(), path.child(label).toPath());
        }

        return true;
    }

    @Override
    public void onInfoWindowClick(Marker marker)
    {

        if (getFragmentManager() != null)
        {
            // Finds the point for the tapped marker by scanning all entries, and opens a
            // PointInfoFragment for every entry whose marker equals the tapped one.
            Set<MapPoint> points = mMarkers.keySet();

            Iterator<MapPoint> ip = points.iterator();

            while (ip.hasNext())
            {
                MapPoint point = ip.next();

                if (mMarkers.get(point).equals(marker))
                {
                    PointInfoFragment.newInstance(point).show(getParentFragment() != null ? getParentFragment().getFragmentManager() : getFragmentManager());
                }
            }
        }
    }

    /**
     * These LocationListener methods are empty. Location updates for the map arrive through
     * LocationSourceImpl instead.
     */
    @Override
    public void onLocationChanged(Location location)
    {

    }

    @Override
    public void onProviderDisabled(String provider)
    {

    }

    @Override
    public void onProviderEnabled(String provider)
    {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
    }

    /**
     * Loads points over the network. The keys below are shared with mLoader, which fills the
     * Bundle they are read from.
     */
    class PointsLoaderCallbacks implements LoaderManager.LoaderCallbacks
    {
        private static final String RADIUS_KEY = "radius";
        private static final String NUMBER_KEY = "number";
        private static final String ALTITUDE_KEY = "altitude";
        private static final String ACCURACY_KEY = "accuracy";
        private static final String LAT_KEY = "lat";
        private static final String LNG_KEY = "lng";

        private PointsLoaderCallbacks()
        {
        }

        @Override
        public void onLoadFinished(Loader loader, Object data)
        {
            handleResult(loader, (XmlNetworkExecutor) data);
        }

        @Override
        public Loader<XmlNetworkExecutor> onCreateLoader(int id, Bundle args)
        {
            switch (id)
            {
                case R.id.points_request_loader:
                {
                    ((AppCompatActivity) getActivity()).setSupportProgressBarIndeterminateVisibility(true);

                    int lng = args.getInt(LNG_KEY);
                    int lat = args.getInt(LAT_KEY);
                    int accuracy = args.getInt(ACCURACY_KEY);
                    int altitude = args.getInt(ALTITUDE_KEY);
                    int radius = args.getInt(RADIUS_KEY);
                    int number = args.getInt(NUMBER_KEY);
                    ArrayList<Integer> types = args.getIntegerArrayList(EXTRA_POINT_TYPES);

                    // Latitude and longitude go back from E6 integers to degrees before they are
                    // put into the request.
                    MapPointsRequestVariables request = new MapPointsRequestVariables(radius, number, accuracy, altitude, (double) lat / (double) 1E6, (double) lng / (double) 1E6, types);

                    XmlNetworkExecutor task = new XmlNetworkExecutor(getAccount(), getActivity());

                    task.setRequest(new TopUpLocationsRequest(), request, new TopUpLocationsResponseVariablesStorage());

                    return new RequestLoader(getActivity(), task);
                }
            }

            return null;
        }

        @Override
        public void onLoaderReset(Loader loader)
        {
        }

        public void handleResult(Loader<XmlNetworkExecutor> loader, XmlNetworkExecutor data)
        {
            switch (loader.getId())
            {
                case R.id.points_request_loader:
                    // A result that arrives after the fragment has lost its activity is dropped
                    // without touching markers or dialogs.
                    if (getActivity() != null)
                    {
                        ((AppCompatActivity) getActivity()).setSupportProgressBarIndeterminateVisibility(false);
                        Exception ex = data.getException();

                        if (ex == null)
                        {
                            // Every old marker and bound is removed before the new points are
                            // added. Each load therefore shows only its own result, and the bounds
                            // become exactly those of that result.
                            clearPoints();

                            for (MapPoint point : ((TopUpLocationsResponseVariablesStorage) data.getRequest().getResponseData()).getPoints())
                            {
                                addPoint(point);
                            }
                            initOverlay();

                            // When the side panel holds a MapListFragment, it gets the same points
                            // that are now drawn on the map.
                            if (((ResourceFlags) getActivity()).isSecondFlag() && getFragmentManager().findFragmentById(((ResourceFlags) getActivity()).getSecondResId()) instanceof MapListFragment)
                            {
                                ((MapListFragment) getFragmentManager().findFragmentById(((ResourceFlags) getActivity()).getSecondResId())).setMapPoints(getPoints());
                            }
                        }
                        else
                        {
                            // On error the current markers and bounds stay as they were, and the
                            // error dialog is shown through the parent's FragmentManager when
                            // nested.
                            ErrorDialog.forThrowable(ex).show(getParentFragment() != null ? getParentFragment().getFragmentManager() : getFragmentManager());
                        }
                    }
                    break;

            }
        }
    }
}
