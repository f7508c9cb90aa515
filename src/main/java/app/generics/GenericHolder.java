/*
 * Declares no members; it only tags a type with parameter S.
 */
package app.generics;

public interface GenericHolder<S> {}
