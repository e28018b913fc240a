/*
 * Pairs regular expression text and an extract format with a jregex compiled form, which stays
 * null until it is set.
 */
package calnoria.converter;

class Pattern {

	public String regularExpression;

	public String extractFormat;

	public jregex.Pattern compiledPattern;

	public Pattern() {
		regularExpression = new String();
		extractFormat = new String();
		compiledPattern = null;
	}
}
