/*
 * Names a union section with an alias and a Vector of section names, all starting empty; toString
 * returns the union section name.
 */
package calnoria.client;

import java.util.Vector;

public class UnionSectionType
{
  // Union Section Name
  public String union_section_name;
  // Union Section Alias
  public String alias;
  // Section Name List
  public Vector section_namelist;


  public UnionSectionType()
  {
    union_section_name = new String();
    alias = new String();
    section_namelist = new Vector();
  }
  
  public String toString() {
  	return union_section_name;
  }
  

  public void setUnionSectionName(String union_section_name)
  {
    this.union_section_name = union_section_name;
  }
  

  public void setAlias(String alias)
  {
    this.alias = alias;
  }
  

  /**
   * Stores the caller's Vector itself, so later changes the caller makes to it show through here.
   */
  public void setSectionNamelist(Vector section_namelist)
  {
    this.section_namelist = section_namelist;
  }
  

  public String getUnionSectionName()
  {
    return union_section_name;
  }
  

  public String getAlias()
  {
    return alias;
  }
  

  /**
   * Returns the live Vector, so adding to it changes this object directly.
   */
  public Vector getSectionNamelist()
  {
    return section_namelist;
  }
  
}
