/*
 * Empty model class with no fields or methods of its own.
 */
package ru.mw.hce.model;

public class ConfirmResponse {
}
