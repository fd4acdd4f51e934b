package app.model.image;

/** A row of the bank list: a bank with its image (ImagePair) or a placeholder (EmptyItem). */
public abstract class BankItem {}
