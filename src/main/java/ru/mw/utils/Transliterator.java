/*
 * Converts Cyrillic text to Latin letters one character at a time and keeps the case of each
 * source character. Each character is looked up in lowercase and mapped to between zero and four
 * Latin letters. That group is then uppercased in full when the source character is not lowercase.
 * Characters outside the table pass through, and null input gives null.
 */
package ru.mw.utils;

public class Transliterator {

    public static String transliterate(String original) {
        // Stays null when the input is null.
        String result = null;
        if (original != null) {
            StringBuilder buffer = new StringBuilder();
            // Lowercasing once lets each case label cover both cases; index i is used in both
            // strings, which line up because lowercasing Cyrillic letters keeps the length.
            String lowerCase = original.toLowerCase();
            for (int i = 0; i < original.length(); i++) {
                String transliteration;
                switch (lowerCase.charAt(i)) {
                    case 'а':
                        transliteration = "a";
                        break;
                    case 'б':
                        transliteration = "b";
                        break;
                    case 'в':
                        transliteration = "v";
                        break;
                    case 'г':
                        transliteration = "g";
                        break;
                    case 'д':
                        transliteration = "d";
                        break;
                    // е, ё and э all become e, so the output cannot always be turned back into the
                    // original.
                    case 'е':
                    case 'ё':
                    case 'э':
                        transliteration = "e";
                        break;
                    case 'ж':
                        transliteration = "zh";
                        break;
                    case 'з':
                        transliteration = "z";
                        break;
                    // и and й both become i.
                    case 'и':
                    case 'й':
                        transliteration = "i";
                        break;
                    case 'к':
                        transliteration = "k";
                        break;
                    case 'л':
                        transliteration = "l";
                        break;
                    case 'м':
                        transliteration = "m";
                        break;
                    case 'н':
                        transliteration = "n";
                        break;
                    case 'о':
                        transliteration = "o";
                        break;
                    case 'п':
                        transliteration = "p";
                        break;
                    case 'р':
                        transliteration = "r";
                        break;
                    case 'с':
                        transliteration = "s";
                        break;
                    case 'т':
                        transliteration = "t";
                        break;
                    case 'у':
                        transliteration = "u";
                        break;
                    case 'ф':
                        transliteration = "f";
                        break;
                    case 'х':
                        transliteration = "kh";
                        break;
                    case 'ц':
                        transliteration = "ts";
                        break;
                    case 'ч':
                        transliteration = "ch";
                        break;
                    case 'ш':
                        transliteration = "sh";
                        break;
                    // щ has the longest mapping, at four letters, so the output can be up to four
                    // times as long as the input.
                    case 'щ':
                        transliteration = "shch";
                        break;
                    // The hard sign becomes ie, while the soft sign below is dropped entirely.
                    case 'ъ':
                        transliteration = "ie";
                        break;
                    case 'ы':
                        transliteration = "y";
                        break;
                    case 'ь':
                        transliteration = "";
                        break;
                    case 'ю':
                        transliteration = "iu";
                        break;
                    case 'я':
                        transliteration = "ia";
                        break;
                    default:
                        // Digits, spaces, punctuation and Latin letters are copied in lowercase;
                        // the case check below restores capitals.
                        transliteration = String.valueOf(lowerCase.charAt(i));
                }
                // Anything that is not lowercase, including digits and punctuation, goes through
                // toUpperCase, which leaves characters without case as they are; because a capital
                // expands to an all-capital group, Щука becomes SHCHuka.
                if (Character.isLowerCase(original.charAt(i))) {
                    buffer.append(transliteration);
                } else {
                    buffer.append(transliteration.toUpperCase());
                }
            }
            result = buffer.toString();
        }
        return result;
    }

}
