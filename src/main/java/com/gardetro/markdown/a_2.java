package com.gardetro.markdown;

import org.markdownj.MarkdownProcessor;

/**
 * Deprecated type whose members only forward to MarkdownProcessor unchanged.
 */
@Deprecated
public class a_2 extends MarkdownProcessor {

    @Deprecated
    public static void main(String args[]) {
        // Passes args straight to MarkdownProcessor.main.
        MarkdownProcessor.main(args);
    }

    @Override
    @Deprecated
    public String markdown(String text) {
        return super.markdown(text);
    }

}
