/*
 * A named list of patterns with a default value string and a source reuse flag that starts false.
 */
package calnoria.converter;

import java.util.Vector;

class PatternGroup {

	public String name;

	public boolean sourceReuse;

	public String defaultValue;

	public Vector patternList;

	public PatternGroup() {
		name = new String();
		sourceReuse = false;
		defaultValue = new String();
		patternList = new Vector();
	}
}
