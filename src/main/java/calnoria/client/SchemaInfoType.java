/*
 * Describes one schema: a volume directory, name and alias, two boolean flags, a document count,
 * and five Vectors of tables and section kinds. Every string starts empty and every list starts as
 * a new empty Vector, so callers can add to them without null checks.
 */
package calnoria.client;

import java.util.Vector;

public class SchemaInfoType
{
  // Volume Directory
  public String volume_dir;
  // Schema Name
  public String schema_name;
  // Schema Alias
  public String alias;

  //Schema Type
  public boolean schema_type;
  //Auxilary Flag
  public boolean aux_flag;

  // Total Document Number
  public long total_document_no;
  // Table List
  public Vector tables;
  // Basic Section List
  public Vector basic_sections;
  // Virtual Section List
  public Vector virtual_sections;
  // Union Section List
  public Vector union_sections;
  // Primary Section List
  public Vector primary_sections;


  /**
   * Strings start empty, both flags start false and the count starts at zero, so a fresh object
   * never holds null until a setter is given null.
   */
  public SchemaInfoType()
  {
    volume_dir = new String();
    schema_name = new String();
    alias = new String();
    
    schema_type = false;
    aux_flag = false;

    total_document_no = 0L;
    tables = new Vector();
    basic_sections = new Vector();
    virtual_sections = new Vector();
    union_sections = new Vector();
    primary_sections = new Vector();
  }
  
  /**
   * Returns schema_name, so the object displays as its schema name in lists.
   */
  public String toString() {
  	return schema_name;
  }
  

  public void setSchemaName(String schema_name)
  {
    this.schema_name = schema_name;
  }
  

  public void setAlias(String alias)
  {
    this.alias = alias;
  }

  public void setTotalDocumentNo(long total_document_no)
  {
    this.total_document_no = total_document_no;
  }
  

  /**
   * Stores the caller's Vector itself rather than a copy, so later changes the caller makes to it
   * show through here; the other list setters do the same.
   */
  public void setTables(Vector tables)
  {
    this.tables = tables;
  }
  

  public void setBasicSections(Vector basic_sections)
  {
    this.basic_sections = basic_sections;
  }
  

  public void setVirtualSections(Vector virtual_sections)
  {
    this.virtual_sections = virtual_sections;
  }
  

  public void setUnionSections(Vector union_sections)
  {
    this.union_sections = union_sections;
  }
  

  public void setPrimarySections(Vector primary_sections)
  {
    this.primary_sections = primary_sections;
  }

  public String getSchemaName()
  {
    return schema_name;
  }
  

  public String getAlias()
  {
    return alias;
  }

  public long getTotalDocumentNo()
  {
    return total_document_no;
  }
  

  /**
   * Returns the live Vector, so adding to it changes this schema directly; the other list getters
   * behave the same way.
   */
  public Vector getTables()
  {
    return tables;
  }
  

  public Vector getBasicSections()
  {
    return basic_sections;
  }
  

  public Vector getVirtualSections()
  {
    return virtual_sections;
  }
  

  public Vector getUnionSections()
  {
    return union_sections;
  }
  

  public Vector getPrimarySections()
  {
    return primary_sections;
  }
}
