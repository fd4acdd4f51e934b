/*
 * Lists map points, each with a title, an address, its distance from the user's current position
 * and a count of nearby points, and highlights one selected point. Points passed to setMapPoints
 * go to a private adapter. While the fragment is resumed it subscribes to the map session's
 * location stream, and each location fix becomes the adapter's origin and redraws the rows with
 * distances. Clicking a row logs an analytics path, then either highlights the point when a map
 * fragment fills the activity's third slot, or opens a point info dialog.
 */
package ru.mw.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import java.text.NumberFormat;
import java.util.ArrayList;

import ru.mw.MapActivity;
import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.HierarchicalName;
import ru.mw.generic.QiwiListFragment;
import ru.mw.map.objects.GeoCoordinate;
import ru.mw.map.objects.MapPoint;
import ru.mw.utils.GeoUtils;
import ru.mw.utils.ResourceFlags;

public class MapListFragment extends QiwiListFragment
{
    private static class PointAdapter extends BaseAdapter
    {
        /**
         * Created on first use in formatDistance and reused afterwards.
         */
        private NumberFormat mDistanceFormat;
        /**
         * Null until the first location fix; while it is null no distance is computed.
         */
        private GeoCoordinate originCoordinates;
        /**
         * Compared by reference in getView to decide which row is highlighted.
         */
        private MapPoint selectedPoint;

        private ArrayList<MapPoint> items = new ArrayList<>();

        public void setOriginCoordinates(GeoCoordinate originCoordinates)
        {
            this.originCoordinates = originCoordinates;
        }

        @Override
        public int getCount()
        {
            return items.size();
        }

        @Override
        public MapPoint getItem(int position)
        {
            return items.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Every row reports id 0, so the list has no stable ids.
            return 0;
        }

        public void setItems(ArrayList<MapPoint> items)
        {
            // A null list becomes empty, so getCount and getItem keep working. A non-null list is
            // kept by reference, so it is the same list the fragment holds in mapPoints.
            if (items == null)
            {
                items = new ArrayList<>();
            }
            this.items = items;
            notifyDataSetChanged();
        }

        /**
         * Returns the point's position via indexOf, or -1 for null or for a point not in the list;
         * the redraw moves the highlight.
         */
        public int selectPoint(MapPoint mapPoint)
        {
            selectedPoint = mapPoint;
            notifyDataSetChanged();
            if (mapPoint == null)
            {
                return -1;
            }
            return items.indexOf(mapPoint);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            if (convertView == null)
            {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_geo_point, parent, false);
            }

            ((TextView) convertView.findViewById(R.id.title))
                    .setText(getItem(position).getTerminalTypeName());

            // The distance line is shown when there is an origin or the point groups two or more;
            // a point with count 1 and no origin hides it.
            convertView.findViewById(R.id.distance)
                    .setVisibility(getItem(position).getCount() >= 2 || originCoordinates != null
                            ? View.VISIBLE
                            : View.GONE);

            // With an origin the text is the formatted distance plus, when count is above 1, a
            // suffix with that count. Without an origin, only the count text is set.
            if (originCoordinates != null)
            {
                ((TextView) convertView.findViewById(R.id.distance))
                        .setText(formatDistance(GeoUtils.distanceBetween(originCoordinates, getItem(position).getCoordinate()),
                                parent.getContext())
                                + (getItem(position).getCount() > 1
                                ? " | рядом еще " + getItem(position).getCount()
                                : ""));
            } else if (getItem(position).getCount() > 1)
            {
                ((TextView) convertView.findViewById(R.id.distance))
                        .setText("Рядом еще " + getItem(position).getCount());
            }

            // Hidden only for a null address; an empty address keeps the line visible but blank.
            convertView.findViewById(R.id.summary)
                    .setVisibility(getItem(position).getAddress() != null ? View.VISIBLE : View.GONE);

            ((TextView) convertView.findViewById(R.id.summary))
                    .setText(getItem(position).getAddress());

            // Highlights by reference equality, so an equal but different MapPoint object is not
            // highlighted.
            if (selectedPoint == getItem(position))
            {
                convertView.setBackgroundColor(convertView.getContext()
                        .getResources()
                        .getColor(R.color.white_100));
            } else
            {
                convertView.setBackgroundColor(convertView.getContext()
                        .getResources()
                        .getColor(android.R.color.transparent));
            }

            return convertView;
        }

        public void clearSelection()
        {
            selectPoint(null);
        }

