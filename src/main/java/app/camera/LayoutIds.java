/*
 * Holds one mutable static int, used as a layout resource id.
 */
package app.camera;

public abstract class LayoutIds {
    public static int layoutId = 2131558562;
}
