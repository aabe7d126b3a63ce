/*
 * Holds a single theme attribute resource id, assigned in a static initializer when the class
 * loads.
 */
package app.face.capture;

public abstract class AttrRes {

    public static int themeRes;

    static {
        themeRes = 2130771996;
    }
}
