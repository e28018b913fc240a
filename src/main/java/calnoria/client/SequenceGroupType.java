/*
 * Pairs a table name with a Vector of sequences, both starting empty.
 */
package calnoria.client;

import java.util.Vector;

public class SequenceGroupType
{
  // Table Name
  public String table_name;
  // Vector of SequenceType
  public Vector sequences;


  public SequenceGroupType()
  {
    table_name = new String();
    sequences = new Vector();
  }
  
}
