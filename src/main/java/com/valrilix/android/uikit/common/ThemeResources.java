/*
 * Holds eleven int style constants in the nested StyleResources class, and both classes have
 * private constructors. The constants come in Dark and Light pairs for the Base_V21, Base_V23 and
 * Base_V27 prefixes, plus five names without a Base prefix.
 */
package com.valrilix.android.uikit.common;

/**
 * Class for accessing library styles.
 */
public final class ThemeResources {
  private ThemeResources() {
  }

  public static final class StyleResources {
    public static final int Base_V21_Theme_Qiwi_Dark = 2131951779;

    public static final int Base_V21_Theme_Qiwi_Light = 2131951780;

    public static final int Base_V23_Theme_Qiwi_Dark = 2131951788;

    public static final int Base_V23_Theme_Qiwi_Light = 2131951789;

    public static final int Base_V27_Theme_Qiwi_Dark = 2131951797;

    public static final int Base_V27_Theme_Qiwi_Light = 2131951798;

    public static final int Theme_Qiwi_Dark = 2131952408;

    public static final int Theme_Qiwi_DayNight = 2131952409;

    public static final int Theme_Qiwi_DayNight_NoActionBar = 2131952410;

    public static final int Theme_Qiwi_Light = 2131952411;

    public static final int Theme_Qiwi_Light_NoActionBar = 2131952412;

    private StyleResources() {
    }
  }
}
