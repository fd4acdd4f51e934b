package ru.mw.cards.ordering.model;

import java.util.List;

import ru.mw.cards.ordering.dto.DeliveryAddressDto;
import ru.mw.cards.ordering.dto.DeliveryMethod;
import ru.mw.cards.ordering.dto.OrderDto;
import ru.mw.cards.ordering.dto.OrderStatus;
import ru.mw.common.search.address.api.model.IxvaRenResponse;
import ru.mw.history.api.Money2;

/**
 * Contract for the card-ordering screen. Getters read the current form state back from the view.
 * The show/hide methods push state to it.
 */
public interface CardOrderView {
    void clearFields();

    /**
     * This returns a LocationMode, not the OrderStep passed to setDeliveryState, so a step that
     * was set cannot be read back through this getter.
     */
    CardOrderFormPresenter.LocationMode getDeliveryState();

    OrderDto getOrder2();

    OrderStatus getOrderStatus();

    Money2 getUserProfile();

    void hideLoading();

    void hideProgress();

    void onError(Throwable th);

    void setDeliveryMethod(CardOrderFormPresenter.LocationMode locationMode);

    void setDeliveryState(WelraRixPresenter.OrderStep orderStep);

    void showAddress(String str, String str2, String str3);

    void showAddressList(List<DeliveryAddressDto> list);

    /**
     * showAddressSuggestion and showAddressSuggestions take the same response type but are
     * separate calls. An implementation must handle each one.
     */
    void showAddressSuggestion(IxvaRenResponse ixvaRenResponse);

    void showAddressSuggestions(IxvaRenResponse ixvaRenResponse);

    void showCities(List<DeliveryAddressDto> list);

    void showDeliveryAddresses(List<DeliveryAddressDto> list);

    void showDeliveryMethods(List<DeliveryMethod> list);

    void showDeliveryState(WelraRixPresenter.OrderStep orderStep);

    void showEmptyAddresses();

    void showEmptyState();

    void showLoading();

    void showMessage(String str);

    void showOrder(OrderDto orderDto);

    void showOrderStatus(OrderStatus orderStatus);

    void showPhones(List<String> list);

    void showRetry();

    void showStatusDialog(OrderStatus orderStatus, String str, Money2 money2);

    void showSuccess();

    String getRecipientAddress();

    String getRecipientName();

    String getCardName();

    String getRecipientPhone();
}
