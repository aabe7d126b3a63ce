/*
 * Keeps drawable resource ids in public static int fields, which the static block assigns together
 * during class initialization, before any outside code can read them. Because the fields are not
 * final, they are not compile-time constants, so callers read the live field and see any
 * reassignment made at runtime. Being abstract with no abstract members, the class cannot be
 * instantiated and serves only as a holder.
 */
package app.face.capture;

public abstract class DrawableRes {

    public static int drawable_7f08010a;
    public static int drawable_7f08010b;
    public static int drawable_7f08010e;
    public static int drawable_7f08010f;
    public static int drawable_7f080110;
    public static int drawable_7f080111;
    public static int drawable_7f080112;
    public static int drawable_7f080113;
    public static int drawable_7f080114;
    public static int drawable_7f080115;
    public static int drawable_7f080116;
    public static int drawable_7f080117;
    public static int drawable_7f080118;
    public static int drawable_7f080119;
    public static int drawable_7f08011a;
    public static int drawable_7f08011b;

    static {
        drawable_7f08010a = 2131230986;
        drawable_7f08010b = 2131230987;
        drawable_7f08010e = 2131230990;
        drawable_7f08010f = 2131230991;
        drawable_7f080110 = 2131230992;
        drawable_7f080111 = 2131230993;
        drawable_7f080112 = 2131230994;
        drawable_7f080113 = 2131230995;
        drawable_7f080114 = 2131230996;
        drawable_7f080115 = 2131230997;
        drawable_7f080116 = 2131230998;
        drawable_7f080117 = 2131230999;
        drawable_7f080118 = 2131231000;
        drawable_7f080119 = 2131231001;
        drawable_7f08011a = 2131231002;
        drawable_7f08011b = 2131231003;
    }
}
