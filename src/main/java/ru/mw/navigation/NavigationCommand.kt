/*
 * Marker type shared by every command a NavigationHost can register.
 */
package ru.mw.navigation

interface NavigationCommand
