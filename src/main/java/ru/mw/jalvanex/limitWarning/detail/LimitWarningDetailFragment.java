/*
 * Modal dialog showing the details of one limit warning as a list of title, body and spacer rows.
 * The warning DTO, an analytics provider id and a provider name come in through the fragment
 * arguments, which getContentView reads. The DTO goes to the presenter in onDialogInited, and rows
 * reach the list through showDetails. The button opens the identification status screen for a
 * result. After any activity result the dialog dismisses itself, asking the presenter to refresh
 * first when identification returns a positive result.
 */
package ru.mw.jalvanex.limitWarning.detail;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;

import java.util.ArrayList;
import java.util.List;

import ru.mw.R;
import ru.mw.analytics.modern.ExpandedAnalyticsItem;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.fragments.modal.ModalPresenterControllerFragment;
import ru.mw.identification.view.PostIdentificationFragment;
import ru.mw.identificationshowcase.view.IdentificationStatusActivity;
import ru.mw.payment.di.PaymentScopeHolder;
import ru.mw.jalvanex.limitWarning.detail.adapter.LimitWarningDetailBody;
import ru.mw.jalvanex.limitWarning.detail.adapter.LimitWarningDetailItem;
import ru.mw.jalvanex.limitWarning.detail.adapter.LimitWarningDetailSpace;
import ru.mw.jalvanex.limitWarning.detail.adapter.LimitWarningDetailTitle;
import ru.mw.jalvanex.limitWarning.detail.di.LimitWarningDetailComponent;
import ru.mw.jalvanex.limitWarning.detail.presenter.LimitWarningDetailPresenter;
import ru.mw.jalvanex.limitWarning.detail.view.LimitWarningDetailView;
import ru.mw.jalvanex.limitWarning.dto.LimitInfoContainerDto;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;
import ru.mw.utils.ui.adapters.AwesomeAdapter;
import ru.mw.utils.ui.adapters.AwesomeDiffUtils;

public class LimitWarningDetailFragment extends ModalPresenterControllerFragment<LimitWarningDetailComponent, LimitWarningDetailPresenter> implements LimitWarningDetailView {

    /**
     * onConfigurationChanged finds the showing dialog by this tag, so the dialog has to be added
     * under it to be re-created.
     */
    public static final String TAG = "LimitWarningDetailFragment_TAG";
    /**
     * Argument key for the Serializable LimitWarningDto that getContentView casts back.
     */
    public static final String LIMIT_DTO_KEY = "LIMIT_DTO_KEY";
    public static final String PROVIDER_ID_ANALYTICS = "PROVIDER_ID_ANALYTICS";
    public static final String PROVIDER_NAME = "PROVIDER_NAME";

    /**
     * Matched in onActivityResult to tell the identification result apart from other results.
     */
    public static final int REQUEST_CODE_IDENTIFICATION_FOR_LIMITS = 8;

    private AwesomeAdapter<LimitWarningDetailItem> mAdapter;

    private LimitInfoContainerDto.LimitWarningDto mLimitWarningDto;
    private String mProviderIdAnalytics;
    private String mProviderName;

