/*
 * Declares no fields or methods; ConfigHolder.value holds instances of it.
 */
package face.core;

public final class EmptyHolder { }
