/*
 * Describes a virtual section: a name, an alias, a Vector of original section names, an index type
 * and four boolean flags. Strings and the list start empty, and the flags start false.
 * getOriginalSectionName joins the listed names into one string.
 */
package calnoria.client;

import java.util.Vector;

public class VirtualSectionType
{
  // Virtual Section Name
  public String virtual_section_name;
  // Virtual Section Alias
  public String alias;
  // Original Section Name List
  public Vector original_section_namelist;
  // Index Type
  public String index_type;
  // Stemming
  public boolean stemming;
  // Hanja
  public boolean hanja;
  // Stopword
  public boolean stopword;
  
  // Bigram
  public boolean bigram;

  public VirtualSectionType()
  {
    virtual_section_name = new String();
    alias = new String();
    original_section_namelist = new Vector();
    index_type = new String(); 
    stemming = false;
    hanja = false;
    // bigram isn't assigned here and has no setter or getter; as a field, it starts false.
    stopword = false;
    
  }
  
  public String toString() {
  	return virtual_section_name;
  }
  

  public void setVirtualSectionName(String virtual_section_name)
  {
    this.virtual_section_name = virtual_section_name;
  }
  

  public void setAlias(String alias)
  {
    this.alias = alias;
  }
  

  public void setOriginalSectionNamelist(Vector original_section_namelist)
  {
    // Keeps the caller's Vector itself rather than a copy.
    this.original_section_namelist = original_section_namelist;
  }
  

  public void setIndexType(String index_type)
  {
    this.index_type = index_type;
  }
  

  public void setStemming(boolean stemming)
  {
    this.stemming = stemming;
  }
  

  public void setHanja(boolean hanja)
  {
    this.hanja = hanja;
  }
  

  public void setStopword(boolean stopword)
  {
    this.stopword = stopword;
  }
  
  public String getVirtualSectionName()
  {
    return virtual_section_name;
  }
  
  public String getAlias()
  {
    return alias;
  }

  public Vector getOriginalSectionNamelist()
  {
    return original_section_namelist;
  }

  public String getOriginalSectionName()
  {  	
  	// Names are appended with no separator: title and body give titlebody, and an empty list gives
  	// an empty string. Each element must be a String, or the cast throws ClassCastException.
  	StringBuffer result = new StringBuffer();
  	for(int i=0; i<original_section_namelist.size(); i++) {
  		result.append((String)original_section_namelist.get(i));
  	}
  	return result.toString();
  }

  public String getIndexType()
  {
    return index_type;
  }
  

  public boolean getStemming()
  {
    return stemming;
  }
  

  public boolean getHanja()
  {
    return hanja;
  }
  

  public boolean getStopword()
  {
    return stopword;
  }

}
