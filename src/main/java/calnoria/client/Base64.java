package calnoria.client;

public class Base64 {

	public static String encodeBytes(byte data[]) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	// lenient: the MIME decoder skips line breaks and other non-alphabet characters
	public static byte[] decode(String text) {
		return java.util.Base64.getMimeDecoder().decode(text);
	}

	public static String decodeToString(String text) {
		return CalnoriaEncoding.UTF8_UNICODE(decode(text));
	}
}
