package calnoria.client;

// substring search over one text
public class Boyer {

	private String text;

	public Boyer(String text) {
		this.text = text;
	}

	// first index of pattern at or after from, or -1
	public int indexOf(String pattern, int from) {
		return text.indexOf(pattern, from);
	}
}
