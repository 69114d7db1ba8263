package com.hd.egg.simplecopypaste.lib;

import java.util.Locale;

/**
 * Maps the device language to the language tags stored with categories and phrases.
 */
public class Launguage {

	/**
	 * @return Locale.JAPANESE, Locale.CHINA, or Locale.ENGLISH for any other language
	 */
	public static Locale getLanguage() {
		String language = Locale.getDefault().getLanguage();
		if (Locale.JAPANESE.getLanguage().equals(language)) {
			return Locale.JAPANESE;
		}
		if (Locale.CHINESE.getLanguage().equals(language)) {
			return Locale.CHINA;
		}
		return Locale.ENGLISH;
	}
}
