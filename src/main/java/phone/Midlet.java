/*
 * Runs the game as a MIDlet. The constructor builds the core and canvas, links KeyHandler to the
 * canvas, and starts a thread running run(). That thread loads settings, creates the back buffer,
 * initialises GameCore, then loops: it updates, repaints and waits for the paint, and paces each
 * frame. Pause and resume come from the MIDlet lifecycle and from canvas visibility, and both
 * reset keys. Once stopRunning clears running, the loop ends and the thread calls destroyApp
 * itself.
 */
package phone;

import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.GameCanvas;
import unnamed.GameCore;
import unnamed.KeyHandler;
import unnamed.Settings;

public class Midlet extends MIDlet implements Runnable {
	public static boolean running = true;
	public static boolean paused = false;

	// sub objects
	private static GameCore core = null;
	private static Thread gameThread = null;
	public static GameCanvas canvas = null;
	public static Display display = null;
	public static long frameStart;

	public static Midlet instance = null;

	public Midlet() {

		instance = this;

		// preparing
		core = new GameCore();
		canvas = new GameCanvas(core);
		KeyHandler.setCanvas(canvas);

		// creating and starting the game thread
		gameThread = new Thread(this);
		// The thread starts from the constructor, so its loop can begin before startApp has set
		// display; paused starts false, so updates begin at once.
		gameThread.start();
	}

	// startApp
	public void startApp() throws MIDletStateChangeException {
		display = Display.getDisplay(this);
		display.setCurrent(canvas);
		resumeGame();
	}

	public void pauseApp() {
		pauseGame();
		notifyPaused();
	}

	public static void resumeGame() {
		// The guard means repeated calls from startApp and showNotify run onResume only once per
		// pause.
		if (paused) {
			KeyHandler.resetKeys();
			paused = false;
			GameCore.onResume();
		}
	}

	public static void pauseGame() {
		if (!paused) {
			KeyHandler.resetKeys();
			paused = true;
			GameCore.onPause();
		}
	}

	public void destroyApp(boolean unconditional) {
		display.setCurrent(null);
		GameCore.onDestroy();
		notifyDestroyed();
	}

	public void run() {
		Settings.loadSettings();
		GameCanvas.createBackBuffer(Settings.screenWidth, Settings.screenHeight);
		GameCore.init();

		while (running) {
			if (paused) {
				try {
					Thread.sleep(500);
				} catch (Exception ex) {
				}
				continue;
			}
			frameStart = System.currentTimeMillis();
			GameCore.update();
			repaintAndWait();

			// getting time passed
			long delay = (System.currentTimeMillis() - frameStart);
			// A frame longer than 3 s, with the test setting on, is treated as a freeze: a pause
			// and resume pair runs the core hooks and clears keys.
			if (Settings.testJvmFreeze && delay > 3000) {
				pauseGame();
				resumeGame();
			}

			// Pads frames to at least 30 ms: a 12 ms frame sleeps 18 ms, while a 40 ms frame only
			// yields and nothing is caught up.
			if (delay < 30) {
				try {
					Thread.sleep(30 - delay);
				} catch (Exception ex) {
				}
			} else {
				Thread.yield();
			}
		}
		// Runs on the game thread once running is false, not from the platform.
		destroyApp(false);
	}

	public static void stopRunning()
	{
		running = false;
	}

	public static void repaintAndWait() {
		GameCanvas.repainting = true;
		canvas.repaint();
		if (Settings.manualRepaintWait) {
			// Spins until paint clears the flag in its finally block, which holds even when paint
			// returns early.
			while (GameCanvas.repainting)
				Thread.yield();
		} else {
			canvas.serviceRepaints();
		}
	}

	public static final InputStream getResourceStream(final String path) {
		return instance.getClass().getResourceAsStream(path);
	}

	public static boolean isDebugMode() {
		return false;
	}
}
