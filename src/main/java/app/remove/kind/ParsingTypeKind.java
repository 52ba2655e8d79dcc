/*
 * Describes five value kinds, chosen by kind, that differ in the Java class they report, how they
 * pick a layout and how assign writes a value into a target value set. Kind 0 clears the target,
 * kinds 1 and 2 reject every assignment, and kind 3 copies another value set. Kind 4, or any other
 * number, parses text with the standard format.
 */
package app.remove.kind;

import model.Layout;
import model.IntervalValue;
import model.SpanValue;
import model.TimeContext;
import model.ValueSet;
import model.WritableValues;

import format.StandardFormats;
import format.TextParser;
import format.TextPrinter;

import text.HashCombiner;

import shared.BaseKind;

import binding.CategoryItemBinding;

public final class ParsingTypeKind extends BaseKind implements ValueSetConverter {
	public static final ParsingTypeKind NULL_TYPE = new ParsingTypeKind(0);
	public static final ParsingTypeKind PRIMITIVE = new ParsingTypeKind(1);
	public static final ParsingTypeKind NUMERIC = new ParsingTypeKind(2);
	public static final ParsingTypeKind BOX_TYPE = new ParsingTypeKind(3);
	public static final ParsingTypeKind STRING = new ParsingTypeKind(4);
	public final int kind;

	public ParsingTypeKind(int kind) {
		super(8);
		this.kind = kind;
	}

	@Override
	public Layout layoutOf(ValueSet source) {
		switch (kind) {
			// Only kind 3 uses the source's own layout; every other kind defers to BaseKind.
			case 3:
				return source.getLayout();

			default:
				return super.layoutOf(source);
		}
	}

	@Override
	public final void assign(WritableValues target, Object value, TimeContext context) {
		switch (kind) {
			case 0:
				((ValueSet) target).setValues(null);
				break;

			case 1:
				throw new ClassCastException();

			case 2:
				throw new ClassCastException();

			case 3:
				((ValueSet) target).setValues((ValueSet) value);
				break;

			default:
				// Text branch; the target must be a ValueSet and, on a negative parse position,
				// also an impl.LayoutValues.
				final String s = (String) value;
				final CategoryItemBinding parserAndVerifyPair = StandardFormats.standard();
				final ValueSet parser = (ValueSet) target;
				// reset all values to zero before parsing
				int[] buffer = new int[parser.size()];
				System.arraycopy(buffer, 0, parser.values, 0, parser.values.length);
				final TextParser coder = (TextParser) parserAndVerifyPair.parser;

				if (coder == null) {
					throw new UnsupportedOperationException("Parsing not supported");
				}

				// A return that reaches the text length completes the assign; for "12" a return of
				// 2 succeeds, and a negative return takes the verification path below.
				final int pos = coder.parseInto(target, s, 0);

				if (pos >= s.length()) {
					break;
				}

				// A non-negative position short of the end, such as 1 for "12", means trailing
				// text was left over, and the input is rejected.
				if (pos >= 0) {
					throw new IllegalArgumentException(HashCombiner.join('"', "Invalid format: \"", s));
				}

				final Layout layout = ((impl.LayoutValues) target).layout;
				CategoryItemBinding verifier = parserAndVerifyPair;

				// use a formatter bound to the target's layout when it differs
				if (layout != parserAndVerifyPair.layout) {
					verifier = new CategoryItemBinding((TextPrinter) parserAndVerifyPair.printer, coder, layout);
				}

				// If parse throws, its exception propagates; otherwise the generic invalid-format
				// error follows.
				verifier.parse(s);
				throw new IllegalArgumentException(HashCombiner.join('"', "Invalid format: \"", s));
		}
	}

	@Override
	public final Class getJavaClass() {
		switch (kind) {
			case 0:
				return null;

			case 1:
				return SpanValue.class;

			case 2:
				return IntervalValue.class;

			case 3:
				return model.PeriodValue.class;

			default:
				return String.class;
		}
	}
}
