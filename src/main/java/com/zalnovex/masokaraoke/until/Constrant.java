/*
 * Shared static state held in public, non-final fields: boolean flags, store package ids, ad unit
 * ids, database table name strings and click counters. Any code can read or reassign them.
 */
package com.zalnovex.masokaraoke.until;

import com.zalnovex.masokaraoke.model.AllKaraoke;
import com.zalnovex.masokaraoke.model.Popup;

public class Constrant {
    public static Popup popupInfo;
    public static String SUBID = "";
    public static String URL_APP = "com.pixelsgame.tictactoe.offline";
    public static Boolean isNhacNen = true;
    public static Boolean isAmThanh = true;
    public static Boolean isCheckResume = false;

    public static int widthQuanCo = 0;
    public static String ADMOB_BOTTOM = "ca-app-pub-0000000000000000/0000000000" ;
    public static String ADMOB_FULL = "ca-app-pub-0000000000000000/0000000001";
    public static String URL_APP_LINE = "com.pixelsgame.lineeggs.line98";
    public static String URL_APP_PIRATE = "com.zalnovex.piraterun";
    public static String URL_APP_ALIEN = "com.zalnovex.alienwar.defense.monster";
    public static String URL_APP_PLANE = "com.bluebirdaward.tozaco.colorplane";

    /**
     * One AllKaraoke instance is created when the class loads and is shared by every user of this
     * field.
     */
    public static AllKaraoke allKaraoke = new AllKaraoke();
    public static String ARIRANG = "arirang_database_table";
    public static String CALIFORNIA = "california_database_table";
    public static String MUSICCORE = "musiccore_database_table";
    public static String VIETKTV = "vietktv_database_table";

    /**
     * These counters start at 0 and, as static fields, keep their values for as long as the class
     * stays loaded.
     */
    public static int clickIntent = 0;
    public static int clickMenu = 0;
    public static int clickFav = 0;
}
