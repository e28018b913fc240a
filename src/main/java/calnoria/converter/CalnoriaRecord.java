/*
 * Holds one record's text pieces (merge, header, tail, document), integer level and link fields,
 * an order value and a list of sections; records sort by recid.
 */
package calnoria.converter;

import java.util.Vector;

/**
 * 크리스탈 레코드를 나타내는 클래스
 */
public class CalnoriaRecord implements Comparable {

	public String merge;

	public String header;

	public String tail;

	public char type;

	public int recid;

	public int level;

	public int parent;

	public int previous;

	public int next;

	public int firstchild;

	public int order;

	public String document;

	public Vector sectionList;

	public CalnoriaRecord() {
		merge = new String();
		header = new String();
		tail = new String();
		document = new String();
		sectionList = new Vector();
	}

	/**
	 * Orders records by ascending recid by returning the difference, so recid 3 against 7 gives -4
	 * and sorts first.
	 */
	public int compareTo(Object obj) {
		return this.recid - ((CalnoriaRecord) obj).recid;
	}
}
