/*
 * Declares an activity-scoped Dagger component whose modules cover card ordering, a banner,
 * account services and the edge API. Its void inject methods fill the injectable members of the
 * listed fragments, delegates, presenter and updater, which are created elsewhere. Each must
 * therefore be called after its target exists and before the target uses those members. Three
 * getters expose further objects, and the PresenterComponent supertype ties the component to
 * PaymentPresenter.
 */
package app.taldetix;

import dagger.Component;

import jalremex.PresenterComponent;

import cardorder.CardOrderFinalView;
import ixvaren.IxvaRenComponent;
import ru.mw.cards.ordering.api.OrderingElmevikApi;
import ru.mw.cards.ordering.model.CardOrderFormPresenter;
import ru.mw.cards.ordering.model.CardOrderModule;
import ru.mw.cards.ordering.model.CardOrderRecipientDelegate;
import ru.mw.cards.ordering.model.QVCPaymentOrderDelegate;
import ru.mw.cards.ordering.view.WelraRixFragmentDelegate;
import ru.mw.payment.fragments.DefaultPaymentFragment;
import ru.mw.payment.presenter.PaymentPresenter;
import ru.mw.rating.paymentform.UserRatingPaymentFormDelegate;
import ru.mw.sinaprender.hack.bydefault.CommissionTermsUpdater;
import ru.mw.sinaprender.ui.PaymentFragmentBase;
import ru.mw.tariffs.withdrawal.form.WithdrawalFormDelegate;
import ru.mw.widget.mainscreen.evambanner.di.EvambannerModule;
import app.edge.EdgeApiModule;
import app.marker2.ActivityScope;

@ActivityScope
@Component(modules = {CardOrderModule.class, EvambannerModule.class, AccountServicesModule.class, EdgeApiModule.class})
public interface PaymentComponent extends PresenterComponent<PaymentPresenter> {
    void injectPaymentFragmentBase(PaymentFragmentBase fragment);
    void injectDefaultPaymentFragment(DefaultPaymentFragment fragment);
    void injectWithdrawalFormDelegate(WithdrawalFormDelegate delegate);
    void injectCardOrderFormPresenter(CardOrderFormPresenter presenter);
    void injectCardOrderRecipientDelegate(CardOrderRecipientDelegate delegate);

    // These accessors let callers reach the ordering API, the card-order final view and the
    // IxvaRenComponent without needing an injection target.
    OrderingElmevikApi getWelraRixApi();
    CardOrderFinalView getAnalyticsApi();
    IxvaRenComponent getRepository();

    void injectQvcPaymentOrderDelegate(QVCPaymentOrderDelegate delegate);
    void injectCommissionTermsUpdater(CommissionTermsUpdater updater);
    void injectWelraRixFragmentDelegate(WelraRixFragmentDelegate delegate);
    void injectUserRatingPaymentFormDelegate(UserRatingPaymentFormDelegate delegate);
}
