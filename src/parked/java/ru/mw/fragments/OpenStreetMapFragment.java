/*
 * Shows an osmdroid map with the user's location and a marker overlay, and loads point types
 * through loader 0. initialize starts the loader and refresh restarts it; when it finishes with no
 * error, the type ids are gathered into typeIds and, if the marker overlay is on the map, a
 * delayed update with point loading is posted to the handler. Scrolls and touch releases post
 * delayed updates without point loading, and a touch press clears the marker selection. setupMap
 * rebuilds both overlays whenever the view exists, reached through refreshMap from initialize and
 * onStart.
 */
package ru.mw.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.MyLocationOverlay;

import ru.mw.R;
import ru.mw.content.TypeUris;
import ru.mw.map.InfoWindowFactory;
import ru.mw.map.MarkerOverlay;
import ru.mw.generic.MapCallbacks;
import ru.mw.generic.QiwiFragment;
import ru.mw.network.GeoPointTypesLoader;
import ru.mw.network.RequestLoader;
import ru.mw.network.api.GetMapTypes;
import ru.mw.objects.MapPoint;
import ru.mw.utils.DebugLog;
import ru.mw.utils.ToolbarHost;

public class OpenStreetMapFragment extends QiwiFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        View.OnTouchListener, MapListener, MapCallbacks {

    /**
     * Null until setupMap runs; isOutOfBounds and isOverlayAdded check for that.
     */
    MapView mapView;

    private MarkerOverlay markerOverlay;

    private MyLocationOverlay locationOverlay;
    /**
     * Raw list of Integer type ids from the last successful load; cleared before each refill.
     */
    ArrayList typeIds = new ArrayList();
    /**
     * Created in the constructor; receives the delayed messages posted by scheduleUpdate.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler;


    public OpenStreetMapFragment() {
        handler = new MapUpdateHandler(this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_osm_map, container, false);
    }

    @Override
    public void refresh() {
        showLoading();
        getLoaderManager().restartLoader(0, null, this);
    }

    /**
     * Only loader id 0 is handled. The loader is cast to GeoPointTypesLoader to read its error,
     * and a null error means the cursor holds the type rows. The cursor is walked from first row
     * to after-last, so an empty cursor leaves typeIds empty.
     */
    public void handleTypesLoaded(Loader<?> l, Cursor data) {
        switch (l.getId()) {
            case 0:
                Exception error = ((GeoPointTypesLoader) l).getError();
                if (error == null) {
                    typeIds.clear();
                    for (data.moveToFirst(); !data.isAfterLast(); data.moveToNext()) {
                        typeIds.add(data.getInt(data.getColumnIndex("type_id")));
                    }
                    hideLoading();
                    // Markers are reloaded only when the overlay is already attached; otherwise
                    // the ids just wait in typeIds.
                    if (isOverlayAdded()) {
                        scheduleUpdate(true);
                    }
                } else {
                    showError(error);
                }
                break;
        }
    }

    /**
     * Each call replaces both overlays; the previous ones are removed first so repeated calls from
     * refreshMap do not stack duplicates on the map.
     */
    public void setupMap(ViewGroup viewGroup) {

        mapView = (MapView) viewGroup.findViewById(R.id.mapView);

        mapView.setTileSource(TileSourceFactory.MAPNIK);

        mapView.setBuiltInZoomControls(true);

        mapView.setMultiTouchControls(true);

        // The old overlay stops its location updates before it is dropped, so it no longer listens
        // once replaced.
        if (locationOverlay != null) {
            locationOverlay.disableMyLocation();
            mapView.getOverlays().remove(locationOverlay);
        }

        locationOverlay = new MyLocationOverlay(getActivity(), mapView);

        // Both runnables are queued to run after the first location fix, in this order.
        locationOverlay.runOnFirstFix(new LocationFixRunnable(this));

        locationOverlay.runOnFirstFix(new LocationFixFollowUpRunnable(this));

        mapView.getOverlays().add(locationOverlay);

        // The new marker overlay is created but not added here; showMarkers attaches it, so
        // isOverlayAdded stays false until then.
        if (markerOverlay != null) {
            mapView.getOverlays().remove(markerOverlay);
        }

        markerOverlay = new MarkerOverlay(getResources().getDrawable(R.drawable.ic_launcher), getActivity(),
                mapView, new InfoWindowFactory(getActivity()));

        // offset derived from the terminal arrow icon height
        markerOverlay.setMarkerOffset(getResources().getDrawable(R.drawable.ic_arrow_terminal).getIntrinsicHeight() - 10);
        mapView.setOnTouchListener(this);
        mapView.setMapListener(this);
        // Location tracking starts only after both overlays and the listeners are in place.
        locationOverlay.enableMyLocation();
        markerOverlay.setFragmentManager(getFragmentManager());

        mapView.setVisibility(View.VISIBLE);
        mapView.requestLayout();
        viewGroup.requestLayout();
    }

