/*
 * A Section variant that adds an integer length, which starts at zero.
 */
package calnoria.converter;

class MergeSection extends Section {

	public int length;

	public MergeSection() {
		length = 0;
	}
}
