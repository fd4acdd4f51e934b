/*
 * Serves the provider catalogue by forwarding both lookup calls to a ProvidersCatalogApi, which is
 * built from the stored Context on first use. It also turns a Catalog into a tree of
 * ProviderRemote nodes under one category root. The static conversion reads the root id and alias
 * from the application's resources, so the application held by AppHolder must be available when it
 * runs.
 */
package app.catalog2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import io.reactivex.Observable;
import java.util.ArrayList;

import ru.mw.R;
import ru.mw.contentproviders.ProviderRemote;
import ru.mw.providersCatalogue.api.ProvidersCatalogApi;
import ru.mw.providersCatalogue.dataClasses.Catalog;
import ru.mw.providersCatalogue.dataClasses.CatalogItem;
import ru.mw.providersCatalogue.dataClasses.ProviderDto;
import ru.mw.utils.AppHolder;

import org.jetbrains.annotations.NotNull;

public class CatalogRepository implements ProvidersCatalogApi {

    private ProvidersCatalogApi api;

    private Context context;

    public CatalogRepository(Context context) {
        this.context = context;
    }

    /**
     * A null catalog, a null item list or an empty list yields a bare root with no id, children,
     * alias or type set. Each non-null item gets a running index counted only over non-null items:
     * for items [A, null, B], A gets 0 and B gets 1.
     */
    @NonNull
    public static ProviderRemote convertCatalog(Catalog catalog) {
        ProviderRemote root = new ProviderRemote();
        ArrayList<ProviderRemote> categories = new ArrayList<>();
        if (catalog == null || catalog.getItems() == null || catalog.getItems().size() == 0) {
            return root;
        }
        int count = 0;
        for (CatalogItem category : catalog.getItems()) {
            if (category != null) {
                categories.add(category.convert(category, count));
                count++;
            }
        }
        root.setId(String.valueOf(AppHolder.getApplication().getResources().getInteger(R.integer.providerIdRoot)));
        root.setChildren(categories);
        root.setAlias(AppHolder.getApplication().getResources().getString(R.string.root));
        root.setType("CATEGORY");
        return root;
    }

    public ProvidersCatalogApi getDelegate() {
        // The delegate is built on the first call through any method and reused afterwards; the
        // constructor only stores the Context.
        if (api == null) {
            api = ru.mw.providersCatalogue.api.ProvidersCatalogApi.Factory.create(context);
        }
        return api;
    }

    @NotNull
    @Override
    public Observable<ProviderDto> getById(long id) {
        return getDelegate().getById(id);
    }

    @NonNull
    @Override
    public Observable<Catalog> getTreeByAlias(String alias, @Nullable String type) {
        return getDelegate().getTreeByAlias(alias, type);
    }

}
