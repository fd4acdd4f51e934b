/*
 * Shows a titled screen that hands its caller a cancel result unless the next button is pressed,
 * which returns success and closes it.
 */
package ru.mw;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;

public class ITunesActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.providerNameItunes);

        setContentView(R.layout.itunes);

        // Set before any click, so leaving by back or any other way reports cancellation.
        setResult(RESULT_CANCELED);

        findViewById(R.id.nextBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        setResult(RESULT_OK);
        finish();
    }
}
