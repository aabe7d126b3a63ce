/*
 * Holds an array of ConfigHolder entries, each wrapping an EmptyHolder.
 */
package face.core;

public final class ConfigArray {
    public ConfigHolder[] items;
}
