package net.lorvoro.object;

import java.io.Serializable;
import java.util.Calendar;

/**
 * The weekdays an alarm or reminder repeats on, coded as bits: bit 0 = Monday ... bit 6 = Sunday
 * (the order of alarm_days and lang_arr_days). The coded value is stored in the daysofweek
 * column; 0 means no repeat.
 */
public class DaysOfWeek implements Serializable {
	private static final long serialVersionUID = 1L;

	private int mDays;

	public DaysOfWeek(int days) {
		mDays = days;
	}

	public void set(int day, boolean set) {
		if (set) {
			mDays |= (1 << day);
		} else {
			mDays &= ~(1 << day);
		}
	}

	public void set(DaysOfWeek dow) {
		mDays = dow.mDays;
	}

	public int getCoded() {
		return mDays;
	}

	public void setCoded(int days) {
		mDays = days;
	}

	/** Index 0 = Monday ... 6 = Sunday. */
	public boolean[] getBooleanArray() {
		boolean[] ret = new boolean[7];
		for (int i = 0; i < 7; i++) {
			ret[i] = isSet(i);
		}
		return ret;
	}

	public boolean isRepeatSet() {
		return mDays != 0;
	}

	/**
	 * Days to add to c to reach the next set weekday: 0 when c's own day is set, -1 when no day is
	 * set.
	 */
	public int getNextAlarm(Calendar c) {
		if (mDays == 0) {
			return -1;
		}
		// Calendar counts Sunday = 1 ... Saturday = 7; here Monday = 0
		int today = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		int dayCount = 0;
		while (dayCount < 7 && !isSet((today + dayCount) % 7)) {
			dayCount++;
		}
		return dayCount;
	}

	private boolean isSet(int day) {
		return ((mDays & (1 << day)) > 0);
	}

	/** The days as 0/1 flags from Monday to Sunday, the alarm_days form, e.g. "0110000". */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 7; i++) {
			sb.append(isSet(i) ? '1' : '0');
		}
		return sb.toString();
	}
}
