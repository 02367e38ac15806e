/*
 * Reports the default locale's language code and whether that code is English.
 */
package com.zenrelix.lib.util;

import java.util.Locale;

public class LanguageUtils {
	
	public static boolean isEnglish(){
		return Locale.getDefault().getLanguage().equals("en");
	}
	
	public static String getLocale(){
		return Locale.getDefault().getLanguage();
	}

}
