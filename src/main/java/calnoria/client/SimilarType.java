/*
 * Holds a section name, a keyword and a float weight, starting empty and zero, and reads them back
 * through three getters.
 */
package calnoria.client;

public class SimilarType {
	// Section Name
	public String section_name;
	// Keyword
	public String keyword;
	// Weight
	public float weight;

	public SimilarType() {
		section_name = new String();
		keyword = new String();
		weight = 0.0f;

	}

	public String getSectionName() {
		return section_name;
	}

	public String getKetword() {
		return keyword;
	}

	public float getWeight() {
		return weight;
	}
}
