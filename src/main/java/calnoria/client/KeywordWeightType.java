/*
 * Pairs a keyword with its section name and weight; there are only getters, so callers set the
 * public fields directly, and a new instance starts empty with weight 0.
 */
package calnoria.client;

public class KeywordWeightType {

	public String section_name;
	public String keyword;
	public float weight;
	
	public KeywordWeightType()
	{
		section_name = new String();
		keyword = new String();
		weight = 0.0f;
	}

   	public String getSectionName()
    {
        return(section_name);
    }

     public String getKetword()
    {
        return(keyword);
    }

     public float getWeight()
    {
        return(weight);
    }
}
