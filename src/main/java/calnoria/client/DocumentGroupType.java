/*
 * Describes one group in a grouped result, with its set id, document counts, grouping key and a
 * Vector of documents, starting at zero or empty.
 */
package calnoria.client;

import java.util.Vector;

public class DocumentGroupType {

	public int set_id;
	public int df_per_group;
	public int estimated_df_per_group;
	public String group_by_key;
	public Vector documents;

	public DocumentGroupType()
	{
		set_id = 0;
		df_per_group = 0;
		estimated_df_per_group = 0;
		group_by_key = new String();
		documents = new Vector();
	}
}
