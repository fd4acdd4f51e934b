package ru.mw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.history.view.HistoryListFragment;
import ru.mw.utils.ResourceFlags;

/**
 * The operation history (report/list.action via HistoryHandler, the history entries of the payment
 * form and the route table): the history list, with its filter and the details of an operation
 * in the same pane. The intent's extras (date_from, date_to, qvxCardId, txn_id,
 * txn_id_type) narrow the list.
 */
public class HistoryActivity extends QiwiFragmentActivity implements ResourceFlags {

    private static final String TAG_HISTORY = "tag_history_list";

    public static void launch(Context context) {
        context.startActivity(new Intent(context, HistoryActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_fragment_activity);
        setTitle(R.string.activityReports);
    }

    @Override
    public void onFirstAccountAcquired() {
        if (getSupportFragmentManager().findFragmentByTag(TAG_HISTORY) == null) {
            Bundle arguments = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
            getSupportFragmentManager().beginTransaction()
                    .replace(getThirdResId(), HistoryListFragment.newInstance(arguments), TAG_HISTORY)
                    .commit();
        }
    }

    @Override
    public int getFirstResId() {
        return 0;
    }

    @Override
    public int getSecondResId() {
        return R.id.detailsPane;
    }

    @Override
    public int getThirdResId() {
        return R.id.contentPane;
    }

    @Override
    public boolean isFirstFlag() {
        return false;
    }

    @Override
    public boolean isSecondFlag() {
        // True only in the two-pane variant of the layout.
        return findViewById(R.id.detailsPane) != null;
    }
}
