package com.samsung.util;

// stand-in for the phone's short message (Samsung's api, which the phone brings)
public final class SM {

	public String destAddress = null;
	public String data = null;

	public void setDestAddress(String address) {
		destAddress = address;
	}

	public void setData(String text) {
		data = text;
	}
}
