/*
 * Holds three mutable static int values, used as view ids.
 */
package app.camera;

public abstract class ViewIds {
    public static int viewIdFirst = 2131361885;
    public static int viewIdSecond = 2131362278;
    public static int viewIdThird = 2131362411;
}
