/*
 * Retrofit interface that fetches the banner pack as an RxJava Observable. The production
 * implementation builds a fresh Retrofit client through ClientFactory on each fetch, and a static
 * helper forms an image URL from a path.
 */
package ru.mw.widget.mainscreen.remotebanner;

import retrofit2.Retrofit;
import retrofit2.http.GET;

import ru.mw.qiwiwallet.networking.network.ClientFactory;
import ru.mw.widget.mainscreen.RemoteBannerAdapter;

import rx.Observable;

public interface RemoteBannerApi {
	@GET( "/mobile/promo/banner/v1/android/banner.json" )
	Observable< RemoteBannerAdapter.RemoteBannerPack > fetchBanner();

	class RemoteBannerApiProd implements RemoteBannerApi {
		@Override
		public Observable< RemoteBannerAdapter.RemoteBannerPack > fetchBanner() {
			// A new Retrofit client and API proxy are created on every call, so nothing is reused
			// between fetches.
			return createRetrofit().create( RemoteBannerApi.class ).fetchBanner();
		}

		public Retrofit createRetrofit() {
			return new ClientFactory().createStaticRetrofit();
		}

		public static String bannerImageUrl( final String imgPath ) {
			// imgPath is inserted unencoded between the fixed prefix and the .png suffix.
			return "https://static.banners.example/mobile/promo/banner/v1/android/images/xxxhdpi/" + imgPath + ".png";
		}
	}
}