    /**
     * When the panel is shown, the target is moved left by half the panel width in screen pixels,
     * so p ends up that far right of the map centre. Example: a 400 px panel gives padding 200, so
     * the map centres on the point 200 px left of p. A null point does nothing.
     */
    public void animateToPoint(IGeoPoint p, Runnable runnable) {
        if (p != null) {
            GeoPoint mp = new GeoPoint(p.getLatitudeE6(), p.getLongitudeE6());

            int padding = 0;
            Activity activity = this.getActivity();
            // The activity is cast to ToolbarHost, so it must implement that interface; a detached
            // fragment with no activity gets no padding.
            if (activity != null && ((ToolbarHost) activity).isPanelShown()) {
                View v = activity.findViewById(((ToolbarHost) this.getActivity()).getPanelViewId());
                int width = v.getWidth();
                padding = width / 2;
            }

            // A panel narrower than 2 px gives padding 0 and falls through to the plain animation
            // below.
            if (padding != 0) {
                Point myPoint = DebugLog.toPixels(mp, mapView);
                myPoint.x -= padding;
                GeoPoint target = DebugLog.fromPixels(myPoint.x, myPoint.y, mapView);
                mapView.getController().animateTo(target);
            }
            if (padding == 0) {
                mapView.getController().animateTo(p);
            }
        }
    }

    public void showMapPoint(MapPoint mp) {
        markerOverlay.showMapPoint(mp, getActivity());
    }

    /**
     * Posts message 1 when points should be loaded and 0 otherwise, 1.5 seconds later; always
     * returns true so onScroll reports the event as handled.
     */
    public boolean scheduleUpdate(boolean loadMapPoints) {
        handler.sendEmptyMessageDelayed(loadMapPoints ? 1 : 0, 1500L);
        return true;
    }

    @Override
    public void initialize() {
        showLoading();
        refreshMap();
        getLoaderManager().initLoader(0, null, this);
    }

    public boolean isOutOfBounds(boolean force) {
        // force makes the result true whenever the map exists; otherwise it is true only when the
        // centre lies outside the marker overlay's stored latitude and longitude range in
        // microdegrees. A null mapView gives false.
        return mapView != null && (force || getMapCenter().getLatitudeE6() < markerOverlay.minLatitudeE6 || getMapCenter().getLatitudeE6() > markerOverlay.maxLatitudeE6 || getMapCenter().getLongitudeE6() < markerOverlay.minLongitudeE6 || getMapCenter().getLongitudeE6() > markerOverlay.maxLongitudeE6);
    }

    public boolean isOverlayAdded() {
        return mapView != null && markerOverlay != null && mapView.getOverlays().contains(markerOverlay);
    }

    public void clearMarkers() {
        markerOverlay.clearMarkers();
    }

    @Override
    public ArrayList getMarkers() {
        return markerOverlay.getMarkers();
    }

    /**
     * The overlay is added at most once, then a redraw is requested with postInvalidate, which may
     * be called from any thread.
     */
    public void showMarkers() {
        if (!mapView.getOverlays().contains(markerOverlay)) {
            mapView.getOverlays().add(markerOverlay);
        }
        mapView.postInvalidate();
    }

    public boolean isEnabled() {
        return true;
    }

    public void clearSelection() {
        markerOverlay.clearSelection();
    }

    public IGeoPoint getMapCenter() {
        return mapView.getMapCenter();
    }

    public IGeoPoint getCurrentLocation() {
        return locationOverlay.getMyLocation();
    }

    /**
     * The default keeps enabled rows; an owners query parameter on the activity's intent replaces
     * it with a type_id list. Example: owners "3, 7" gives "type_id IN (3, 7)", while "3;x" fails
     * the pattern and the default stays.
     */
    public String buildSelection() {
        String selection = "enabled = '1'";
        Uri data = getActivity().getIntent().getData();
        if (data != null) {
            String owners = data.getQueryParameter("owners");
            // only a plain list of numeric ids may enter the selection
            if (!TextUtils.isEmpty(owners) && owners.matches("[0-9,\\s]+")) {
                selection = "type_id IN (" + owners + ")";
            }
        }
        return selection;
    }

    public void refreshMap() {
        // Skipped when the fragment has no view yet, so setupMap always works on the inflated
        // layout.
        if (getView() != null) {
            setupMap((ViewGroup) getView());
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle params) {
        Loader<Cursor> loader = null;
        switch (id) {
            case 0:
                // Types are read from the account's type URI with the selection from
                // buildSelection; the nested RequestLoader runs a GetMapTypes request for the same
                // account.
                loader = new GeoPointTypesLoader(TypeUris.forAccount(getAccount()), buildSelection(), getActivity(), new RequestLoader(getActivity(), new GetMapTypes(), getAccount()));
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        handleTypesLoaded(loader, data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public boolean onScroll(ScrollEvent scrollEvent) {
        return scheduleUpdate(false);
    }

    @Override
    public boolean onZoom(ZoomEvent zoomEvent) {
        // Zooming schedules no update and reports the event as not handled.
        return false;
    }


    @Override
    public void onStart() {
        // Location tracking resumes and the map is rebuilt on each start, paired with onStop,
        // which stops location updates.
        super.onStart();
        if (locationOverlay != null) {
            locationOverlay.enableMyLocation();
        }
        refreshMap();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (locationOverlay != null) {
            locationOverlay.disableMyLocation();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 1 is ACTION_UP, so a finished gesture schedules a delayed refresh without point
        // loading; action 0 is ACTION_DOWN, so any press clears the selected marker.
        if (motionEvent.getAction() == 1) {
            scheduleUpdate(false);
        }
        if (motionEvent.getAction() == 0) {
            clearSelection();
        }
        // The event is still passed to the map view itself, so panning and zooming keep working.
        return view.onTouchEvent(motionEvent);
    }


}
