/*
 * Abstract base for every deserialized element. Jackson reads the "type" property and builds
 * RefElement for "ref", FieldElement for "field" and DependencyElement for "dependency". Each
 * subclass then implements addSelf to dispatch itself to a visitor.
 */
package ru.mw.jalvanex.elements;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import sina.visitor.SelfAddListener;

@JsonIgnoreProperties(ignoreUnknown=true)
@JsonSubTypes({
        @JsonSubTypes.Type(name = "ref", value = RefElement.class),
        @JsonSubTypes.Type(name = "field", value = FieldElement.class),
        @JsonSubTypes.Type(name = "dependency", value = DependencyElement.class)
})
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
public abstract class Element implements SelfAddListener {
}
