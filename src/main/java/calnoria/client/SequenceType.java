/*
 * Holds one named integer value, starting with an empty name and zero.
 */
package calnoria.client;

public class SequenceType
{
  // Sequence Name
  public String sequence_name;
  // Sequence Value
  public int sequence_value;


  public SequenceType()
  {
    sequence_name = new String();
    sequence_value = 0;
  }
}
