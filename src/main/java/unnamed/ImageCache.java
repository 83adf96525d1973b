/*
 * Loads PNG or JPEG images from the /res resource folder and keeps an estimate of their memory
 * use, counting two bytes per pixel in usedBytes and the highest total so far in peakBytes.
 * preloadStep loads the names in GameTables.imageNames one per call into a shared table, which
 * getCached later reads, so preloading has to run before getCached can find anything. log prints a
 * message, asks GameCore to show it and then waits for a repaint.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import phone.Midlet;

// for memory consumption analisys
public final class ImageCache {

	// loaded memory image size in bytes
	public static long usedBytes = 0;
	public static long peakBytes = 0;

	public static String lastMessage = null;

	// cahce pool
	private static Hashtable cache = null;

	// index in tabled images
	public static short cacheIndex = 0;

	public static void log(String message)
	{
		// logging it into system output
		System.out.println(message);

		lastMessage = message;

		// trying to show it in the screen
		GameCore.handleEvent((byte)13,null);
		Midlet.repaintAndWait();
	}

	public static Image loadImage(String name, boolean debug) {
		Image img = null;
		try {

			System.gc();
			img = Image.createImage("/res/" + name + ".png");

			// Multiplication binds tighter than the shift, so a 19 by 19 image adds 361 << 1 = 722
			// bytes.
			usedBytes += img.getWidth() * img.getHeight() << 1;

			if (peakBytes < usedBytes)
				peakBytes = usedBytes;

		} catch (Exception ex) {

			try {
				// The JPEG fallback runs only when the PNG load failed and this switch is off;
				// otherwise img stays null.
				if (!Settings.failOnJpgLoad) {
					img = Image.createImage("/res/" + name + ".jpg");

					usedBytes += img.getWidth() * img.getHeight() << 1;

					if (peakBytes < usedBytes)
						peakBytes = usedBytes;

				}
			} catch (Exception ex2) {
			}

		}

		if (img==null && debug)
			log("Not loaded: " + name);

		return img;
	}

	public static Image loadImageBytes(byte[] bytes) {
		Image img = null;
		try {
			System.gc();
			img = Image.createImage(bytes, 0, bytes.length);

			usedBytes += img.getWidth() * img.getHeight() << 1;

			if (peakBytes < usedBytes)
				peakBytes = usedBytes;

		} catch (Exception ex2) {
			log("Not created: " + bytes.length + " bytes");
		}
		return img;
	}

	public static void releaseImage(Image i) {
		try {
			usedBytes -= i.getWidth() * i.getHeight() << 1;
		} catch (Exception ex) {
			log("Can't free image: " + ex);
		}
	}

	public static short preloadStep() {
		if (cacheIndex >= GameTables.imageNames.length)
			return 100;

		Image img;

		if (cache == null) {
			cache = new Hashtable();
			cacheIndex = 0;
		}

		try {
			System.gc();
			img = Image.createImage("/res/" + GameTables.imageNames[cacheIndex] + ".png");

			usedBytes += img.getWidth() * img.getHeight() << 1;

			if (peakBytes < usedBytes)
				peakBytes = usedBytes;

			cache.put(GameTables.imageNames[cacheIndex], img);

			cacheIndex++;

			// Progress in percent: with three names, the first load returns 1 * 100 / 3 = 33 and
			// the last returns 100.
			return (short) (cacheIndex * 100 / GameTables.imageNames.length);
		} catch (Exception ex3) {
			// On failure cacheIndex is not advanced, so the next call retries the same name, while
			// this call still reports 100.
			log("Not cached: " + GameTables.imageNames[cacheIndex]);
		}

		return 100;
	}

	public static Image getCached(String name) {
		if (cache == null)
			log("Img.cache.na: " + name);

		return cache == null ? null : (Image) cache.get(name);
	}

}
