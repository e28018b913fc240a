/*
 * A path string with one attribute name and value, all empty at first.
 */
package calnoria.converter;

class PathInfo {

	public String path;

	public String attrName;

	public String attrValue;

	/**
	 * Copies the three string references; since strings are immutable, the two instances share
	 * nothing that can change.
	 */
	public PathInfo(PathInfo pathInfo) {
		this.path = pathInfo.path;
		this.attrName = pathInfo.attrName;
		this.attrValue = pathInfo.attrValue;
	}

	public PathInfo() {
		path = new String();
		attrName = new String();
		attrValue = new String();
	}
}
