package symbol

/** A mask symbol ([symbol]) and the input characters it takes: [process] gives the character to show, or null to reject it. */
interface SymbolProcessor {
    val symbol: Char
    fun process(c: Char): Char?
}

/** 'd' takes a digit. */
class DigitProcessor : SymbolProcessor {
    override val symbol = 'd'
    override fun process(c: Char): Char? = c.takeIf { it.isDigit() }
}

/** 'a' takes a letter. */
class LetterProcessor : SymbolProcessor {
    override val symbol = 'a'
    override fun process(c: Char): Char? = c.takeIf { it.isLetter() }
}

/** '*' takes any character. */
class AnyProcessor : SymbolProcessor {
    override val symbol = '*'
    override fun process(c: Char): Char? = c
}
