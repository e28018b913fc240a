/*
 * Keeps a node's attributes as name/value pairs in insertion order and answers lookups by scanning
 * the list front to back. Duplicate names are allowed, and each lookup returns the first match. A
 * missing name yields "" from the string lookups and false from the boolean lookup.
 */
package calnoria.client;

import java.util.Vector;

public class DUAttribute {

	private Vector attrs;

	public DUAttribute () {
		attrs = new Vector();
	}
	
	public void clear () {
		attrs.clear();
	}

	/**
	 * Does not check for an existing name, so a second add of the same name is hidden behind the
	 * first.
	 */
	void add (String name, String value) {
		_attribute attr;
		attr = new _attribute (name, value);
		attrs.add (attr);
	}

	boolean exist (String name) {
		for (int i = 0; i < attrs.size(); i++) {
			if (((_attribute)attrs.elementAt(i)).name.equals(name)) {
				return true;
			}
		}
		return false;
	}

	String getValue (String name) {
		String i_val = "";
		for (int i = 0; i < attrs.size(); i++) {
			_attribute attr = (_attribute)attrs.elementAt(i);
			if (attr.name.equals(name)) {
				// Upper-cases and trims the value, for example " yes " becomes "YES"; getIValue
				// below keeps the original case.
				i_val = ((attr.val).toUpperCase()).trim();
				break;
			}
		}
		return i_val;
	}

	String getIValue (String name) {
		String i_val = "";
		for (int i = 0; i < attrs.size(); i++) {
			_attribute attr = (_attribute)attrs.elementAt(i);
			if (attr.name.equals(name)) {
				i_val = ((attr.val).trim());
				break;
			}
		}
		return i_val;
	}

	/**
	 * Only a value reading YES after trimming and upper-casing gives true; NO, any other text, or
	 * a missing name give false.
	 */
	boolean getValueBoolean (String name) {
		for (int i = 0; i < attrs.size(); i++) {
			_attribute attr = (_attribute)attrs.elementAt(i);
			if (attr.name.equals(name)) {
				String tmp = ((attr.val).toUpperCase()).trim();
				if ("YES".equals(tmp)) {
					return true;
				} else if ("NO".equals(tmp)) {
					return false;
				}
				else return false;
			}
		}
		return false;
	}

	void dump () {
		System.out.println("Attr size = "+attrs.size());
		for (int i = 0; i < attrs.size(); i++) {
			_attribute attr = (_attribute)attrs.elementAt(i);
			System.out.print("Name("+attr.name+") --> Value("+attr.val+")");
		}
	}
}
