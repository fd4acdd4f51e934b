/*
 * Backs an AutoCompleteTextView drop-down with suggestions fetched from a remote service for a
 * fixed filter key. The filter subscribes to the service on an IO thread. When a response arrives
 * on the main thread, the filter calls publishResults itself, which stores the SuggestionsAware
 * list that the count, item and view methods read. filterSuggestions starts filtering from code
 * and keeps that result from opening the drop-down, while results from filtering the view started
 * itself do open it.
 */
package ru.mw.payment;

import android.accounts.Account;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ru.mw.R;
import ru.mw.jalvanex.suggestions.Suggestion;
import ru.mw.jalvanex.suggestions.SuggestionsAware;
import ru.mw.sinaprender.foosinap.DualElmevikApi;
import ru.mw.utils.Utils;
import app.elmevik.terms.ElmevikGateway;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SuggestionsAdapter extends BaseAdapter implements Filterable {

    /**
     * Null until the first non-empty result is published. getCount and getItem treat null as an
     * empty list, but getView reads it without a check.
     */
    private SuggestionsAware suggestions;
    /**
     * Sent with every query to tell the service which kind of suggestions to return.
     */
    private final String filterKey;
    private SuggestionsFilter filter;
    private AutoCompleteTextView autoCompleteView;
    private Account account;

    public SuggestionsAdapter(Account account, String filterKey) {
        this.account = account;
        this.filterKey = filterKey;
    }

    /**
     * Works only when getFilter returns this adapter's own SuggestionsFilter; any other Filter is
     * silently ignored.
     */
    public void filterSuggestions(String prefix, @Nullable Filter.FilterListener listener) {
        Filter filter = getFilter();
        if (filter instanceof SuggestionsFilter) {
            SuggestionsFilter suggestionsFilter = (SuggestionsFilter) filter;
            suggestionsFilter.filterAndShow(prefix, listener);
        }
    }

    @Override
    public int getCount() {
        return suggestions != null ? suggestions.getResult().size() : 0;
    }

    @Override
    public Filter getFilter() {
        // The filter is created once and reused, so its shared results object and request flag
        // persist across queries.
        if (filter == null) {
            filter = new SuggestionsFilter();
        }
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return suggestions != null ? suggestions.getResult().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so the same id can refer to different suggestions once a new
        // result set is published.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when there is no recycled view; its text is set on every
            // call.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.suggestion_dropdown_item,
                    parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1))
                .setText(suggestions.getResult().get(position).getValue());
        ((TextView) convertView.findViewById(android.R.id.text1)).setSelected(true);

        return convertView;
    }

    public void setAutoCompleteView(AutoCompleteTextView v) {
        this.autoCompleteView = v;
    }

    private class SuggestionsFilter extends Filter {
        /**
         * The service client is bound to the account that was passed to the adapter's constructor.
         */
        private ElmevikGateway suggestionsService = new DualElmevikApi(account);
        // Set when filtering was started explicitly, so the drop-down is not forced open
        private boolean dropDownRequested = false;
        /**
         * Each service response fills this single object and passes it to publishResults, which
         * checks identity against it to tell a real response from the copy returned below.
         */
        FilterResults results = new FilterResults();

        public void filterAndShow(String prefix, @Nullable FilterListener listener) {
            dropDownRequested = true;
            filter(prefix, listener);
        }

        @Override
        protected FilterResults performFiltering(final CharSequence constraint) {

            // For null or empty input no request is made, and the last stored results are returned
            // unchanged.
            if (!TextUtils.isEmpty(constraint) && constraint.length() >= 1) {
                try {
                    // This call only starts the request and returns before any response arrives.
                    suggestionsService
                            .getSuggestions(filterKey, constraint.toString())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<SuggestionsAware>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(SuggestionsAware values) {
                                    results.values = values;
                                    results.count = values.getResult().size();
                                    // Runs on the main thread because of observeOn, so
                                    // publishResults can safely update the adapter and open the
                                    // drop-down here.
                                    publishResults(constraint.toString(), results);
                                }
                            });
                    // The return value is a copy of whatever the previous response left in
                    // results. When the framework publishes it, the identity check below fails, so
                    // the request flag is not cleared early.
                    FilterResults pending = new FilterResults();
                    pending.values = results.values;
                    pending.count = results.count;
                    return pending;
                } catch (Exception e) {
                    Utils.logThrowable(e);
                }
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // An empty result does not clear suggestions; the old list stays while the view is
            // told the data is invalid.
            if (results.count > 0) {
                suggestions = (SuggestionsAware) results.values;
                notifyDataSetChanged();
                // The drop-down is opened here only for filtering the view started itself. The
                // flag resets after each non-empty result that is not waiting on a started request.
                if (autoCompleteView != null && !dropDownRequested) {
                    autoCompleteView.showDropDown();
                }
                // Example: after filterSuggestions("ab"), the framework first publishes the copy,
                // which leaves the flag set. The service response then arrives with the shared
                // object, which clears the flag without opening the drop-down.
                if (results == SuggestionsFilter.this.results) {
                    dropDownRequested = false;
                }
            } else {
                notifyDataSetInvalidated();
            }
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // The text put into the field for a chosen row is the suggestion's value, the same
            // text the row displays.
            return ((Suggestion) resultValue).getValue();
        }
    }
}
