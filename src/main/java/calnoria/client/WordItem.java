/*
 * Holds a name, integer level and value; the no-argument constructor starts with two empty strings
 * and level 0.
 */
package calnoria.client;

public class WordItem {

	public String name;
	public int level;
	public String value;

	public WordItem() {
		name = new String();
		level = 0;
		value = new String();
	}

	public WordItem(String name, int level, String value) {
		this.name = name;
		this.level = level;
		this.value = value;
	}
}
