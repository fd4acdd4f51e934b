/*
 * Screen shown after a premium package purchase. It injects the model, shows a progress state and
 * subscribes to status changes, which triggers a forced reload; each change rebinds the text and
 * buttons from the model. The text joins an auto-pay line with a card-ordering line when the
 * account has no VIP card. The buttons either open card ordering or close the screen, and each
 * logs an analytics event. Load errors go to the error resolver and reveal the content views.
 */
package ru.mw.premium;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.databinding.ActivityPremiumPostPayInfoBinding;
import ru.mw.error.ErrorResolver;
import ru.mw.generic.QiwiFragmentActivity;

import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PremiumPostPayInfoActivity extends QiwiFragmentActivity {

    ActivityPremiumPostPayInfoBinding binding;

    @javax.inject.Inject
    PremiumPackageModel mPremiumPackageModel;

    private CompositeSubscription subscriptions6;
    private ErrorResolver errorResolver;

    /**
     * Also makes the order button visible. bindModel hides it again when a VIP card exists, so it
     * must run before that check.
     */
    private void showContent() {
        binding.progressBar.setVisibility(View.GONE);
        binding.textPremiumPostpay.setVisibility(View.VISIBLE);
        binding.orderCardButton.setVisibility(View.VISIBLE);
    }

    /**
     * Content is shown even on failure so the buttons stay reachable.
     */
    private void onLoadError(Throwable throwable) {
        getErrorResolver().resolveThrowable(throwable);
        showContent();
    }

    private void onBuyClicked(View view) {
        AnalyticsDispatcher.getInstance().trackFourStrings(this, "Премиум пакет", "Кнопка", "Заказ QVPremium", getAccount().name);
        HasPremiumInfoFragment.openCardOrder(this);
        finish();
    }

    private void onBackClicked(View view) {
        AnalyticsDispatcher.getInstance().trackFourStrings(this, "Премиум пакет", "Кнопка", "Вернуться на главный экран", getAccount().name);
        finish();
    }

    private void bindModel(PremiumPackageModel model) {
        showContent();
        // Example: autoRenew=false and vipCard=false give the autopay_off string followed by the
        // no_vipcard string, with the order button visible. vipCard=true gives only the autopay
        // string and an INVISIBLE order button, which keeps its layout space, unlike GONE.
        StringBuilder builder = new StringBuilder();
        if (model.isAutoRenew()) {
            builder.append(getString(R.string.premium_postpay_autopay_on));
        } else {
            builder.append(getString(R.string.premium_postpay_autopay_off));
        }

        if (model.isVipCard()) {
            binding.orderCardButton.setVisibility(View.INVISIBLE);
            binding.closeButton.setText(R.string.premium_postpay_cancel_has_vipcard);
        } else {
            builder.append(getString(R.string.premium_postpay_no_vipcard));
            binding.closeButton.setText(R.string.premium_postpay_cancel_no_vipcard);
        }
        binding.textPremiumPostpay.setText(builder.toString());
    }

    private ErrorResolver getErrorResolver() {
        if (errorResolver == null) {
            errorResolver = createErrorResolver();
        }
        return errorResolver;
    }

    private void showProgress() {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.textPremiumPostpay.setVisibility(View.GONE);
        binding.orderCardButton.setVisibility(View.GONE);
    }

    @Override
    public void onFirstAccountAcquired() {
        // Only logs the purchase event. Loading does not wait for this callback.
        AnalyticsDispatcher.getInstance().trackPairT(this, "Пакет Walleto Приоритет куплен", getAccount().name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field is null on a fresh instance, so it is created here.
        if (subscriptions6 == null) {
            subscriptions6 = new CompositeSubscription();
        }
        ((AuthenticatedApplication) getApplication()).getAccountScopeHolder().getPremiumComponent().inject(this);
        // The binding must exist before showProgress and the listener setup, which both use it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_premium_post_pay_info);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        showProgress();
        // Relies on the injection just above having set mPremiumPackageModel. Subscribing starts
        // the forced reload, and subscribeOn(io) moves that subscription work off the main thread.
        // Statuses still arrive on the main thread, because the model emits them from its
        // main-thread fetch callback.
        subscriptions6.add(mPremiumPackageModel.observeStatus()
                .subscribeOn(Schedulers.io())
                .subscribe(
                        this::onStatusChanged,
                        this::onLoadError
                ));
        binding.orderCardButton.setOnClickListener(this::onBuyClicked);
        binding.closeButton.setOnClickListener(this::onBackClicked);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscriptions6 != null)
            subscriptions6.clear();
    }

    /**
     * No handlers are added to the builder.
     */
    private ErrorResolver createErrorResolver() {
        return ErrorResolver.ErrorResolverBuilder.create(this)
                .build();
    }

    private void onStatusChanged(PremiumPackageModel.PremiumStatus premiumStatus) {
        // The emitted status is ignored; the view is rebuilt from the model's current fields.
        bindModel(mPremiumPackageModel);
    }
}
