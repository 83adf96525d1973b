package com.samsung.util;

import java.io.IOException;

// stand-in for the phone's own audio clip (Samsung's api, which the phone brings):
// a device, it makes no sound, it keeps whether it plays and says what starts or stops
public final class AudioClip {

	// the clip that started last
	public static AudioClip lastPlayed = null;

	public final int type;
	public final String name;
	public final byte[] data;
	public boolean playing = false;

	// opens a clip of the class path, throws when it is missing or of an unknown type
	public AudioClip(int type, String name) throws IOException {
		if (type < 1 || type > 3 || AudioClip.class.getResourceAsStream(name) == null)
			throw new IOException("no clip " + name + " of type " + type);
		this.type = type;
		this.name = name;
		this.data = null;
	}

	public AudioClip(int type, byte[] data, int offset, int length) {
		this.type = type;
		this.data = new byte[length];
		System.arraycopy(data, offset, this.data, 0, length);

		// named by the track name event of a midi clip, else by its size
		String named = length + " bytes of type " + type;
		for (int i = 0; i + 3 < length; i++) {
			if (this.data[i] == (byte) 0xFF && this.data[i + 1] == 3 && i + 3 + this.data[i + 2] <= length) {
				named = new String(this.data, i + 3, this.data[i + 2]);
				break;
			}
		}
		this.name = named;
	}

	public void play(int loops, int volume) {
		playing = true;
		lastPlayed = this;
		System.out.println("AudioClip plays " + name + ", loops " + loops + ", volume " + volume);
	}

	public void stop() {
		if (playing)
			System.out.println("AudioClip stops " + name);
		playing = false;
	}
}
