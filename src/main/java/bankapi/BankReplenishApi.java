package bankapi;

import java.util.List;

import app.model.image.ItemWithImages;
import retrofit2.http.GET;
import rx.Observable;

/** The static list of internet banks that top up the wallet (IxmeLorModel). */
public interface BankReplenishApi {
    @GET("/mobile/replenishment/android/v4/internet_banks.json")
    Observable<List<ItemWithImages>> getBanks();
}
