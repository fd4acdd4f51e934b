/*
 * Showcase view model for one card offer: texts, alias, price, landing link, and a two-by-three
 * grid of image URLs. fromOffers builds it from the ordering DTO, filling the grid by orientation
 * row and density column. merge overlays another offer's non-null values. The copy constructor
 * copies the grid, so merging into a copy leaves the source untouched. The alias serves as the
 * diff id, while equals and hashCode compare all fields.
 */
package ru.mw.cards.showcase.model.misc;

import android.net.Uri;

import java.util.Arrays;

import ru.mw.cards.ordering.dto.CardImage;
import ru.mw.cards.ordering.dto.CardOffers;
import ru.mw.cards.ordering.dto.Details;
import ru.mw.history.api.Money2;
import ru.mw.utils.Utils;
import ru.mw.utils.ui.adapters.Diffable;

public class ShowcaseOffer implements Diffable {

	private String title;
	private String info;
	private String description;
	private String alias;
	/**
	 * Row 0 is portrait and row 1 is landscape; the columns are HDPI, XHDPI and XXHDPI. A null
	 * cell means there is no image.
	 */
	private String[][] images;
	private Uri landingUri;
	private Money2 price;

	public static ShowcaseOffer fromOffers(CardOffers cardOffers) {

		String title;
		String info = null;
		String description = null;
		String[][] offersUrls = new String[2][3];
		String landingUri = null;

		Details details = cardOffers.getDetails();
		// The offer name is the title unless the details carry an order title.
		title = cardOffers.getName();

		if (details != null) {
			if (details.getOrderTitle() != null) {
				title = details.getOrderTitle();
			}
			info = details.getInfo();
			description = details.getDescription();
			if (details.getImages() != null) {
				for (CardImage cardImage : details.getImages()) {
					ImageInfo imageInfo = ImageInfo.fromCardImage(cardImage);
					// Two images with the same orientation and density land in one cell, and the
					// later one wins.
					offersUrls[imageInfo.getOrientation().getIndex()][imageInfo.getDensity().getValue()] = imageInfo.getUrl();
				}
				// backfill empty values for landscape mode with portrait values
				for (int i = 0; i < offersUrls[1].length; i++) {
					// For example, with only a portrait 2x image, cell [0][1] is set and copied to
					// [1][1]. A landscape image already in a cell is never replaced.
					if (offersUrls[1][i] == null && offersUrls[0][i] != null) {
						offersUrls[1][i] = offersUrls[0][i];
					}
				}
			}
			landingUri = details.getLandingUrl();
		}

		// The details landing URL is offered first and the offer's own landing URL second.
		String resolvedLandingUrl = Utils.firstNonNull(landingUri, cardOffers.getLandingUrl());

		return new ShowcaseOffer(
				title,
				info,
				description,
				offersUrls,
				resolvedLandingUrl != null ? Uri.parse(resolvedLandingUrl) : null,
				cardOffers.getAlias(),
				cardOffers.getPrice()
		);
	}

	/**
	 * Keeps the given images array itself, so later changes to that array show through in this
	 * offer.
	 */
	public ShowcaseOffer(String title,
	                     String info,
	                     String description,
	                     String[][] images,
	                     Uri landingUri,
	                     String alias,
	                     Money2 price
	) {
		this.title = title;
		this.info = info;
		this.description = description;
		this.images = images;
		this.landingUri = landingUri;
		this.alias = alias;
		this.price = price;
	}

	public ShowcaseOffer(ShowcaseOffer o) {
		this(o.getTitle(), o.getInfo(), o.getDescription(), copyImages(o.getImages()), o.getLandingUri(), o.getAlias(), o.getPrice());
	}

	/**
	 * Clones each row. Strings are immutable, so copying the rows is enough to make the grid
	 * independent.
	 */
	private static String[][] copyImages(String[][] images) {
		if (images == null) {
			return null;
		}
		String[][] copy = new String[images.length][];
		for (int i = 0; i < images.length; i++) {
			copy[i] = images[i] != null ? images[i].clone() : null;
		}
		return copy;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ShowcaseOffer)) {
			return false;
		}

		ShowcaseOffer that = (ShowcaseOffer) o;

		if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
			return false;
		}
		if (getInfo() != null ? !getInfo().equals(that.getInfo()) : that.getInfo() != null) {
			return false;
		}
		if (getDescription() != null ? !getDescription().equals(that.getDescription()) : that.getDescription() != null) {
			return false;
		}
		if (getAlias() != null ? !getAlias().equals(that.getAlias()) : that.getAlias() != null) {
			return false;
		}
		// deepEquals compares the grid contents, whereas plain equals on arrays would compare only
		// identity.
		if (!Arrays.deepEquals(getImages(), that.getImages())) {
			return false;
		}
		if (getPrice() != null ? !getPrice().equals(that.getPrice()) : that.getPrice() != null) {
			return false;
		}
		return getLandingUri() != null ? getLandingUri().equals(that.getLandingUri()) : that.getLandingUri() == null;
	}

	@Override
	public int hashCode() {
		int result = getTitle() != null ? getTitle().hashCode() : 0;
		result = 31 * result + (getInfo() != null ? getInfo().hashCode() : 0);
		result = 31 * result + (getDescription() != null ? getDescription().hashCode() : 0);
		result = 31 * result + (getAlias() != null ? getAlias().hashCode() : 0);
		result = 31 * result + Arrays.deepHashCode(getImages());
		result = 31 * result + (getLandingUri() != null ? getLandingUri().hashCode() : 0);
		result = 31 * result + (getPrice() != null ? getPrice().hashCode() : 0);
		return result;
	}

	/**
	 * Copies every non-null field of o over this one, including single image cells, so empty
	 * values never erase data. This grid must be at least as large as o's in each row.
	 */
	public void merge(ShowcaseOffer o) {
		if (o.getTitle() != null) {
			title = o.getTitle();
		}

		if (o.getInfo() != null) {
			info = o.getInfo();
		}

		if (o.getDescription() != null) {
			description = o.getDescription();
		}

		if (o.getAlias() != null) {
			alias = o.getAlias();
		}

		if (o.getImages() != null) {
			String[][] oImages = o.getImages();
			for (int i = 0; i < oImages.length; i++) {
				for (int j = 0; j < oImages[i].length; j++) {
					if (oImages[i][j] != null) {
						images[i][j] = oImages[i][j];
					}
				}
			}
		}

		if (o.getLandingUri() != null) {
			landingUri = o.getLandingUri();
		}

		if (o.getPrice() != null) {
			price = o.getPrice();
		}
	}

	/**
	 * The alias identifies the offer across list updates, while equals decides whether its content
	 * changed.
	 */
	@Override
	public Object getDiffId() {
		return getAlias();
	}

	public String getTitle() {
		return title;
	}

	public String getInfo() {
		return info;
	}

	public String getDescription() {
		return description;
	}

	public String getAlias() {
		return alias;
	}

	public String[][] getImages() {
		return images;
	}

	public Uri getLandingUri() {
		return landingUri;
	}

	public Money2 getPrice() {
		return price;
	}
}
