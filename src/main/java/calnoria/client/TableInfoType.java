/*
 * Describes one table by name, alias, integer id and long document count. toString returns the
 * name, so the object displays as its table name.
 */
package calnoria.client;

public class TableInfoType
{
  // Table Name
  public String table_name;
  // Table Alias
  public String alias;
  // Table ID
  public int table_id;
  // Document Number
  public long document_no;


  /**
   * The strings start empty rather than null, so the getters and toString don't return null unless
   * a setter is given null.
   */
  public TableInfoType()
  {
    table_name = new String();
    alias = new String();
    table_id = 0;
    document_no = 0L;
  }
  
  public String toString() {
  	return table_name;
  }
  

  public void setTableName(String table_name)
  {
    this.table_name = table_name;
  }
  

  public void setAlias(String alias)
  {
    this.alias = alias;
  }
  

  public void setTableId(int table_id)
  {
    this.table_id = table_id;
  }
  

  public void setDocumentNo(long document_no)
  {
    this.document_no = document_no;
  }
  

  public String getTableName()
  {
    return table_name;
  }
  

  public String getAlias()
  {
    return alias;
  }
  

  public int getTableId()
  {
    return table_id;
  }

  public long getDocumentNo()
  {
    return document_no;
  }
  
}
