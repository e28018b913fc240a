/*
 * A Section variant that carries a name and a group delimiter, both empty at first.
 */
package calnoria.converter;

class IndexSection extends Section {
	public String name;

	public String groupDelimiter;

	public IndexSection() {
		name = new String();
		groupDelimiter = new String();
	}
}
