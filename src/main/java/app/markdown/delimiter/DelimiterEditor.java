/*
 * Declares a delimiter handler: its open and close characters, a length, inserting between opener
 * and closer Text nodes, and comparing delimiter runs.
 */
package app.markdown.delimiter;

import org.commonmark.node.Text;
import org.commonmark.parser.delimiter.DelimiterRun;

public interface DelimiterEditor {

    void insertBetween(Text opener, Text closer, int length);

    int getDelimiterLength();

    char getOpenChar();

    char getCloseChar();

    int compareDelimiters(DelimiterRun current, DelimiterRun last);
}
