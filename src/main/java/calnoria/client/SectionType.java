/*
 * Holds one section's name and value, where the value may be base64 text: the byte-array
 * constructor encodes bytes into it and trans_binvalue decodes them back. getSectionValue(start,
 * end) wraps the spans named by offset_list and length_list in the two marker strings. It treats
 * those entries as UTF-8 byte positions in the value and caches the marked text in
 * hl_section_value.
 */
package calnoria.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class SectionType
{
  // Section Name
  public String section_name;
  // Section Value
  public String section_value;
  // Highlighted Section Value
  public String hl_section_value;
  // Offset Location Information
  public Vector offset_list;
  // Length Information
  public Vector length_list;
  // Hanja
  public boolean hanja;

  // Index Type
  public String index_type;

public SectionType()
{
	this(new String(), new String());
}

  public SectionType(String section_name, String section_value)
  {
    this.section_name = section_name;
    this.section_value = section_value;
    hanja = false;
    hl_section_value = new String();
    offset_list = new Vector();
    length_list = new Vector();
  }
  
  public SectionType(String section_name, byte section_value[])
  {
	  this(section_name, Base64.encodeBytes(section_value));
  }
  
  public String toString() {
  	return section_name;
  }
  
  public byte[] trans_binvalue()
  {
	// An empty value returns null instead of an empty array.
	if(section_value.length() == 0) return null;
	byte data[] = Base64.decode(section_value);
	return data;
  }  

  public void setSectionName(String section_name)
  {
    this.section_name = section_name;
  }
  

  public void setSectionValue(String section_value)
  {
    this.section_value = section_value;
  }
  

  public void setOffsetList(Vector offset_list)
  {
    this.offset_list = offset_list;
  }
  

  public void setLengthList(Vector length_list)
  {
    this.length_list = length_list;
  }
  

  public String getSectionName()
  {
    return section_name;
  }
  

  public String getSectionValue()
  {
    return section_value;
  }
  
  /**
   * Once hl_section_value is non-empty, it is returned as-is, and later start and end markers are
   * ignored. With no offsets, the plain value is returned and cached.
   */
  public String getSectionValue(String start, String end)
  {
	  if(offset_list.size() > 0) //in case of offset list existing, highlight and return the result
	  {
		  if(hl_section_value.length() == 0)
		  {
			  try
			  {
				  byte s_content[] = section_value.getBytes("UTF-8");
				  byte s_start[] = start.getBytes("UTF-8");
				  byte s_end[] = end.getBytes("UTF-8");
				  // Entries are processed from last to first. Each insertion then lies after the
				  // spans still to be handled, so their byte offsets stay valid, provided the
				  // entries are in increasing offset order. Example: content abcdef, offset 1,
				  // length 2, markers [ and ] gives a[bc]def.
				  for(int i=offset_list.size()-1; i>=0; i--)
				  {
					  ByteArrayOutputStream baos = new ByteArrayOutputStream();
					  int offset, length;
					  offset = ((Integer)offset_list.get(i)).intValue();
					  // Each entry must be an Integer, length_list must be at least as long as
					  // offset_list, and offset+length must not exceed the byte length. Otherwise
					  // the cast or the write throws, and the catches below do not handle that.
					  length = ((Integer)length_list.get(i)).intValue();
					  baos.write(s_content, 0, offset);
					  baos.write(s_start, 0, s_start.length);
					  baos.write(s_content, offset, length);
					  baos.write(s_end, 0, s_end.length);
					  baos.write(s_content, offset+length, s_content.length-offset-length);
					  s_content = baos.toByteArray();
					  baos.close();
				  }
				  hl_section_value = new String(s_content, "UTF-8");
			  }
			  catch(UnsupportedEncodingException use)
			  {
				  // If UTF-8 is unavailable, the cached result falls back to the unmarked value.
				  hl_section_value = section_value;
			  }
			  catch(IOException ioe)
			  {
				  hl_section_value = section_value;
			  }
		  }
	  }
	  else
	  {
		  hl_section_value = section_value;
	  }
	  return hl_section_value;
  }
  
  public Vector getOffsetList()
  {
    return offset_list;
  }
  

  public Vector getLengthList()
  {
    return length_list;
  }
  
}
