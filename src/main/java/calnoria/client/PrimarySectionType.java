/*
 * Holds one primary section name, starting as an empty string, and returns it from toString so the
 * object displays as that name.
 */
package calnoria.client;

public class PrimarySectionType
{
  // Primary Section Name
  public String primary_section_name;
  


  public PrimarySectionType()
  {
    primary_section_name = new String();    
  }
  
  public String toString() {
  	return primary_section_name;
  }
  

  public void setPrimarySectionName(String primary_section_name)
  {
    this.primary_section_name = primary_section_name;
  }
  

  public String getPrimarySectionName()
  {
    return primary_section_name;
  }
  
}
