/*
 * Settings for one level: a number, a base path and a constraint path, a node deletion flag, and
 * merge and index section lists, each list paired with a delimiter string.
 */
package calnoria.converter;

import java.util.Vector;

class LevelInfo {
	public int no;

	public PathInfo basicPath;

	public PathInfo constraint;

	public boolean nodeDeletion;

	public Vector mergeSectionList;

	public String mergeSectionDelimiter;

	public Vector indexSectionList;

	public String indexSectionDelimiter;

	public LevelInfo() {
		basicPath = new PathInfo();
		constraint = new PathInfo();
		// Node deletion is on unless a caller turns it off.
		nodeDeletion = true;
		mergeSectionList = new Vector();
		mergeSectionDelimiter = new String();
		indexSectionList = new Vector();
		indexSectionDelimiter = new String();
	}
}
