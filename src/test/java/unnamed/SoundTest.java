/*
 * Checks which clips play for moves and music, and that pause and resume stop and restart the
 * music.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;

import org.junit.BeforeClass;
import org.junit.Test;

import com.samsung.util.AudioClip;

import phone.Midlet;

public class SoundTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.start();
	}

	private static byte[] bytes(String resource) throws Exception {
		InputStream in = SoundTest.class.getResourceAsStream(resource);
		// Reads the resource in a single read of available() bytes, for comparison with a clip's
		// data.
		byte[] data = new byte[in.available()];
		in.read(data);
		return data;
	}

	@Test
	public void aMovePlaysOnlyWithSoundOn() throws Exception {
		AudioClip.lastPlayed = null;
		Phone.press(Phone.DOWN);
		// Sound is off at the start, so a move plays no clip.
		assertNull(AudioClip.lastPlayed);

		Phone.choose(GameCore.ITEM_SOUND);
		assertTrue(Settings.soundOn);
		Phone.press(Phone.DOWN);
		// there is no move.mmf: the clip is move.mid
		assertEquals(2, AudioClip.lastPlayed.type);
		assertArrayEquals(bytes("/res/move.mid"), AudioClip.lastPlayed.data);
	}

	@Test
	public void pauseStopsTheMusicAndResumeStartsIt() throws Exception {
		Phone.choose(GameCore.ITEM_MUSIC);
		assertTrue(Settings.musicOn);
		AudioClip music = AudioClip.lastPlayed;
		assertArrayEquals(bytes("/res/music.mid"), music.data);
		assertTrue(music.playing);

		// Hiding the canvas stops the playing music, and showing it again starts a new music clip.
		Midlet.canvas.hideNotify();
		assertFalse(music.playing);
		Midlet.canvas.showNotify();
		assertArrayEquals(bytes("/res/music.mid"), AudioClip.lastPlayed.data);
		assertTrue(AudioClip.lastPlayed.playing);
	}
}
