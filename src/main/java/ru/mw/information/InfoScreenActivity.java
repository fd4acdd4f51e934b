/*
 * Shows an information screen for one InfoType by hosting InfoScreenFragment in the generic
 * content pane, and reports each start to analytics. The type comes from the "type" query
 * parameter when the intent carries a URI, and otherwise from a serializable "type" extra. An
 * optional "level" extra goes along with the tracking event.
 */
package ru.mw.information;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import jalremex.ComponentCacheActivity;

import ru.mw.R;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.information.fragments.InfoScreenFragment;
import ru.mw.information.model.InfoItem;

public class InfoScreenActivity extends ComponentCacheActivity {

    private InfoItem.InfoType infoType;
    private Long level;
    /**
     * Marks a missing "level" extra. trackEvent sends null in that case.
     */
    private final Long noLevel = Long.MAX_VALUE;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_generic);

        if (getIntent().getData() != null) {
            // The query value must be the exact name of an InfoType constant, because valueOf
            // throws for any other string.
            infoType = InfoItem.InfoType.valueOf(getIntent().getData().getQueryParameter("type"));
        } else {
            infoType = (InfoItem.InfoType) getIntent().getSerializableExtra("type");
        }
        level = getIntent().getLongExtra("level", noLevel);
        setTitle(infoType.getTitle(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle args = new Bundle();
        args.putSerializable("type", infoType);
        Fragment fragment = new InfoScreenFragment();
        fragment.setArguments(args);

        trackEvent(this, "Open");

        // The fragment is built on every start but committed only when none is registered under
        // the tag yet, so a restart or restored state does not stack a second copy.
        if (getSupportFragmentManager().findFragmentByTag("InfoScreenFragment") == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.contentPane, fragment, "InfoScreenFragment").commit();
        }
    }

    void trackEvent(android.content.Context context, String paramName) {
        AnalyticsDispatcher.getInstance().trackLongEvent(
                context,
                paramName,
                "Pop-up",
                infoType.toString() + ListenerWrappers.getScreenName(this, null),
                level.equals(noLevel) ? null : level, null);
    }
}
