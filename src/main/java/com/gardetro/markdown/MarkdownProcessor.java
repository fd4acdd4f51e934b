package com.gardetro.markdown;

/**
 * Deprecated type whose members only forward to org.markdownj.MarkdownProcessor unchanged.
 */
@Deprecated
public class MarkdownProcessor extends org.markdownj.MarkdownProcessor {

    @Deprecated
    public static void main(String args[]) {
        // Passes args straight to org.markdownj.MarkdownProcessor.main.
        org.markdownj.MarkdownProcessor.main(args);
    }

    @Override
    @Deprecated
    public String markdown(String text) {
        return super.markdown(text);
    }

}
