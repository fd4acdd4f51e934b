/*
 * Adapts server suggestions for one named field to an AutoCompleteTextView drop-down. The lazily
 * created filter sends the typed text to a gateway built from the account. The response arrives on
 * the main thread, is written into a shared results object and is published directly. Publishing
 * stores the suggestions in the adapter, refreshes the list, and opens the drop-down unless a
 * quiet filter suppressed it. getCount, getItem and getView then read the stored suggestions.
 */
package ru.mw.payment;

import android.accounts.Account;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import ru.mw.R;
import app.elmevik.terms.ElmevikGateway;
import ru.mw.sinaprender.foosinap.DualElmevikApi;
import ru.mw.jalvanex.suggestions.Suggestion;
import ru.mw.jalvanex.suggestions.SuggestionsAware;
import ru.mw.utils.Utils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SuggestionAdapter extends BaseAdapter implements Filterable {

    /**
     * Optional. When set, non-empty results call showDropDown on it.
     */
    private AutoCompleteTextView textView;

    private class SuggestionsFilter extends Filter {

        /**
         * Shared between calls and overwritten by each asynchronous response. It holds the latest
         * server suggestions.
         */
        FilterResults results = new FilterResults();
        private ElmevikGateway api = new DualElmevikApi(account);
        /**
         * Set by filterQuietly and cleared only when a response-driven publish with results
         * arrives, so a quiet request keeps the drop-down closed for its own response.
         */
        private boolean suppressDropDown = false;

        /**
         * Works like filter, but the next non-empty results do not open the drop-down. The flag
         * clears once such results are published from the shared results object.
         */
        public void filterQuietly(String filterString, @Nullable FilterListener listener) {
            suppressDropDown = true;
            filter(filterString, listener);

        }
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Empty input sends no request. Otherwise the request runs on the io scheduler and
            // publishes from onNext on the main thread, outside the Filter's own return path.
            if(!TextUtils.isEmpty(constraint) && constraint.length() >= 1) {
                try {
                    api.getSuggestions(SuggestionAdapter.this.fieldName, constraint.toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Object o) {
                            publishSuggestions((SuggestionsAware) o);
                        }

                        public void publishSuggestions(SuggestionsAware suggestions) {
                            results.values = suggestions;
                            results.count = suggestions.getResult().size();
                            publishResults(constraint.toString(), results);
                        }
                    });
                } catch (Exception e) {
                    Utils.logException(e);
                }
                // The request has not answered yet, so this copy carries the previous response.
                // Because it is a separate object, the publish Filter triggers with it does not
                // clear suppressDropDown.
                FilterResults pending = new FilterResults();
                pending.values = results.values;
                pending.count = results.count;
                return pending;
            }

            // For empty input the shared object itself is returned. Its last stored suggestions
            // are re-published, and this publish can clear suppressDropDown.
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // A count of zero invalidates the list instead of replacing the stored suggestions.
            if(results.count > 0) {
                SuggestionAdapter.this.suggestions = (SuggestionsAware) results.values;
                SuggestionAdapter.this.notifyDataSetChanged();
                if (textView != null && !suppressDropDown) {
                    textView.showDropDown();
                }

                // Only the publish of the shared object, made when a response arrives, ends the
                // quiet mode. Publishing the copy returned by performFiltering leaves it on.
                if (results == SuggestionsFilter.this.results) {
                    suppressDropDown = false;
                }
            } else {
                SuggestionAdapter.this.notifyDataSetInvalidated();
            }
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Items are Suggestion objects, and their value is what gets inserted into the text
            // view.
            return ((Suggestion) resultValue).getValue();
        }
    }

    private SuggestionsAware suggestions;
    private SuggestionsFilter filter;
    private Account account;
    private final String fieldName;

    public SuggestionAdapter(Account account, String fieldName) {
        this.account = account;
        this.fieldName = fieldName;
    }

    public void setTextView(AutoCompleteTextView view) {
        this.textView = view;
    }

    @Override
    public int getCount() {
        // Zero until the first non-empty response is stored.
        return suggestions != null ? suggestions.getResult().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return suggestions != null ? suggestions.getResult().get(position) : null;
    }

    /**
     * Runs the filter in quiet mode, so the results update the list without popping the drop-down
     * open. It does nothing if getFilter returns some other Filter.
     */
    public void filterSuggestions(String currentFilterString, @Nullable Filter.FilterListener listener) {
        Filter filter = getFilter();
        if (filter instanceof SuggestionsFilter) {
            ((SuggestionsFilter) filter).filterQuietly(currentFilterString, listener);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reads suggestions without a null check, so it relies on being called only while getCount is
     * above zero. An existing convertView is reused instead of inflating a new row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View root = convertView;
        if(root == null) {
            root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggestion_simple_text_item, parent, false);
        }

        ((TextView)root.findViewById(android.R.id.text1)).setText(suggestions.getResult().get(position).getValue());
        ((TextView)root.findViewById(android.R.id.text1)).setSelected(true);
        return root;
    }

    @Override
    public Filter getFilter() {
        // Built once and reused, so the shared results and the quiet flag persist across filter
        // calls.
        if(filter == null) {
            filter = new SuggestionsFilter();
        }

        return filter;
    }
}
