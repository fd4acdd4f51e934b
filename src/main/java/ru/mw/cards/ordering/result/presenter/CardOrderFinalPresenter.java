/*
 * Presenter for the card order final screen. On first view bind it reads the injected ordering
 * model, builds a title and a payment-dependent subtitle, and hands them to its own
 * CardOrderFinalModel through showResult. The header text is the close-button string.
 */
package ru.mw.cards.ordering.result.presenter;

import app.di2.Bindable;
import app.marker2.RuntimeMarkerB;
import app.payments.PaymentMethod2;
import app.text3.TextHolder;

import ru.mw.R;
import ru.mw.cards.ordering.dto.DeliveryMethod;
import ru.mw.cards.ordering.model.WelraRixPresenter;
import ru.mw.cards.ordering.result.model.CardOrderFinalModel;
import ru.mw.cards.ordering.result.model.actors.CardOrderResultActor;
import ru.mw.finalScreen.ui.FinalScreenPresenter;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;

@RuntimeMarkerB
public class CardOrderFinalPresenter extends FinalScreenPresenter<CardOrderFinalModel> {

    @Bindable
    WelraRixPresenter orderingModel;

    CardOrderFinalModel model = new CardOrderFinalModel();

    @Bindable
    public CardOrderFinalPresenter() {
    }

    @Override
    protected void onFirstViewBound() {
        super.onFirstViewBound();
        String title = AppHolder.getApplication().getString(R.string.card_ordered);
        // A null option counts as MOBILE_COMMERCE, so in that case the subtitle stays null.
        PaymentMethod2.PaymentMethodType option = Utils.firstNonNull(orderingModel.getOption(), PaymentMethod2.PaymentMethodType.MOBILE_COMMERCE);
        DeliveryMethod method = orderingModel.getDeliveryMethod();
        String subTitle = null;
        if (PaymentMethod2.PaymentMethodType.MOBILE_COMMERCE == option) {
            subTitle = null;
        } else {
            // For other options the subtitle depends on the delivery type. RUSSIAN_POST and
            // KZ_POST each pick their own string; any other type, null included, gets the courier
            // text.
            if ("RUSSIAN_POST".equals(method.getType())) {
                subTitle = AppHolder.getApplication().getString(R.string.card_postpay_ru_post);
            } else
            if ("KZ_POST".equals(method.getType())) {
                subTitle = AppHolder.getApplication().getString(R.string.card_postpay_kz_post);
            } else {
                subTitle = AppHolder.getApplication().getString(R.string.card_postpay_courier);
            }
        }

        // The delivery method is null-checked for the last argument, which is then null when there
        // is no method.
        model.showResult(new CardOrderResultActor.ResultParams(
                title,
                subTitle,
                R.drawable.postpay_image_success,
                orderingModel.getAliasOrEmpty(),
                mAuthenticatedApplicationWrapper.getContext().getResources().getString(R.string.btClose),
                orderingModel.getDeliveryMethod() != null ? orderingModel.getDeliveryMethod().getTitle() : null
        ));
    }

    @Override
    public TextHolder getHeaderProvider() {
        return new TextHolder(mAuthenticatedApplicationWrapper.getContext().getResources().getString(R.string.btClose));
    }

    @Override
    protected CardOrderFinalModel getModel() {
        return model;
    }
}
