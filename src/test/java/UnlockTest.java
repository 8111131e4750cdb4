import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

// In a JVM of its own: the unlock ends the MIDlet.
public class UnlockTest {

	@BeforeClass
	public static void startMIDlet() throws Exception {
		// Reuses the same emulator start, so the fields of LockScreenTest refer to this JVM's
		// MIDlet.
		LockScreenTest.startMIDlet();
	}

	@Test
	public void dragHeldAtTheEndEndsTheMIDlet() throws InterruptedException {
		LockScreenTest.drag(230, 290);
		assertSame(LockScreenTest.midlet, MIDletBridge.getCurrentMIDlet());
		// Dragging past the end while already there starts the unlock.
		LockScreenTest.display.pointerDragged(231, 290);
		// "phone is unlocked" stays 600 ms, and the screen still takes events meanwhile
		LockScreenTest.display.pointerReleased(231, 100);
		LockScreenTest.await(() -> LockScreenTest.lock.y == 100);
		assertSame(LockScreenTest.midlet, MIDletBridge.getCurrentMIDlet());
		// Once the MIDlet exits, the emulator's launcher becomes the current MIDlet.
		LockScreenTest.await(() -> MIDletBridge.getCurrentMIDlet().getClass().getName().endsWith("Launcher"));
		assertTrue(LockScreenTest.midlet.dontpaint);
	}
}
