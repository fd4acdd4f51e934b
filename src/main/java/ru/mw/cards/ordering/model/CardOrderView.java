/*
 * Contract between the card-order presenter logic and the screen. The getters return the form's
 * current state (order, status, price, country, delivery method, ids, contact phone). The show and
 * set methods push address suggestions and lists, delivery methods, steps, order info, success and
 * error or empty states to the view. Implementations decide how each one is shown; the interface
 * imposes no call order.
 */
package ru.mw.cards.ordering.model;

import java.util.List;

import ru.mw.cards.ordering.dto.DeliveryAddressDto;
import ru.mw.cards.ordering.dto.DeliveryMethod;
import ru.mw.cards.ordering.dto.OrderDto;
import ru.mw.cards.ordering.dto.OrderStatus;
import ru.mw.common.search.address.api.model.IxvaRenResponse;
import ru.mw.history.api.Money2;

public interface CardOrderView {
    void clearFields();

    CardOrderFormPresenter.LocationMode getDeliveryState();

    OrderDto getOrderDto();

    OrderStatus getOrderStatus();

    Money2 getPrice();

    String getCountry();

    String getDeliveryMethodCode();

    String getOrderId();

    String getContactPhone();

    /**
     * Returns a primitive long, so an implementation must give a value even when no terms are
     * chosen.
     */
    long getTermsId();

    void enableEmbossedName();

    void enableNickname();

    void clearAddressSuggestion();

    /**
     * Receives the failure Throwable as it is, for the view to present.
     */
    void onError(Throwable th);

    void setLocationMode(CardOrderFormPresenter.LocationMode locationMode);

    void setDeliveryState(WelraRixPresenter.OrderStep orderStep);

    void fillName(String firstName, String middleName, String lastName);

    void showAddressSuggestions(IxvaRenResponse ixvaRenResponse);

    void onAddressSuggestionSelected(IxvaRenResponse ixvaRenResponse);

    void showCountries(List<DeliveryAddressDto> list);

    void showRegions(List<DeliveryAddressDto> list);

    void showCities(List<DeliveryAddressDto> list);

    void showDeliveryMethods(List<DeliveryMethod> list);

    void showDeliveryState(WelraRixPresenter.OrderStep orderStep);

    void showEmptyAddresses();

    void showEmptyState();

    void setOfferId(String offerId);

    void showOrder(OrderDto orderDto);

    void showOrderStatus(OrderStatus orderStatus);

    /**
     * Resets only the named fields, whereas clearFields takes no names.
     */
    void resetFields(List<String> fieldNames);

    void showRetry();

    void showOrderInfo(OrderStatus orderStatus, String id, Money2 price);

    void showSuccess();
}
