/*
 * Reformats a string to fit a mask in which d takes a digit, w takes a word character, * takes any
 * character, and every other character is a fixed literal. format runs the static applyMask over
 * an EditableText copy of the input and edits it in place: wrong characters are dropped, missing
 * literals are inserted and surplus input is cut. With stripStatic set, a first pass formats the
 * text and a second pass removes the literals, leaving only the entered characters.
 */
package ru.mw.common.credit.claim.screen.claim_common

@KeepOnProguard
class InputMask(mask: String) {

    /**
     * Every '?' is removed here, and an empty mask becomes null, in which case format returns the
     * input unchanged.
     */
    private var mask: String? = if (mask.isNotEmpty()) mask.replace("?", "") else null

    private var cursor = -1
    private var fillChar: String? = null

    /**
     * With mask "(ddd)" and input "12a3", '(' is inserted and 'a' is dropped, giving "(123"; with
     * stripStatic the result is "123". The boolean from applyMask, which reports whether the whole
     * mask was consumed, is discarded here.
     */
    fun format(input: String, stripStatic: Boolean): String {
        val value = EditableText(input)
        applyMask(value, mask, stripStatic)
        return value.value
    }

    companion object {
        private fun applyMask(input: EditableText, mask: String?, stripStaticSymbols: Boolean): Boolean {

            if (stripStaticSymbols) {
                applyMask(input, mask, false)
            }

            if (mask == null || mask.isEmpty()) {
                return true
            }

            var inputCounter = 0
            var maskCounter = 0
            var lastMaskChar: Char? = null
            var optionalBlock = false
            // inputCounter and maskCounter move through the input and the mask separately, and the
            // loop stops when either runs out, so a trailing literal such as ')' is never
            // appended.
            while (inputCounter < input.length() && maskCounter < mask.length) {

                var maskChar = mask[maskCounter]
                val inputChar = input.charAt(inputCounter)

                // If we block was optional, and we already got input after the optional block,
                // we reset it.
                if (optionalBlock && (lastMaskChar == null || inputChar != lastMaskChar)) {
                    optionalBlock = false
                }

                if (maskChar == 'w') {
                    lastMaskChar = 'w'
                    if (!"\\w".toRegex().matches(inputChar.toString())) {
                        if (optionalBlock) {
                            // Skip to the next unmatched character
                            while (maskCounter < mask.length) {
                                maskChar = mask[maskCounter]
                                if (maskChar != 'w' && maskChar != '?') {
                                    break
                                }
                                maskCounter++
                            }
                            continue
                        }

                        // Invalid input char. Remove it and try again.
                        input.trimToRange(inputCounter, inputCounter+1)
                        continue
                    }

                    inputCounter++
                }
                else if (maskChar == 'd') {
                    lastMaskChar = 'd'
                    if (inputChar < '0' || inputChar > '9') {
                        if (optionalBlock) {
                            // Skip to the next unmatched character
                            while (maskCounter < mask.length) {
                                maskChar = mask[maskCounter]
                                if (maskChar != 'd' && maskChar != '?') {
                                    break
                                }
                                maskCounter++
                            }
                            continue
                        }

                        // Invalid input char. Remove it and try again.
                        input.trimToRange(inputCounter, inputCounter+1)
                        continue
                    }

                    inputCounter++
                } else if (maskChar == '?') {
                    // Optional block found. We skip it for now
                    maskCounter++
                    optionalBlock = true
                    continue
                } else if (maskChar == '*') {
                    // '*' accepts any character and consumes one position of each.
                    inputCounter++
                    maskCounter++
                    lastMaskChar = '*'
                    continue
                } else {
                    lastMaskChar = maskChar
                    // A matching literal is removed from the input without advancing input.
                    if (stripStaticSymbols) {
                        // In strip mode the character at this position is removed whether or not
                        // it equals the literal, and only maskCounter advances, so each literal
                        // deletes exactly one input character.
                        if (inputChar != maskChar.toString()[0]) {
                            // All non-optional parts should match.
                            input.trimToRange(inputCounter, inputCounter+1)
                        } else {
                            input.trimToRange(inputCounter, inputCounter+1)
                        }
                    } else {
                        if (inputChar != maskChar.toString()[0]) {
                            // Enforce this char
                            input.insertText(inputCounter, maskChar.toString())
                            maskCounter++
                            inputCounter++
                            continue
                        }
                        inputCounter++
                    }
                }


                maskCounter++
            }

            // With mask "(ddd)" and input "12345", the text is "(123)45" when the mask ends, so
            // "45" is cut, giving "(123)".
            if (inputCounter < input.length()) {
                // There was still some input, left, get rid of it.
                input.trimToRange(inputCounter, input.length())
            }

            // Returns false when unmatched mask positions remain, unless each of them is '?' or
            // repeats the last mask character seen after an optional block.
            if (maskCounter < mask.length) {
                if (optionalBlock) {
                    // We might just be missing some optional parts. Let's check
                    while (maskCounter < mask.length) {
                        if ((lastMaskChar == null || lastMaskChar != mask[maskCounter])
                                && '?' != mask[maskCounter]) {
                            // Not an optional block found.
                            return false
                        }
                        maskCounter++
                    }
                } else {
                    return false
                }
            }

            return true
        }
    }
}
