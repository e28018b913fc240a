/*
 * Holds the options for an integrated retrieval: a used flag, sort key type, section name lists,
 * order, group type and counter. Everything starts false, empty or zero, except sorting_key_type,
 * which starts at -1.
 */
package calnoria.client;

import java.util.Vector;

public class IntegrateRetrieveType {

	public boolean is_used;
	public int sorting_key_type;
	public Vector section_namelist;
	public Vector display_section_namelist;
	public boolean order ;
	public int group_type;
	public int	counter;

	public IntegrateRetrieveType()
	{
		is_used = false;
		sorting_key_type = -1;
		section_namelist = new Vector();
		display_section_namelist = new Vector();
		order = false;
		group_type = 0;
		counter = 0;
	}
}
