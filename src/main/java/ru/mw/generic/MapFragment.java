package ru.mw.generic;

/** Marker interface for map fragments. */
public interface MapFragment {
}
