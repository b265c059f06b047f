/*
 * Stores a set of days as a 7-bit mask, in which bit i stands for day i, accepted in [0, 0x7F].
 * isDaySet tests one bit. The builder collects seven flags and ORs the matching bits: days 0 and 2
 * give 0b101, or 5, and isDaySet(2) is then true.
 */
package schedule;

import app.reflect.ReflectiveBase;
import app.util.Preconditions;

public final class Weekdays extends ReflectiveBase {

	public Weekdays(final int bits) {

		// Any value above 0x7F, or any negative value, fails here, so no bit beyond day 6 is ever
		// stored.
		Preconditions.checkRange(bits, 0, 0x07F);

		this.bits = bits;
	}

	public final int getBits() {
		return bits;
	}

	public final boolean isDaySet(final int day) {
		// Only days 0 to 6 are valid, matching the seven bits of the mask.
		Preconditions.checkRange(day, 0, 6);
		Preconditions.checkRange(day, 0, 31);

		return (bits & (1 << day)) != 0;
	}

	private final int bits;

	public static final class WeekdaysBuilder {

		public final Weekdays build() {
			int bits = 0;

			// The array holds seven entries, so the mask reaches at most 0x7F and always passes
			// the constructor's range check.
			for(int i = 0; i < days.length; ++i) {
				final boolean set = days[i];
				if (set) {
					Preconditions.checkRange(i, 0, 31);
					bits |= (1 << i);
				}
			}

			return new Weekdays(bits);
		}

		public final WeekdaysBuilder setDay0(final boolean set) {
			days[0] = set;
			return this;
		}

		public final WeekdaysBuilder setDay1(final boolean set) {
			days[1] = set;
			return this;
		}

		public final WeekdaysBuilder setDay2(final boolean set) {
			days[2] = set;
			return this;
		}

		public final WeekdaysBuilder setDay3(final boolean set) {
			days[3] = set;
			return this;
		}

		public final WeekdaysBuilder setDay4(final boolean set) {
			days[4] = set;
			return this;
		}

		public final WeekdaysBuilder setDay5(final boolean set) {
			days[5] = set;
			return this;
		}

		public final WeekdaysBuilder setDay6(final boolean set) {
			days[6] = set;
			return this;
		}

		/**
		 * Starts with every day unset, so days left untouched stay clear in the built mask.
		 */
		private boolean[] days = new boolean[7];
	}

	/** No weekdays */
	public static final Weekdays NONE = new Weekdays(0);

	/** All weekdays */
	public static final Weekdays ALL = new Weekdays(0x7F);
}
