package com.example.houseworkhelperstaff.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeHelperParam {

	/** Server root every URL is built on; ends with "/". Non-final so tests can repoint it. */
	public static String location = System.getProperty("timehelper.location", "http://127.0.0.1:8080/");
	/** Base of the price images. */
	public static String picture = location + "picture/";
	/** Base of the service guide images. */
	public static String userhelperimg = location + "userhelperimg/";

	public static SimpleDateFormat dateFormate = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
}
