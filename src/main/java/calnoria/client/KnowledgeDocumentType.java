/*
 * Holds one piece of knowledge data text with its weight, through plain setters and getters; a new
 * instance starts with an empty string and a weight of 0.
 */
package calnoria.client;

public class KnowledgeDocumentType {

	public String knowledge_data;
	public float weight;
	
	public KnowledgeDocumentType()
	{
		knowledge_data = new String();
		weight = 0.0f;
	}
	
	
 	public void setKnowledgeData(String k_data)
	{
		knowledge_data = k_data;
	}
	
	public void setWeight(float w)
	{
		weight = w;
	}
	
	public String getKnowledgeData()
	{
		return (knowledge_data);
	}
	
	public float getWeight()
	{
		return (weight);
	}
	
}
