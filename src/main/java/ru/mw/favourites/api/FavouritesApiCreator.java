package ru.mw.favourites.api;

import java.util.HashMap;

public interface FavouritesApiCreator {
    /**
     * Provides {@link FavouritesApi}.
     *
     * @param fieldParams field keys mapped to the names shown in error messages
     *                    on {@link FavouritesApi} errors
     * @return {@link FavouritesApi}
     */
    FavouritesApi create(HashMap<String, String> fieldParams);

    /**
     * In FavouritesApiCreatorProd this behaves like create with an empty map, so errors use the
     * default title label.
     */
    FavouritesApi create();
}
