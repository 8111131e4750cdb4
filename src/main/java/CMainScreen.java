/*
 * Starts the MIDlet by creating the lock canvas in full-screen mode and showing it from startApp.
 * It exposes the dontpaint flag that the canvas reads and sets. exitMIDlet clears the display and
 * reports destruction.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class CMainScreen extends MIDlet implements CommandListener {
	Display disp;
	CLockScreen lockScreen;
	boolean dontpaint = false;

	public CMainScreen() {
		lockScreen = new CLockScreen(this);
		lockScreen.setFullScreenMode(true);
		disp = Display.getDisplay(this);
	}

	public void startApp() {
		disp.setCurrent(lockScreen);
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {

	}

	public void commandAction(Command c, Displayable d) {
		destroyApp(true);
	}

	public void exitMIDlet() {
		getDisplay().setCurrent(null);
		destroyApp(true);
		// Tells the platform the MIDlet has ended; destroyApp alone does not end it.
		notifyDestroyed();
		System.out.println("midlet exit");
	}

	public Display getDisplay() {
		return Display.getDisplay(this);
	}

}
