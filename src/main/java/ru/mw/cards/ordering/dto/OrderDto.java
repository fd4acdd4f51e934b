/*
 * Holds one card order as it passes through Jackson JSON, with public fields mapped one-to-one to
 * property names and getters and fluent with-methods to read and set them. The address parts come
 * in two kinds: country, city and region are DeliveryAddressDto objects, and the rest are plain
 * strings. The status is stored as raw text and only turned into an OrderStatus when read. Because
 * of that, a value the enum does not know survives a read-and-write cycle unchanged.
 */
package ru.mw.cards.ordering.dto;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import ru.mw.history.api.Money2;

/**
 * When reading, JSON properties with no matching field are skipped instead of failing. When
 * writing, null fields are left out, so an order built with only a few with-calls serialises to
 * just those properties.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class OrderDto {
    @JsonProperty(value = "id")
    public String id;
    /**
     * Boxed Integer rather than int, so an unset id stays null and is dropped from the JSON
     * instead of going out as 0; the same holds for offerId.
     */
    @JsonProperty(value = "designId")
    public Integer designId;
    @JsonProperty(value = "offerId")
    public Integer offerId;
    @JsonProperty(value = "deliveryMethod")
    public DeliveryMethod deliveryMethod;
    @JsonProperty(value = "contactPhoneNumber")
    public String contactPhoneNumber;
    @JsonProperty(value = "price")
    public Money2 price;
    /**
     * Raw status text; read it through getOrderStatus to get the enum.
     */
    @JsonProperty(value = "orderStatus")
    public String orderStatus;
    @JsonProperty(value = "firstName")
    public String firstName;
    @JsonProperty(value = "middleName")
    public String middleName;
    @JsonProperty(value = "lastName")
    public String lastName;
    @JsonProperty(value = "embossedName")
    public String embossedName;
    @JsonProperty(value = "nickname")
    public String nickname;
    @JsonProperty(value = "country")
    public DeliveryAddressDto country;
    @JsonProperty(value = "city")
    public DeliveryAddressDto city;
    @JsonProperty(value = "postcode")
    public String postcode;
    @JsonProperty(value = "region")
    public DeliveryAddressDto region;
    @JsonProperty(value = "street")
    public String street;
    @JsonProperty(value = "house")
    public String house;
    @JsonProperty(value = "building")
    public String building;
    @JsonProperty(value = "corpus")
    public String corpus;
    @JsonProperty(value = "flat")
    public String flat;

    /**
     * A null or empty status reads as DRAFT. Any other string is read by OrderStatus.parse, which
     * falls back to UNKNOWN when it matches no constant.
     */
    public OrderStatus getOrderStatus() {
        return TextUtils.isEmpty(orderStatus) ? OrderStatus.DRAFT : OrderStatus.parse(orderStatus);
    }

    /**
     * Stores the text as given with no check, so a value matching no constant is kept here and
     * later reads back as UNKNOWN.
     */
    public OrderDto withOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
        return this;
    }

    /**
     * Stores the constant's name, so getOrderStatus returns that same constant. A null argument
     * throws NullPointerException here.
     */
    public OrderDto withOrderStatus(OrderStatus orderStatus) {
        this.orderStatus = orderStatus.toString();
        return this;
    }

    public String getBuilding() {
        return building;
    }

    public DeliveryAddressDto getCity() {
        return city;
    }

    public String getCorpus() {
        return corpus;
    }

    public DeliveryAddressDto getCountry() {
        return country;
    }

    public DeliveryMethod getDeliveryMethod() {
        return deliveryMethod;
    }

    public Integer getDesignId() {
        return designId;
    }

    public String getEmbossedName() {
        return embossedName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFlat() {
        return flat;
    }

    public String getHouse() {
        return house;
    }

    public String getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public Integer getOfferId() {
        return offerId;
    }

    public String getPostcode() {
        return postcode;
    }

    public Money2 getPrice() {
        return price;
    }

    public DeliveryAddressDto getRegion() {
        return region;
    }

    public String getStreet() {
        return street;
    }

    /**
     * Each with-method sets its field on this same object and returns it, so calls chain, as in
     * new OrderDto().withId(a).withFlat(b). No copy is made, so every holder of the reference sees
     * the change.
     */
    public OrderDto withBuilding(String building) {
        this.building = building;
        return this;
    }

    public OrderDto withCity(DeliveryAddressDto city) {
        this.city = city;
        return this;
    }

    public OrderDto withCorpus(String corpus) {
        this.corpus = corpus;
        return this;
    }

    public OrderDto withCountry(DeliveryAddressDto country) {
        this.country = country;
        return this;
    }

    public OrderDto withDeliveryMethod(DeliveryMethod deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
        return this;
    }

    public OrderDto withDesignId(Integer designId) {
        this.designId = designId;
        return this;
    }

    public OrderDto withEmbossedName(String embossedName) {
        this.embossedName = embossedName;
        return this;
    }

    public OrderDto withFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public OrderDto withFlat(String flat) {
        this.flat = flat;
        return this;
    }

    public OrderDto withHouse(String house) {
        this.house = house;
        return this;
    }

    public OrderDto withId(String id) {
        this.id = id;
        return this;
    }

    public OrderDto withLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public OrderDto withMiddleName(String middleName) {
        this.middleName = middleName;
        return this;
    }

    public OrderDto withOfferId(Integer offerId) {
        this.offerId = offerId;
        return this;
    }

    public OrderDto withPostcode(String postcode) {
        this.postcode = postcode;
        return this;
    }

    public OrderDto withPrice(Money2 price) {
        this.price = price;
        return this;
    }

    public OrderDto withRegion(DeliveryAddressDto region) {
        this.region = region;
        return this;
    }

    public OrderDto withStreet(String street) {
        this.street = street;
        return this;
    }
}
