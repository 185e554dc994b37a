package com.gui.vo.bh.download;

public class Crypto {
	// each char is XORed with the key; the literals land in the Private Use Area,
	// which no field text uses
	private static final int KEY = 0xE000;

	public static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char) (chars[i] ^ KEY);
		}
		return new String(chars);
	}
}
