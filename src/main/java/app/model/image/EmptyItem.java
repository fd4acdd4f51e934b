/*
 * A BankItem subtype that adds no fields or behavior of its own.
 */
package app.model.image;

public class EmptyItem extends BankItem {}
