/*
 * Hosts the identification-request result fragment in a full-screen activity and restarts the app
 * when back is pressed.
 */
package ru.mw.identification.idrequest.result.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ru.mw.R;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.utils.Utils;

public class IdRequestFinaScreenActivity extends QiwiFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);

        // Adds the fragment only when none is present, so a recreated activity keeps its restored
        // fragment instead of stacking a second one; commitNow applies the change synchronously.
        if (getSupportFragmentManager() != null && getSupportFragmentManager().getFragments().isEmpty()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.phone_number, new IdRequestFinalScreenFragment())
                    .commitNow();
        }

    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, IdRequestFinaScreenActivity.class));
    }

    @Override
    public void onFirstAccountAcquired() {

    }

    /**
     * Restarts the app instead of returning to earlier screens.
     */
    @Override
    public void onBackPressed() {
        Utils.restartApp(this);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

}
