/*
 * Carries display settings for one section: how to highlight, with start and end tags, how to
 * summarise and to what length, plus a list of query sections and statement number and length
 * values. The setters and getters only copy values, and the integer method codes are stored
 * without any check.
 */
package calnoria.client;

import java.util.Vector;

public class DisplayType {

	public String section_name;
	public int highlight_method ;
	public String start_tag;
	public String end_tag;
	public int summary_method ;
	public int summary_length = 0;
	public Vector query_section_list;
	public int statement_no = 0;
	public int statement_length = 0;
	
	/**
	 * Unlike the other fields, section_name, start_tag and end_tag are left null, so their getters
	 * return null until set.
	 */
	public DisplayType()
	{
		highlight_method = 0;
		summary_method = 0;
		summary_length = 0;
		// Starts as an empty Vector so callers can add to it without a null check.
		query_section_list = new Vector();
		statement_no = 0;
		statement_length = 0;
	}

	public void setSectionName (String sName)
	{
		section_name = sName;
	}
	

	public void setHighlightMethod (int h)
	{
		highlight_method = h;
	}
	
	
      public void setStartTag (String sTag)
       {
		start_tag = sTag;
       }

     public void setEndTag (String eTag)
       {
		end_tag = eTag;
       }

     public void setSummaryMethod (int s)
     {
		summary_method = s;
     }

      public void setSummaryLength (int sl)
       {
		summary_length = sl;
       }
	
  public String getSectionName()
    {
        return(section_name);
    }

     public int getHighlightMethod()
    {
        return(highlight_method);
    }

     public String getStartTag()
    {
        return(start_tag);
    }

     public String getEndTag()
    {
        return(end_tag);
    }

      public int getSummaryMethod()
    {
        return(summary_method);
    }

      public int getSummaryLength()
    {
        return(summary_length);
    }

}
