/*
 * Records an analytics mark, then opens the system developer-settings screen so the user can turn
 * debugging off.
 */
package ru.mw.hce.security.gates.actions;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import ru.mw.analytics.Analytics;

public class DebugBlockAction implements BlockAction {

    private Context context;

    public DebugBlockAction(Context context) {
        this.context = context;
    }

    @Override
    public void execute() {
        Analytics.getInstance().trackMark(context, "Отключение режима отладки (debug)");
        final Intent debugActivity =  new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
        // resolveActivity returns null when no app handles the intent, so startActivity is skipped
        // rather than throwing ActivityNotFoundException.
        if(debugActivity.resolveActivity(context.getPackageManager()) != null)
        {
            context.startActivity(debugActivity);
        }
    }
}
