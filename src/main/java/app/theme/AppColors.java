/*
 * Palette of Compose colors computed once when the class loads. Each named field holds the long
 * returned by ColorKt.Color from a literal in 0xAARRGGBB form. The fields are static final, so
 * each must be assigned exactly once inside the static block, or the class does not compile.
 */
package app.theme;

import androidx.compose.ui.graphics.ColorKt;

/**
 * Global Colour Variables
 */

public final class AppColors {

    /**
     * These longs are the packed values a Compose Color wraps, not the ARGB literals passed in, so
     * pass them on as Color values rather than reading them as ARGB ints.
     */
    public static final long colorMintLight;
    public static final long colorTealDark;
    public static final long colorWhite;
    public static final long colorRedPale;
    public static final long colorRedLight;
    public static final long colorRedDark;
    public static final long colorGreenPale;
    public static final long colorGreenLight;
    public static final long colorGreenMid;
    public static final long colorYellowPale;
    public static final long colorGrayVeryLight;
    public static final long colorGray100;
    public static final long colorGray200;
    public static final long colorGray300;
    public static final long colorGray400;
    public static final long colorGray600;
    public static final long colorGray700;
    public static final long colorGray900;
    public static final long colorBlackTransparent;
    public static final long colorPurplePale;
    public static final long colorPurpleDark;
    public static final long colorBluePale;
    public static final long colorBlueMid;
    public static final long colorBlueDark;
    public static final long colorTealDeep;
    public static final long colorBrandPrimary;
    public static final long colorGreenDark;
    public static final long colorGreyDark;
    public static final long colorNavy;

    static {
        ColorKt.Color(4293815918L);
        ColorKt.Color(4294235361L);
        // Assignment order here differs from declaration order; that is harmless because no
        // assignment reads another field.
        colorBrandPrimary = ColorKt.Color(4288994280L);
        colorMintLight = ColorKt.Color(4291358690L);
        colorTealDark = ColorKt.Color(4278208345L);
        // 4294967295 is 0xFFFFFFFF: alpha, red, green and blue are all 255, giving fully opaque
        // white.
        colorWhite = ColorKt.Color(4294967295L);
        colorRedPale = ColorKt.Color(4294962926L);
        ColorKt.Color(4294692301L);
        colorRedLight = ColorKt.Color(4294151308L);
        ColorKt.Color(4291969859L);
        colorRedDark = ColorKt.Color(4290521385L);
        ColorKt.Color(4288282881L);
        colorGreenPale = ColorKt.Color(4292997355L);
        colorGreenLight = ColorKt.Color(4288932039L);
        ColorKt.Color(4285645985L);
        colorGreenMid = ColorKt.Color(4282229624L);
        colorGreenDark = ColorKt.Color(4280779356L);
        ColorKt.Color(4279590463L);
        colorYellowPale = ColorKt.Color(4294965215L);
        ColorKt.Color(4294893449L);
        ColorKt.Color(4294887499L);
        ColorKt.Color(4294815778L);
        ColorKt.Color(4294414345L);
        ColorKt.Color(4292634627L);
        ColorKt.Color(4287837965L);
        colorGrayVeryLight = ColorKt.Color(4294572543L);
        colorGray100 = ColorKt.Color(4293651440L);
        colorGray200 = ColorKt.Color(4292401372L);
        colorGray300 = ColorKt.Color(4290559168L);
        colorGray400 = ColorKt.Color(4289638066L);
        ColorKt.Color(68712042131L);
        colorGray600 = ColorKt.Color(4285295728L);
        colorGray700 = ColorKt.Color(4283716694L);
        colorGreyDark = ColorKt.Color(4282664006L);
        ColorKt.Color(4281742904L);
        colorGray900 = ColorKt.Color(4280558630L);
        // An int literal widened to long; it equals 0x50000000, so alpha is 0x50 (80 of 255, about
        // 31 percent) over zero red, green and blue.
        colorBlackTransparent = ColorKt.Color(1342177280);
        colorPurplePale = ColorKt.Color(4294831615L);
        ColorKt.Color(4294037493L);
        ColorKt.Color(4292782326L);
        ColorKt.Color(4289551596L);
        ColorKt.Color(4287112662L);
        ColorKt.Color(4287841489L);
        colorPurpleDark = ColorKt.Color(4282782584L);
        colorBluePale = ColorKt.Color(4293327871L);
        ColorKt.Color(4291094768L);
        ColorKt.Color(4285124327L);
        colorBlueMid = ColorKt.Color(4278428103L);
        colorBlueDark = ColorKt.Color(4278287000L);
        ColorKt.Color(4292081141L);
        ColorKt.Color(4289851632L);
        ColorKt.Color(4284603610L);
        ColorKt.Color(4279678129L);
        ColorKt.Color(4279670676L);
        colorNavy = ColorKt.Color(4278940013L);
        colorTealDeep = ColorKt.Color(4278735442L);
    }
}
