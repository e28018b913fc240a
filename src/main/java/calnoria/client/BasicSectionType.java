/*
 * Holds one section's settings as public fields: name, alias, data type, index type and default
 * value as strings, plus four boolean flags. The setters and getters only read or write those
 * fields, and callers may also reach the fields directly.
 */
package calnoria.client;

public class BasicSectionType {

	public String section_name;
	public String alias;
	public String data_type;
	public String index_type;
	public String default_value;
	public boolean stemming;
	public boolean hanja;
	public boolean stopword;
	public boolean bigram;

	/**
	 * Starts every string as empty rather than null and every flag as false, so a getter called
	 * before any setter returns "" or false.
	 */
	public BasicSectionType()
	{
		section_name = new String();
		alias = new String();
		data_type = new String();
		index_type = new String();
		default_value = new String();
		stemming = false;
		hanja = false;
		stopword = false;
		bigram = false;
	}
	
	/**
	 * String conversion yields only the section name, so two sections with the same name print
	 * identically even if their other settings differ.
	 */
	public String toString()
	{
		return (section_name);
	}

	public void setSectionName (String sName)
	{
		section_name = sName;
	}
	
	public void setAlias (String aName)
	{
		alias = aName;
	}
	
	public void setDataType (String dType)
	{
		data_type = dType;
	}
	
	public void setIndexType (String iType)
	{
		index_type = iType;
	}
	
	public void setDefaultValue (String dValue)
	{
		default_value = dValue;
	}
	
       	public void setStemming (boolean stemm)
	{
		stemming = stemm;
	}

       public void setHanja (boolean h)
	{
	    hanja = h;
	}

  	public void setStopword (boolean s)
	{
	     stopword = s;
	}

 public String getSectionName()
    {
        return( section_name );
    }

 public String getAlias()
    {
        return( alias );
    }

  public String getDataType()
    {
        return( data_type );
    }

    public String getIndexType()
    {
        return( index_type );
    }

    public String getDefaultValue()
    {
        return( default_value );
    }


    public boolean getStemming()
    {
        return( stemming );
    }

    public boolean getHanja()
    {
        return( hanja );
    }

    public boolean getStopword()
    {
        return( stopword );
    }

}
