/*
 * Maps a resource entry name to replacement text, or to null when there is none.
 */
package app.camera;

public interface ResourceNameResolver {
    String resolveResourceName(String name);
}
