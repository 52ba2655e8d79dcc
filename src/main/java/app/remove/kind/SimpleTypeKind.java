/*
 * Five shared kinds that differ only in the Java class they report: kinds 0 to 3 map to Calendar,
 * Date, Long and impl.BaseValue, and kind 4 or any other number maps to PartialValue.
 */
package app.remove.kind;

import model.PartialValue;

import java.util.Calendar;
import java.util.Date;

import shared.BaseKind;

public final class SimpleTypeKind extends BaseKind {
	public static final SimpleTypeKind CALENDAR = new SimpleTypeKind(0);
	public static final SimpleTypeKind DATE = new SimpleTypeKind(1);
	public static final SimpleTypeKind LONG = new SimpleTypeKind(2);
	public static final SimpleTypeKind ENUM_TYPE = new SimpleTypeKind(3);
	public static final SimpleTypeKind OTHER = new SimpleTypeKind(4);
	public final int kind;

	public SimpleTypeKind(int kind) {
		super(8);
		this.kind = kind;
	}

	@Override
	public final Class getJavaClass() {
		switch (kind) {
			case 0:
				return Calendar.class;

			case 1:
				return Date.class;

			case 2:
				return Long.class;

			case 3:
				return impl.BaseValue.class;

			default:
				return PartialValue.class;
		}
	}
}
