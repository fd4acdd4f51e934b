/*
 * Declares RatingDetailViewMarker, a final class with no fields, methods or explicit constructor.
 */
package ru.mw.user.rating.detail.view;

public final class RatingDetailViewMarker {}