        /**
         * Under 1000 metres the value is shown as metres, e.g. 999 gives "999". Otherwise it is
         * divided by 1000 and shown as kilometres with up to two decimals, e.g. 1500 gives 1.5
         * with the locale's decimal separator.
         */
        private String formatDistance(long mDistance, android.content.Context context)
        {
            if (mDistanceFormat == null)
            {
                mDistanceFormat = NumberFormat.getInstance();
                mDistanceFormat.setGroupingUsed(true);
                mDistanceFormat.setMaximumFractionDigits(2);
            }

            if (mDistance < 1000)
            {
                return context.getString(R.string.mapDistanceMeters, mDistanceFormat
                        .format(mDistance));
            }

            return context
                    .getString(R.string.mapDistanceKilometers, mDistanceFormat
                            .format(((float) mDistance) / 1000.0F));
        }
    }

    /**
     * The last list given to setMapPoints; setRetainInstance keeps it across activity recreation.
     */
    private ArrayList<MapPoint> mapPoints;
    private PointAdapter pointAdapter = new PointAdapter();
    private Disposable locationSubscription;

    /**
     * setOriginCoordinates does not refresh the list by itself, so the explicit notify redraws the
     * rows with new distances; altitude is passed as 0.
     */
    private void onLocationUpdate(Location location) throws Exception
    {
        if (pointAdapter != null)
        {
            pointAdapter.setOriginCoordinates(new GeoCoordinate(location.getLatitude(), location.getLongitude(), 0));
            pointAdapter.notifyDataSetChanged();
        }
    }


    public static final MapListFragment createInstance()
    {
        MapListFragment listFragment = new MapListFragment();
        // Retained, so mapPoints and the adapter's origin and selection survive configuration
        // changes.
        listFragment.setRetainInstance(true);
        return listFragment;
    }

    /**
     * Null clears the highlight. Scrolling happens only when smooth is true, as scrollToPoint
     * requests; list clicks pass false.
     */
    private void selectPoint(MapPoint foundPoint, boolean smooth)
    {
        if (foundPoint == null && pointAdapter != null)
        {
            pointAdapter.clearSelection();
            return;
        }
        if (pointAdapter != null)
        {
            int position = pointAdapter.selectPoint(foundPoint);
            if (smooth)
            {
                getListView().smoothScrollToPosition(position);
            }
        }
    }

    private void unsubscribeLocation()
    {
        if (locationSubscription != null)
        {
            locationSubscription.dispose();
        }
    }

    @Override
    public void loadData()
    {
        // The adapter is attached on every load; a null or empty list shows the empty message
        // instead of rows.
        getListView().setAdapter(pointAdapter);
        if (mapPoints == null || mapPoints.size() == 0)
        {
            showEmptyMessage(getString(R.string.mapEmpty));
            return;
        }

        pointAdapter.setItems(mapPoints);
        showContent();
    }

    @Override
    public void onRefresh2()
    {

    }

    @SuppressWarnings("unchecked")
    public void setMapPoints(ArrayList<MapPoint> mapPoints)
    {
        this.mapPoints = mapPoints;
        pointAdapter.setItems(mapPoints);

        // Before the view exists only the data is stored, and loadData shows it later; with a
        // view, content or the empty message is shown at once.
        if (this.mapPoints != null && this.mapPoints.size() > 0 && getView() != null)
        {
            showContent();
        } else if ((this.mapPoints == null || this.mapPoints.size() == 0) && getView() != null)
        {
            showEmptyMessage(getString(R.string.mapEmpty));
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id)
    {
        super.onListItemClick(l, v, position, id);

        // The last segment of the analytics path is the label, or the description if the label is
        // empty, or else the address.
        HierarchicalName hp = getScreenPath();
        if (hp != null)
        {
            String terminal = pointAdapter.getItem(position).getLabel();
            if (TextUtils.isEmpty(terminal))
            {
                terminal = pointAdapter.getItem(position).getDescription();
            }
            if (TextUtils.isEmpty(terminal))
            {
                terminal = pointAdapter.getItem(position).getAddress();
            }

            AnalyticsDispatcher.getInstance().trackPlain(getActivity(), hp.child(terminal).toPath());
        }

        // The host must implement ResourceFlags. When this list sits in the second slot and the
        // third holds a GoogleMapFragment, the point is only highlighted; otherwise a dialog
        // opens, on the parent's manager when the list is nested.
        if (getId() == ((ResourceFlags) getActivity()).getSecondResId()
                && getFragmentManager().findFragmentById(((ResourceFlags) getActivity()).getThirdResId()) instanceof GoogleMapFragment)
        {
            selectPoint(pointAdapter.getItem(position), false);
        } else
        {
            PointInfoFragment info = PointInfoFragment.newInstance(pointAdapter.getItem(position));

            info.show(getParentFragment() != null
                    ? getParentFragment().getFragmentManager()
                    : getFragmentManager());
        }
    }

    @Override
    public void onDestroy()
    {
        // Disposed on both pause and destroy so no location update reaches the adapter after the
        // fragment stops.
        unsubscribeLocation();
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        unsubscribeLocation();
        super.onPause();
    }

    @Override
    public void onResume()
    {
        // The host must be a MapActivity. Each resume creates a new subscription, and the matching
        // pause disposes it.
        subscribeLocation();
        super.onResume();
    }

    private void subscribeLocation()
    {
        locationSubscription = ((MapActivity) requireActivity()).getMapSession().getLocationUpdates().subscribe(location -> {
            MapListFragment.this.onLocationUpdate(location);
        });
    }

    /**
     * Public entry for highlighting a point with a smooth scroll to its row.
     */
    public void scrollToPoint(MapPoint mapPoint)
    {
        selectPoint(mapPoint, true);
    }
}
