/*
 * Builds the get-wallet-user request: hint and label come from labels, body from reviewTextSource,
 * id from item, and the language from the default Locale at construction time.
 */
package email.binding;

import java.util.Locale;

import org.simpleframework.xml.Root;

import ru.mw.authentication.network.AuthRequest;
import app.xmlparse.ItemIdentifier;
import app.xmlparse.ItemLabels;
import app.xmlparse.ReviewTextSource;

@Root(name = "request", strict = false)
public class GetWalletUserRequest extends AuthRequest {
    public GetWalletUserRequest(ItemIdentifier item, ItemLabels labels, ReviewTextSource reviewTextSource) {
        super("get-wallet-user", labels.getHint(), reviewTextSource.getBody(), Locale.getDefault().getLanguage(), item.getId(), labels.getLabel());
    }
}
