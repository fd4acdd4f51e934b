/*
 * Navigation contract with a single goBack operation.
 */
package ru.mw.favourites.view;

public interface Router {

    void goBack();

}
