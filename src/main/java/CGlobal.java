import java.util.Calendar;

public class CGlobal {

	static final String[] dayNames = { "Sunday", "Monday", "Tuesday",
			"Wednesday", "Thursday", "Friday", "Saturday" };
	static final String[] monthNames = { "January", "February", "March",
			"April", "May", "June", "July", "August", "September", "October",
			"November", "December" };

	// day of week from Calendar.DAY_OF_WEEK: SUNDAY (1) .. SATURDAY (7)
	public static String getDayName(int day) {
		// Subtracting SUNDAY maps 1..7 to indexes 0..6; any other value throws
		// ArrayIndexOutOfBoundsException.
		return dayNames[day - Calendar.SUNDAY];
	}

	// month from Calendar.MONTH: JANUARY (0) .. DECEMBER (11)
	public static String getMonthName(int month) {
		// JANUARY is 0, so the index is the month itself.
		return monthNames[month - Calendar.JANUARY];
	}
}
