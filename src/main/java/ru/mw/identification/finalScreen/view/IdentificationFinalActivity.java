/*
 * Hosts the final identification screen in one container and passes the IdentificationFinalResult
 * from start() through the intent to the fragment; back runs the default handling and then
 * Utils.restartApp.
 */
package ru.mw.identification.finalScreen.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import jalremex.ComponentCacheActivity;

import ru.mw.R;
import ru.mw.identification.finalScreen.model.IdentificationFinalResult;
import ru.mw.utils.Utils;

public class IdentificationFinalActivity extends ComponentCacheActivity {

    public static final String EXTRA_IDENTIFICATION_RESULT = "extra_identification_result";


    public static void start(Activity activity, IdentificationFinalResult result) {
        Intent intent = new Intent(activity, IdentificationFinalActivity.class);
        // The result travels as a Serializable extra under the same key the fragment uses for its
        // arguments.
        intent.putExtra(EXTRA_IDENTIFICATION_RESULT, result);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Utils.restartApp(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().putExtra("keepAliveActivity", true);
        setContentView(R.layout.fragment_container);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        // The fragment is added only when the container is empty, so a recreated activity keeps
        // its restored fragment instead of stacking a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.phone_number) == null) {
            // Extras are non-null because keepAliveActivity was just put in; if the activity was
            // started without start(), this result is null and is passed on.
            IdentificationFinalResult result = (IdentificationFinalResult) getIntent().getExtras().getSerializable(EXTRA_IDENTIFICATION_RESULT);

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.phone_number, IdentificationFinalFragment.newInstance(result))
                    .commit();
        }
    }
}
