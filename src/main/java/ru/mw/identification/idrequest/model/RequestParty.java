/*
 * Jackson-mapped name-and-address pair. Unknown JSON fields are skipped and null fields are
 * omitted on write, and the empty constructor lets Jackson create instances.
 */
package ru.mw.identification.idrequest.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestParty {
    @JsonProperty("name")
    String name;
    @JsonProperty("address")
    String address;
    public RequestParty(){}

    public RequestParty(String name,String address){
        this.name=name;
        this.address=address;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

}
