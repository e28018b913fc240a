package calnoria.client;

import java.nio.charset.StandardCharsets;

public class CalnoriaEncoding {

	// protocol bytes (UTF-8) -> String
	public static String UTF8_UNICODE(byte data[]) {
		return new String(data, StandardCharsets.UTF_8);
	}

	// String -> protocol bytes (UTF-8)
	public static byte[] UNICODE_UTF8(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}
}
