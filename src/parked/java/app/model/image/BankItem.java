package app.model.image;

/**
 * A row of the replenishment bank list: a placeholder (EmptyItem) or a bank (ImagePair).
 */
public abstract class BankItem {}
