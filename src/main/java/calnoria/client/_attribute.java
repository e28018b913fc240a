/*
 * Package-private name and value pair, whose constructor stores the value in the field val.
 */
package calnoria.client;

class _attribute {

	String name;
	String val;

	_attribute(String name, String value) {
		this.name = name;
		this.val = value;
	}
}
