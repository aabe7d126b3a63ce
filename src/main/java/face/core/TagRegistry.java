/*
 * Keeps a process-wide static list of named tags, each with enabled and selected flags. Every
 * lookup scans the list and matches names ignoring case. For a null or unknown name, the setters
 * do nothing and the getters return false.
 */
package face.core;

import java.util.ArrayList;

public final class TagRegistry {
    public String name;
    public boolean enabled;
    public boolean selected;
    /**
     * Shared by all callers and never filtered for duplicates.
     */
    public static ArrayList<TagRegistry> tags = new ArrayList<>();

    public TagRegistry(String name) {
        this.name = name;
    }

    public static void clearTags() {
        tags.clear();
    }

    public static void addTag(String name) {
        // A new tag starts disabled and unselected. Adding a name twice leaves the later entry
        // unreachable, because findTag returns the first match.
        TagRegistry tag = new TagRegistry(name);
        tags.add(tag);
    }

    public static void setSelected(String name, boolean selected) {
        TagRegistry tag = findTag(name);
        if (tag == null) {
            return;
        }

        tag.selected = selected;
    }

    public static void setEnabled(String name, boolean enabled) {
        TagRegistry tag = findTag(name);
        if (tag == null) {
            return;
        }

        tag.enabled = enabled;
    }

    /**
     * Runs a linear scan that returns the first case-insensitive match; for example, after
     * addTag("Blur"), findTag("BLUR") returns that entry.
     */
    public static TagRegistry findTag(String name) {
        if (name == null) {
            return null;
        }

        for (TagRegistry tag : tags) {
            if (tag.name.equalsIgnoreCase(name)) {
                return tag;
            }
        }

        return null;
    }

    /**
     * An unknown tag reads as unselected, the same as a known tag whose flag is false.
     */
    public static boolean isSelected(String name) {
        TagRegistry tag = findTag(name);
        if (tag == null) {
            return false;
        }

        return tag.selected;
    }

    public static boolean isEnabled(String name) {
        TagRegistry tag = findTag(name);
        if (tag == null) {
            return false;
        }

        return tag.enabled;
    }
}
