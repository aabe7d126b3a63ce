/*
 * Wraps one EmptyHolder value and serves as the element type of ConfigArray.items.
 */
package face.core;

public final class ConfigHolder {
    public EmptyHolder value;
}
