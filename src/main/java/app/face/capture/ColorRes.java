/*
 * Publishes color resource ids as static int fields that the static block assigns when the class
 * is first used. The fields are public and not final, so any code can reassign them, and every
 * later reader sees the new value. The class is abstract only so that it cannot be instantiated,
 * since it declares no abstract members.
 */
package app.face.capture;

public abstract class ColorRes {

    public static int color_7f060085;
    public static int color_7f06008a;
    public static int color_7f06008f;
    public static int color_7f060090;
    public static int color_7f060093;
    public static int color_7f060094;
    public static int color_7f060096;
    public static int color_7f060097;
    public static int color_7f060098;
    public static int color_7f060099;
    public static int color_7f06009a;

    static {
        color_7f060085 = 2131099781;
        color_7f06008a = 2131099786;
        color_7f06008f = 2131099791;
        color_7f060090 = 2131099792;
        color_7f060093 = 2131099795;
        color_7f060094 = 2131099796;
        color_7f060096 = 2131099798;
        color_7f060097 = 2131099799;
        color_7f060098 = 2131099800;
        color_7f060099 = 2131099801;
        color_7f06009a = 2131099802;
    }
}
