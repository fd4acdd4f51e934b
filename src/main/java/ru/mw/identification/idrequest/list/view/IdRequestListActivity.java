/*
 * Hosts the identification-request list fragment under a titled action bar and can rebuild a task
 * whose back stack sits under the main screen.
 */
package ru.mw.identification.idrequest.list.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.TaskStackBuilder;

import ru.mw.Main;
import ru.mw.R;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.identification.idrequest.di.IdRequestScopeHolder;

public class IdRequestListActivity extends QiwiFragmentActivity {
    public static final String TITLE = "Подтверждение идентификации";
    public static final String DEEP_LINK = "qiwi://identification/list";

    /**
     * Clears the existing task, then starts Main with the extra set to false, topped by a VIEW
     * intent for DEEP_LINK, so pressing back from the list returns to Main.
     */
    public static void startFromContext(Context context) {
        Intent[] intents = {
                new Intent(context, Main.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .putExtra("intent_dont_finish_acitivity", false),
                new Intent(Intent.ACTION_VIEW, Uri.parse(DEEP_LINK))
        };

        TaskStackBuilder.create(context).addNextIntent(intents[0]).addNextIntent(intents[1]).startActivities();
    }

    @Override
    public int getThemeResId() {
        return R.style.QiwiLightTheme;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String title = getString(R.string.identification_list_title);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar == null) {
            setTitle(title);
        } else {
            // When an action bar exists, the title is drawn smaller and its shadow is removed;
            // otherwise the plain window title is set.
            supportActionBar.setTitle(Html.fromHtml("<small>" + title + "</small>"));
            supportActionBar.setElevation(0);
        }

        setContentView(R.layout.activity_frame);

        // Calls unbind on a new holder before the fragment is added; the fragment later calls bind
        // on its own holder to obtain the list component.
        new IdRequestScopeHolder(AuthenticatedApplication.from(this)).unbind();

        // A fragment is added only when none exist, so a recreated activity keeps its retained
        // fragment instead of stacking a second one.
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().isEmpty()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, IdRequestListFragment.newInstance()).commitNow();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onFirstAccountAcquired() {

    }

}
