/*
 * Serves tours from JSON held in code instead of the network, under the same TourApi contract.
 * getTour picks a JSON text by exact tour name, parses it with Jackson into a TourResponse and
 * emits it as a single-item Observable. Unknown names and parse failures both give an empty
 * Observable, so subscribers see completion with no item and no error. Parsing runs synchronously
 * on the calling thread when getTour is called, not on subscription.
 */
package ru.mw.widget.tour.api;

import retrofit2.http.Path;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import ru.mw.utils.Utils;
import ru.mw.widget.tour.api.object.TourResponse;

import rx.Observable;

public class LocalTourApi implements TourApi {
    @Override
    public Observable<TourResponse> getTour(@Path("tourFile") String tourFile) {
        try {
            // A null tourFile makes this switch throw NullPointerException, which the IOException
            // handler does not catch.
            switch (tourFile) {
                case "HCE":
                    // Three steps, each with a title, text, a show analytics string, an image URL
                    // with a background colour, and buttons whose uri is "next" or an action link.
                    // The last step offers two buttons, the second with a borderless layout.
                    String json2 = "{\"tour\":{\"id\":\"HCE\",\"steps\":[{\"title\":\"С Lumo еще удобней\",\"text\":\"Теперь вы можете платить со счета Lumo в магазинах и кафе \",\"analytic\":{\"show\":\"SA_EC:TourActivity - DemoTour;SA_EA:Page;SA_EC:Open;SA_EL:HCE;SA_EV:1 screen;SA_T:event\"},\"image\":{\"url\":\"https://static.lumo.example/mobile/tour/v1/image/hce_1.png\",\"color\":\"#79ade8\"},\"buttons\":[{\"text\":\"ДАЛЕЕ\",\"uri\":\"next\",\"analytic\":{\"click\":\"SA_EC:TourActivity - DemoTour;SA_EA:Button;SA_EC:Click;SA_EL:HCE - Далее;SA_EV:1 screen;SA_T:event\"}}]},{\"title\":\"Будьте в приоритете\",\"text\":\"Это похоже на оплату картой, только вместо карты — ваш телефон \",\"analytic\":{\"show\":\"SA_EC:TourActivity - DemoTour;SA_EA:Page;SA_EC:Open;SA_EL:HCE;SA_EV:2 screen;SA_T:event\"},\"image\":{\"url\":\"https://static.lumo.example/mobile/tour/v1/image/hce_2.png \",\"color\":\"#f94e3f\"},\"buttons\":[{\"text\":\"ДАЛЕЕ \",\"uri\":\"next \",\"analytic\":{\"click\":\"SA_EC:TourActivity - DemoTour;SA_EA:Button;SA_EC:Click;SA_EL:HCE - Далее;SA_EV:2 screen;SA_T:event\"}}]},{\"title\":\"Будьте в приоритете\",\"text\":\"Бесконтактная оплата работает везде, где вы увидите такой знак \",\"analytic\":{\"show\":\"SA_EC:TourActivity - DemoTour;SA_EA:Page;SA_EC:Open;SA_EL:HCE;SA_EV:3 screen;SA_T:event\"},\"image\":{\"url\":\"https://static.lumo.example/mobile/tour/v1/image/hce_3.png \",\"color\":\"#ffc100\"},\"buttons\":[{\"text\":\"ВКЛЮЧИТЬ\",\"uri\":\"qiwi://hce/form.action\",\"analytic\":{\"click\":\"SA_EC:TourActivity - DemoTour;SA_EA:Button;SA_EC:Click;SA_EL:HCE - Далее;SA_EV:3 screen;SA_T:event\"}},{\"text\":\"НЕ СЕЙЧАС\",\"uri\":\"next\",\"layout\":\"borderless\",\"analytic\":{\"click\":\"SA_EC:TourActivity - DemoTour;SA_EA:Button;SA_EC:Click;SA_EL:HCE - Далее;SA_EV:3 screen;SA_T:event\"}}]}]}}";
                    // If the text does not map onto TourResponse, readValue throws an IOException
                    // subclass, which is handled below.
                    ObjectMapper objectMapper2 = new ObjectMapper();
                    TourResponse wrapper2 = objectMapper2.readValue(json2, TourResponse.class);
                    // Emits the parsed tour once, then completes.
                    return Observable.just(wrapper2);


                case "premium":
                    // Four steps in the same shape; the last offers a details button and a
                    // borderless button that leads away from the tour.
                    String json = "{\"tour\":{\"id\":\"sampletour \",\"steps\":[{\"title\":\"Будьте в приоритете \",\"text\":\"Подключайте новый возможности с пакетом услуг Lumo Приоритет \",\"analytic\":{\"show\":\"SA_EC:TourActivity - DemoTour;SA_EA:Page;SA_EC:Open;SA_EL:Premium;SA_EV:1 screen;SA_T:event\"},\"image\":{\"url\":\"https://static.lumo.example/mobile/tour/v1/image/king_icon.png \",\"color\":\"#7972b9 \"},\"buttons\":[{\"text\":\"ДАЛЕЕ\",\"uri\":\"next\",\"analytic\":{\"click\":\"SA_EC:TourActivity - DemoTour;SA_EA:Button;SA_EC:Click;SA_EL:Premium - Далее;SA_EV:1 screen;SA_T:event\"}}]},{\"title\":\"Lumo VISA Premium+ \",\"text\":\"Технологичная карта с payWave и расширеннымлимитом на снятие   до 600 000 рублей в месяц \",\"analytic\":{\"show\":\"SA_EC:TourActivity - DemoTour;SA_EA:Page;SA_EC:Open;SA_EL:Premium;SA_EV:2 screen;SA_T:event\"},\"image\":{\"url\":\"https://static.lumo.example/mobile/tour/v1/image/2.png \",\"color\":\"#ffc100 \"},\"buttons\":[{\"text\":\"ДАЛЕЕ \",\"uri\":\"next \",\"analytic\":{\"click\":\"SA_EC:TourActivity - DemoTour;SA_EA:Button;SA_EC:Click;SA_EL:Premium - Далее;SA_EV:2 screen;SA_T:event\"}}]},{\"title\":\"Контроль финансов  \",\"text\":\"Бесплатное SMS-оповещение   nобо всех пополнениях   nи расходах в кошельке \",\"analytic\":{\"show\":\"SA_EC:TourActivity - DemoTour;SA_EA:Page;SA_EC:Open;SA_EL:Premium;SA_EV:3 screen;SA_T:event\"},\"image\":{\"url\":\"https://static.lumo.example/mobile/tour/v1/image/3.png \",\"color\":\"#79ade8\"},\"buttons\":[{\"text\":\"ДАЛЕЕ \",\"uri\":\"next \",\"analytic\":{\"click\":\"SA_EC:TourActivity - DemoTour;SA_EA:Button;SA_EC:Click;SA_EL:Premium - Далее;SA_EV:3 screen;SA_T:event\"}}]},{\"title\":\"Приоритетное обслуживание\",\"text\":\"Выделенная линия службы поддержки – ваш запрос рассмотрят первым\",\"analytic\":{\"show\":\"SA_EC:TourActivity - DemoTour;SA_EA:Page;SA_EC:Open;SA_EL:Premium;SA_EV:4 screen;SA_T:event\"},\"image\":{\"url\":\"https://static.lumo.example/mobile/tour/v1/image/4.png \",\"color\":\"#f94e3f\"},\"buttons\":[{\"text\":\"УЗНАТЬ ПОДРОБНЕЕ\",\"uri\":\"qiwi://premiuminfo/form.action\",\"analytic\":{\"click\":\"SA_EC:TourActivity - DemoTour;SA_EA:Button;SA_EC:Click;SA_EL:Premium - Узнать подробнее - Далее;SA_EV:4 screen;SA_T:event\"}},{\"text\":\"НЕ СЕЙЧАС\",\"uri\":\"cancel \",\"layout\":\"borderless\",\"analytic\":{\"click\":\"SA_EC:TourActivity - DemoTour;SA_EA:Button;SA_EC:Click;SA_EL:Premium - Не сейчас;SA_EV:4 screen;SA_T:event\"}}]}]}}";

                    ObjectMapper objectMapper = new ObjectMapper();
                    TourResponse wrapper = objectMapper.readValue(json, TourResponse.class);
                    return Observable.just(wrapper);

                default:
                    // Names match case-sensitively, so "hce" ends up here.
                    return Observable.empty();
            }
        } catch (IOException e) {
            // The failure is logged and swallowed, so callers just receive no tour.
            Utils.logThrowable(e);
            return Observable.empty();
        }
    }
}
