package com.samsung.util;

import java.io.IOException;

// stand-in for the phone's premium-rate messaging (Samsung's api, which the phone brings):
// billing, so it answers unpaid, unsupported and refusing to send, unless a test enables it
public final class SMS {

	private static boolean enabled = false;

	// the message sent last while enabled
	public static SM lastSent = null;

	// for tests only
	public static void setEnabled(boolean value) {
		enabled = value;
	}

	public static boolean isSupported() {
		return enabled;
	}

	public static void send(SM message) throws IOException {
		if (!enabled)
			throw new IOException("not paid");
		lastSent = message;
	}
}