    public static LimitWarningDetailFragment newInstance(Bundle bundle) {
        LimitWarningDetailFragment fragment = new LimitWarningDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Links each row class to its holder and layout. Stable ids are turned on, so the adapter
     * keeps row identity by item id across updates.
     */
    private void setupAdapter() {
        mAdapter = new AwesomeAdapter<>();
        mAdapter.setHasStableIds(true);
        mAdapter.addLayoutDelegate(LimitWarningDetailTitle.class,
                LimitWarningDetailTitle.LimitWarningDetailTitleHolder::new, R.layout.limit_warning_title);
        mAdapter.addLayoutDelegate(LimitWarningDetailBody.class,
                (view, group) -> new LimitWarningDetailBody.LimitWarningDetailBodyHolder(view, group), R.layout.limit_warning_body);
        mAdapter.addLayoutDelegate(LimitWarningDetailSpace.class,
                LimitWarningDetailSpace.LimitWarningSpaceHolder::new, R.layout.space_separator_holder);
    }

    @Override
    public View getContentView() {
        // Arguments are read on each content-view build, so they must be set beforehand, as
        // newInstance does.
        mLimitWarningDto = (LimitInfoContainerDto.LimitWarningDto) getArguments().getSerializable(LIMIT_DTO_KEY);
        mProviderIdAnalytics = getArguments().getString(PROVIDER_ID_ANALYTICS);
        mProviderName = getArguments().getString(PROVIDER_NAME);
        // Only debug builds fail fast on a missing DTO. Release builds go on and pass null to the
        // presenter.
        if (Utils.isDebug() && mLimitWarningDto == null) {
            throw new NullPointerException("mLimitWarningDto is null");
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.limit_warning_details_fragment, null, false);

        RecyclerView.class.cast(view.findViewById(R.id.detailsList)).setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter must exist before it is attached below and before showDetails diffs against
        // its items.
        setupAdapter();

        BrandButton.class.cast(view.findViewById(R.id.brand_button_text)).setOnClickListener(v -> {
            // Analytics is sent only when both the provider id and the provider name are
            // non-empty. The screen opens either way.
            if (!TextUtils.isEmpty(mProviderIdAnalytics) && !TextUtils.isEmpty(mProviderName)) {
                AnalyticsHolder.getTracker().trackEvent(AppHolder.getApplication(),
                        "Click", new ExpandedAnalyticsItem("Лимит на баланс кошелька",
                                "Click", "Button", "Мой статус и лимиты", null,
                                mProviderIdAnalytics, mProviderName, null, null, null).getParams());
            }

            // Clearing drops the DTO and provider data, so a later getContentView on this instance
            // would read nulls.
            getArguments().clear();
            IdentificationStatusActivity.startForResult(this, REQUEST_CODE_IDENTIFICATION_FOR_LIMITS);
        });
        RecyclerView.class.cast(view.findViewById(R.id.detailsList)).setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refresh is requested only for this request code with a positive result, but dismiss
        // runs after every result.
        if (requestCode == REQUEST_CODE_IDENTIFICATION_FOR_LIMITS) {
            if (resultCode == PostIdentificationFragment.RESULT_POSITIVE) {
                getPresenter().onStatusUpdated();
            }
        }
        dismiss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // If the instance under TAG is showing, it is dismissed and a new one is added. The new
        // bundle holds only the DTO, so the provider id and name are absent in the new instance.
        LimitWarningDetailFragment limitWarningDetailFragment = LimitWarningDetailFragment.class.cast(getFragmentManager().findFragmentByTag(TAG));
        if (limitWarningDetailFragment != null && limitWarningDetailFragment.isResumed()) {
            limitWarningDetailFragment.dismiss();

            Bundle bundle = new Bundle();
            bundle.putSerializable(LIMIT_DTO_KEY, mLimitWarningDto);

            getFragmentManager().beginTransaction().add(newInstance(bundle), TAG).commit();
        }
    }

    @Override
    public void onDialogInited(View view, Bundle savedInstanceState) {
        // Runs the superclass onViewCreated, then passes the DTO taken from the arguments to the
        // presenter.
        super.onViewCreated(view, savedInstanceState);
        getPresenter().onDialogInited(mLimitWarningDto);
    }

    @Override
    public void showDetails(List<LimitWarningDetailItem> items) {
        // Both lists are copied before replaceItems, so the diff compares the previous rows with
        // the new ones. The diff is computed first and dispatched only after the items are
        // replaced, so the adapter already holds the new list when the change notifications
        // arrive.
        List<LimitWarningDetailItem> oldItems = new ArrayList<>(mAdapter.getItems());
        List<LimitWarningDetailItem> newItems = new ArrayList<>(items);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new AwesomeDiffUtils<>(oldItems, newItems));
        mAdapter.replaceItems(items);
        diffResult.dispatchUpdatesTo(mAdapter);
    }

    @Override
    protected LimitWarningDetailComponent onCreateNonConfigurationComponent() {
        // The component comes from the payment scope bound on the authenticated application of the
        // current context.
        return new PaymentScopeHolder(AuthenticatedApplication.from(getContext())).bind().getLimitWarningDetailComponent();
    }
}
