/*
 * Jackson-mapped offer entry that holds its own title and url, a nested list of further offers, or
 * both. Unknown JSON fields are ignored. It is Serializable so that lists of it can go into
 * fragment arguments.
 */
package ru.mw.authentication.offers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferItem implements Serializable {

	public OfferItem(String _title, String _URL) {
		title = _title;
		url = _URL;
	}

	public OfferItem() {
	}

	@JsonProperty("title")
	public String title;
	@JsonProperty("url")
	public String url;
	@JsonProperty("offers")
	public List<OfferItem> offers;
}
