package impl;

/** An instant value (joda-time's ReadableInstant): the class SimpleTypeKind's kind 3 names. */
public interface BaseValue {
}
