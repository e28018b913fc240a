/*
 * Represents one result document by its ids, weight and primary key, together with a Vector of
 * SectionType entries that hold its section values. getSectionValue is how callers read a single
 * section's text by name.
 */
package calnoria.client;

import java.util.Vector;

public class DocumentType {

	public int document_id;
	public int table_id;
	public int server_id;
	public float weight;
	public String primary_key;
	public Vector sections;
	
	public DocumentType()
	{
		document_id = 0;
		table_id    = 0;
		server_id = 0;
		weight = 0.0f;
		primary_key = new String();
		sections = new Vector();
	}

	public void setDocumentId (int doc_id)
	{
		document_id = doc_id;
	}

	public void setTableId (int tbl_id)
	{
		table_id = tbl_id;
	}
	
	public void setWeight (float w)
	{
		weight = w;
	}
	
	public void setPrimaryKey (String key)
	{
		primary_key = key;
	}
	
	/**
	 * Stores the caller's Vector itself, so later changes to that Vector show up in this document.
	 */
	public void setSections (Vector secs)
	{
		sections = secs;
	}
	
	public int getDocumentId ()
	{
		return (document_id);
	}
	
	public int getTableId ()
	{
		return (table_id);
	}
	
	public float getWeight ()
	{
		return (weight);
	}
	
	public String getPrimaryKey()
	{
		return (primary_key);
	}
	
	public Vector getSections ()
	{
		return (sections);
	}
	
	/**
	 * Scans every section without stopping, so with duplicate names the last match wins; returns
	 * "" if no section matches. Elements must be SectionType objects.
	 */
	public String getSectionValue (String section_name)
	{
		String sc_value = "";

               for (int i = 0; i < sections.size(); i++) 
		{
                       SectionType section = (SectionType)sections.get(i);	
		      if ( section.section_name.equals( section_name )) 
				  		{
									sc_value = section.section_value;
						}
		}

		return (sc_value);
	}
}
