// Stand-in for the SwiftPass pay SDK's XmlUtils: parses the flat <xml><k>v</k>...</xml> of a prepay answer.
package com.switfpass.pay.utils;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlUtils {

	public static Map<String, String> parse(String xml) throws XmlPullParserException, IOException {
		Map<String, String> map = new HashMap<String, String>();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(xml));
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
				map.put(parser.getName(), parser.nextText());
			}
		}
		return map;
	}
}
