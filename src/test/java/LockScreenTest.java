/*
 * Starts the lock-screen MIDlet once under headless MicroEmulator and checks its startup state,
 * clock digits, calendar names and slider dragging. The static fields set in startMIDlet are
 * shared by every test here and by UnlockTest. Pointer events go in through the display access and
 * are handled on the emulator's own thread, so await polls the screen's fields before drag forces
 * a repaint for pixel checks.
 */
import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// The suite as MicroEmulator runs it, headless on the 240x320 device.
public class LockScreenTest {
	static CMainScreen midlet;
	static CLockScreen lock;
	static DisplayAccess display;

	@BeforeClass
	public static void startMIDlet() throws Exception {
		Headless.main(new String[] { "--device", "org/microemu/device/large/device.xml",
				"--usesystemclassloader", "CMainScreen" });
		await(() -> MIDletBridge.getCurrentMIDlet() instanceof CMainScreen
				&& Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof CLockScreen);
		midlet = (CMainScreen) MIDletBridge.getCurrentMIDlet();
		lock = (CLockScreen) Display.getDisplay(midlet).getCurrent();
		display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	// waits for the emulator's event thread to reach the condition
	static void await(BooleanSupplier condition) throws InterruptedException {
		// Polls at most 100 times at 50 ms, about five seconds, then asserts, so a condition never
		// reached fails rather than hangs.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue(condition.getAsBoolean());
	}

	static void drag(int x, int y) throws InterruptedException {
		display.pointerDragged(x, y);
		// Waiting until the screen has recorded the coordinates makes the repaint below draw the
		// new position.
		await(() -> lock.x == x && lock.y == y);
		display.serviceRepaints();
	}

	// whether the slider's left edge is drawn at x - len
	static boolean sliderAt(int x) {
		Image screen = Image.createImage(240, 320);
		lock.paint(screen.getGraphics());
		int[] row = new int[2];
		// Reads the pixel just left of the slider edge and the edge pixel itself on row 290; the
		// slider is there when only the second matches the button's reference pixel.
		screen.getRGB(row, 0, 2, x - lock.len - 1, 290, 2, 1);
		int[] button = new int[1];
		lock.slideButton.getRGB(button, 0, 1, 0, 17, 1, 1);
		return row[0] != button[0] && row[1] == button[0];
	}

	@Test
	public void startShowsTheLockScreenFullScreen() {
		assertSame(midlet.lockScreen, lock);
		assertTrue(display.isFullScreenMode());
		assertEquals(240, lock.getWidth());
		assertEquals(320, lock.getHeight());
	}

	// expected digits of the time 30 minutes ahead, in 12-hour form
	static String expectedTime() {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MINUTE, 30);
		// Calendar.HOUR is 0 at twelve o'clock, so 12:10 pm gives h 12 and "1 2 1 0 pm".
		int h = c.get(Calendar.HOUR) == 0 ? 12 : c.get(Calendar.HOUR);
		int m = c.get(Calendar.MINUTE);
		// Hours below 10 have a blank tens digit, so 9:05 am gives "blank 9 0 5 am".
		return (h < 10 ? "blank" : "1") + " " + h % 10 + " " + m / 10 + " " + m % 10 + " "
				+ (c.get(Calendar.AM_PM) == Calendar.AM ? "am" : "pm");
	}

	static String shownTime() {
		String before;
		// Repeating until the expected time is the same before and after the repaint keeps a
		// minute rollover from causing a mismatch.
		do {
			before = expectedTime();
			lock.repaint();
			display.serviceRepaints();
		} while (!before.equals(expectedTime()));
		assertFalse(midlet.dontpaint);
		return lock.h1 + " " + lock.h2 + " " + lock.m1 + " " + lock.m2 + " " + lock.ampm;
	}

	@Test
	public void clockShowsTheTimeHalfAnHourAhead() {
		assertEquals(expectedTime(), shownTime());
	}

	@Test
	public void clockTurnsOverAtNoonAndMidnight() {
		TimeZone zone = TimeZone.getDefault();
		try {
			// local times whose half hour ahead crosses into 12 pm, 12 am, or is 12:xx or 1:xx
			int[] local = { 11 * 60 + 45, 23 * 60 + 45, 12 * 60 + 5, 5, 13 * 60 + 5 };
			for (int i = 0; i < local.length; i++) {
				long utc = System.currentTimeMillis() / 60000 % 1440;
				// Offset makes local time equal local[i]; with utc 600 and local 705 it is (105 +
				// 1440) % 1440 = 105 minutes, the added 1440 keeping it non-negative.
				TimeZone.setDefault(new SimpleTimeZone((int) (local[i] - utc + 1440) % 1440 * 60000, "local"));
				assertEquals(expectedTime(), shownTime());
			}
		} finally {
			// Restores the real zone for the tests that follow.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void namesCoverTheCalendarRanges() {
		assertEquals("Sunday", CGlobal.getDayName(Calendar.SUNDAY));
		assertEquals("Saturday", CGlobal.getDayName(Calendar.SATURDAY));
		assertEquals("January", CGlobal.getMonthName(Calendar.JANUARY));
		assertEquals("December", CGlobal.getMonthName(Calendar.DECEMBER));
	}

	@Test
	public void sliderFollowsTheFingerOnTheTrackOnly() throws InterruptedException {
		drag(100, 290);
		assertEquals(100, lock.barX);
		assertTrue(sliderAt(100));
		// x 10 lies left of start, so barX clamps there; y 273 and 306 still count as the track.
		drag(10, 273);
		assertEquals(lock.start, lock.barX);
		drag(130, 306);
		assertTrue(sliderAt(130));
		drag(130, 272); // off the track
		assertTrue(sliderAt(lock.start));
		drag(150, 290);
		// Releasing short of the end returns the slider to start.
		display.pointerReleased(150, 290);
		await(() -> lock.eventType == CLockScreen.POINTER_RELEASED);
		display.serviceRepaints();
		assertTrue(sliderAt(lock.start));
		drag(230, 290);
		// Past the end barX clamps to end, yet the MIDlet keeps running.
		assertEquals(lock.end, lock.barX);
		assertTrue(sliderAt(lock.end));
		assertSame(midlet, MIDletBridge.getCurrentMIDlet());
		assertFalse(midlet.dontpaint);
	}
}
