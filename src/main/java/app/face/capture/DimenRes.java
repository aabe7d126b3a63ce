/*
 * Holds dimension resource ids in public, non-final static fields, which the static block fills in
 * when the class is initialized.
 */
package app.face.capture;

public abstract class DimenRes {

    public static int dimen_7f0700c6;
    public static int dimen_7f0700d8;
    public static int dimen_7f0700d9;
    public static int dimen_7f0700da;
    public static int dimen_7f0700db;
    public static int dimen_7f0700dc;

    static {
        dimen_7f0700c6 = 2131165382;
        dimen_7f0700d8 = 2131165400;
        dimen_7f0700d9 = 2131165401;
        dimen_7f0700da = 2131165402;
        dimen_7f0700db = 2131165403;
        dimen_7f0700dc = 2131165404;
    }
}
