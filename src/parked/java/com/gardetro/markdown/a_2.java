package com.gardetro.markdown;

import org.markdownj.e_2;

/**
 * Deprecated type whose members only forward to e_2 unchanged.
 */
@Deprecated
public class a_2 extends e_2 {

    @Deprecated
    public static void J(String args[]) {
        // Passes args straight to e_2.J.
        e_2.J(args);
    }

    @Override
    @Deprecated
    public String K(String text) {
        return super.K(text);
    }

}
