package model;

/** A partial date-time value (joda-time's ReadablePartial): the class SimpleTypeKind's default kind names. */
public interface PartialValue {
}
