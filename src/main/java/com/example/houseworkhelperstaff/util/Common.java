package com.example.houseworkhelperstaff.util;

import com.google.gson.Gson;

public class Common {

	public static String tojson(Object o) {
		return new Gson().toJson(o);
	}
}
