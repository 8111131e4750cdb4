/*
 * Draws a full-screen lock canvas with a wallpaper, an image-based clock, a date line and a
 * slide-to-unlock button. Pointer drags store the touch point and event type, and paint turns them
 * into the slider position. Reaching the right end of the track sets the shared dontpaint flag on
 * the owning MIDlet, which switches paint to the unlocked view. Exit follows after a short timer
 * delay.
 */
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CLockScreen extends Canvas {

	Image wallPaper;
	Image slideButton;
	Image ampmImg;
	Image hour1;
	Image hour2;
	Image center;
	Image min1;
	Image min2;

	String h1;
	String h2;
	String m1;
	String m2;
	String ampm = "am";
	FieldMover mover = new FieldMover(this);
	Timer timer = new Timer();
	Calendar calendar;
	long date;

	int x, y;
	int barX;
	int start = 52;
	int end = 200;
	/**
	 * Subtracted from the clamped bar position, so the button image is drawn left of the touch
	 * point.
	 */
	int len = 30; // offset of the slider image from the touch point
	int timeBarY = 10;
	int slideBackY = 260;
	/**
	 * Guards closeMidlet so it is queued once, although drag events keep arriving.
	 */
	boolean midletExit = false;

	Font timeFont   = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,Font.SIZE_LARGE);
	Font dateLineFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,Font.SIZE_SMALL);

	CMainScreen mainScreen; // reference object
	public static final int POINTER_RELEASED = 1;
	public static final int POINTER_PRESSED = 2;
	public static final int POINTER_DRAGGED = 3;

	public CLockScreen(CMainScreen mainscreen) 
	{

		try {

			this.mainScreen = mainscreen;

			// images creation
			wallPaper = Image.createImage("/res/wallpaper.jpg");
			slideButton = Image.createImage("/res/slideButton.png");
			// new images created int show time fly

			// for time
			FieldMover mover = new FieldMover(this);
			Timer timer = new Timer();
			// Repaints every 50 seconds after a 10 second delay, so the clock refreshes without
			// any input.
			timer.schedule(mover, 10000L, 50000L);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static class FieldMover extends TimerTask {
		private final CLockScreen screen;

		FieldMover(CLockScreen canvas) {
			screen = canvas;
		}

		public void run() {
			screen.repaint();
		}
	}

	public void paint(Graphics g) {
		if (!mainScreen.dontpaint) {

			// for wall paper
			g.drawImage(wallPaper, 0, 0, 0);

			// for time and date
			showTime(g);

			// for slider
			if ((y >= 273) && (y <= 306)) {
				// Clamps the touch x into [start, end]. For example, x = 250 gives barX = 200, and
				// x = 10 gives 52.
				if (x < start)
					barX = start;

				else if (x > end)
					barX = end;
				else
					barX = x;

				// Only a drag moves the button; a press or release puts it back at the left rest
				// position.
				if (eventType == POINTER_DRAGGED) {
					g.drawImage(slideButton, barX - len, 272, 0);
				} else if (eventType == POINTER_PRESSED) {
					g.drawImage(slideButton, start - len, 272, 0);
				} else if (eventType == POINTER_RELEASED) {
					g.drawImage(slideButton, start - len, 272, 0);
				}
			} else
				g.drawImage(slideButton, start - len, 272, 0);

			
		} else { // for exit application after unlocking screen

			g.setFont(dateLineFont);
			g.setColor(255, 255, 255);
			g.drawImage(wallPaper, 0, 0, 0);
			// The button is drawn at the end of the track, showing the slider as fully slid.
			g.drawImage(slideButton, end - len, 272, 0);
			g.drawString("phone is unlocked", getWidth() / 2, 70, Graphics.BASELINE
					| Graphics.HCENTER);
			showTime(g);
		}
	}

	

	// for show time.
	public void showTime(Graphics g) {
		date = System.currentTimeMillis();

		calendar = Calendar.getInstance();

		// time
		int hour = (calendar.get(Calendar.HOUR_OF_DAY));
		int min = (calendar.get(Calendar.MINUTE));

	// add a 30 minute offset and carry any overflow into the hour
		min += 30; 
	
		// For example, 23:45 becomes min 75, which wraps to hour 0 and min 15. The hour is then
		// shown as 12 am.
		if (min >= 60) {
			hour = (hour + 1) % 24;
			min = min - 60;
		}
		
		ampm = "am";
		if (hour >= 12) {
			hour -= 12;
			ampm = "pm";
		}
		if (hour == 0)
			hour = 12;

		int dif = 25;
		int currentPos = 60;
		int strPos =0;
		// Hours are 1..12 here, so a two-digit hour is 10..12. Its first digit is always "1", and
		// hour - 10 gives the second digit.
		if (hour < 10) {
			h1 = "blank";
			h2 = String.valueOf(hour) + "";
			currentPos = 45;  // single digit hour: start further left
			strPos = 70;
		} else {
			h1 = "1";
			h2 = String.valueOf(hour - 10) + "";
			strPos = 60;
		}

		if (min < 10) {
			m1 = "0";
			m2 = String.valueOf(min) + "";
		} else {
			m1 = String.valueOf(min / 10) + "";
			m2 = String.valueOf(min % 10) + "";
		}

		try {
			// for time .
			hour1 = (Image.createImage("/res/" + h1 + ".png"));
			hour2 = (Image.createImage("/res/" + h2 + ".png"));
			center = (Image.createImage("/res/cntr.png"));
			min1 = (Image.createImage("/res/" + m1 + ".png"));
			min2 = (Image.createImage("/res/" + m2 + ".png"));
			ampmImg = (Image.createImage("/res/" + ampm + ".png"));

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The x position advances by 25, 25, 15, 25 and 35. For a two-digit hour this draws at 60,
		// 85, 110, 125, 150 and 185.
		g.drawImage(hour1, currentPos, 20, 0);
		g.drawImage(hour2, currentPos += dif, 20, 0);
		g.drawImage(center, currentPos += dif, 20, 0);
		g.drawImage(min1, currentPos += dif - 10, 20, 0);
		g.drawImage(min2, currentPos += dif, 20, 0);
		g.drawImage(ampmImg, currentPos += dif + 10, 10, 0);

		
		// print date 
		g.setColor(255, 255, 255);
		g.setFont(dateLineFont);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_WEEK);
		int dayNum = calendar.get(Calendar.DAY_OF_MONTH);
		String dayMnt = CGlobal.getDayName(day) + " "
				+ CGlobal.getMonthName(month) + " " + dayNum + "";	       
		// In the unlocked view, the caller draws its own message at this position, so the date is
		// left out.
		if (!mainScreen.dontpaint)
			g.drawString(dayMnt, getWidth() / 2, 70, Graphics.BASELINE
					| Graphics.HCENTER);

	}


	

	public void pointerPressed(int x, int y) {
	}

	int eventType = POINTER_PRESSED;

	public void pointerReleased(int x, int y) {
		eventType = POINTER_RELEASED;
		this.x = x;
		this.y = y;
		repaint();
	}

	public void pointerDragged(int x, int y) {
		eventType = POINTER_DRAGGED;
		this.x = x;
		this.y = y;
		repaint();
		// barX is set in paint, so this check sees the clamped position from the last paint that
		// ran.
		if ((barX == end) && (!midletExit)) {

			midletExit = true;
			closeMidlet();
		}

	}

	public void keyPressed(int keyCode) {
	}

	public void closeMidlet() {
		// for exit application.
		mainScreen.dontpaint = true;
		repaint();
		// The 600 ms delay leaves time for the unlocked view to be painted before the MIDlet
		// exits.
		timer.schedule(new TimerTask() {
			public void run() {
				mainScreen.exitMIDlet();
			}
		}, 600L);

	}

}
