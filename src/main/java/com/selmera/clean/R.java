package com.selmera.clean;

public final class R {
  private R() {}

  public static final class drawable {
    public static int art_batman_cover = 2130968576;

    public static int art_blackflag_cover = 2130968577;

    public static int art_crimson = 2130968578;

    public static int art_night = 2130968579;

    public static int art_ocean = 2130968580;

    public static int art_re4_cover = 2130968581;

    public static int artwork_fallback = 2130968582;

    public static int media_batman_ambient = 2130968589;

    public static int media_batman_ambient_phone = 2130968590;

    public static int media_batman_cover = 2130968591;

    public static int media_batman_cover_card = 2130968592;

    public static int media_batman_cover_thumb = 2130968593;

    public static int media_batman_showcase = 2130968594;

    public static int media_batman_showcase_phone = 2130968595;

    public static int media_blackflag_ambient = 2130968596;

    public static int media_blackflag_ambient_phone = 2130968597;

    public static int media_blackflag_cover = 2130968598;

    public static int media_blackflag_cover_card = 2130968599;

    public static int media_blackflag_cover_thumb = 2130968600;

    public static int media_blackflag_showcase = 2130968601;

    public static int media_blackflag_showcase_phone = 2130968602;

    public static int media_re4_ambient = 2130968603;

    public static int media_re4_ambient_phone = 2130968604;

    public static int media_re4_cover = 2130968605;

    public static int media_re4_cover_card = 2130968606;

    public static int media_re4_cover_thumb = 2130968607;

    public static int media_re4_showcase = 2130968608;

    public static int media_re4_showcase_phone = 2130968609;

    private drawable() {}
  }

  public static final class string {
    public static int app_name = 2131230721;

    private string() {}
  }
}
