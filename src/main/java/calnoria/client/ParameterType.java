/*
 * Carries the inputs and results of one request as public mutable fields, grouped by schema,
 * documents, ordering, sequence, knowledge, text query, ImetaQL and server statistics. The
 * constructor fills every Vector and most String fields with empty values, so callers can add to
 * lists without null checks. clear() resets much of that state so one instance can be reused.
 * Getters and setters cover only some fields and pass Vector references through without copying,
 * so this object and its callers share the same lists.
 */
package calnoria.client;

import java.util.Vector;

public class ParameterType {
		
		
	 // Schema
	 public Vector schemas; 
	  
	 // Document
	 public Vector documents;
	 public Vector sections;
	 public Vector section_namelist;
	 public Vector nodes; // node
	 public Vector knowledge_documents; // recommender
	     
	// Information for ordering
	 public Vector displays;
	 public int start_position = 0;
	 public int counter = 0;
	 public int direction = 0;
	 public String primary_key;
	 public boolean order = false;
	 public int sorting_key_type = 0;		// type:0>string 1>number
	 public boolean flag = false;
	 
	// Information for sequence
	 public Vector sequence_groups;
	 public int sequence_type = 0;
	  		 
	// Information for knowledge management
	 public Vector thesaurus_levels;		// level#,sim#,offset#,length#
	 public Vector set_id_lists;				// set_id list
	 public XMLNodeType pivot_node; 		// pivot node information
	 public int minDF = 0;
	 public int maxDF = 0;
	     
	 // Text 
	 public String delimiter;
	 public String target_section;
	 public String schema_text;
	 public String userarea_text;
	 public int top_document_no = 0;
	 
	 public Vector table_namelist;
	 public int space_operator = 0; // Space Operator
	    
	 public String query;  			// Query string : split by blank isertion
	 public int term_expansion = 0; 	// 0:default 1:general 2:thesaurus
	 public int remove_chars_word = 0; 	// 0:NONE 1:minumum
	    
	 public String extended_query; 		// For Boolean Query Except Word Type Query
	 public Vector stopwords;
	 public Vector terms;				// term_name, ifv, lifv
	 public int estimated_total_df = 0;
	    
	 public IntegrateRetrieveType integrate;
	 public int set_id = 0;
	 public int total_df = 0;			// document count in a set retrieved
	    
	 // ImetaQL	
	 public int query_type;
	 /**
	  * Left null by the constructor and untouched by clear(), unlike most String fields here.
	  */
	 public String result_table_name;
	 public Vector user_keyword_weight_list;
	 
	 public Vector selection_list;		// pawr_type, stat_type, count
	 public Vector join_condition_list; 	// left_table, left_section, right table, right section
	 public Vector section_namelist2;	// sorting section (A-Z)
	 public Vector section_namelist3;	// summary section
	 public Vector groupby_section_namelist;
	 public Vector orderby_section_namelist;
	 public Vector ordering_typelist;
	 /**
	  * Also untouched by clear(), so a true value survives a reset.
	  */
	 public boolean distinct;
	    
	 public Vector document_groups;		// similar_documents[(level 0) docno, score] : similar_documents[(level 1) cluster_name, topician] 
	 public Vector return_values;
	 public Vector group_counts;
	 public int method= 0;
	 
	// user definition node and add section
	 public String element_name;
	 public String attribute_name;
	 
	 public String system_section_name;
	    
	// For KR Vectors
	 public float similarity_value = 0.0f; 	// KR Server Similarity Value
	    
	    // CalnoriaServer Statistics
	 public long service_time = 0;			// KR Server Service Time
	 public int server_type = 0;				// CALNORIA_SERVER DKRISTAL_SERVER	
	 public String server_version;
	 public String db_description;			// KR DB Description
	 /**
	  * One of the String fields the constructor leaves null, so readers must allow for null.
	  */
	 public String db_name;					// KR DB Name
	 public int errcode = 0;					// KR Error Code
	 public String errmsg;					// KR Error Message

	 /**
	  * Package-private with no accessor and never assigned here, so it stays null unless a class
	  * in calnoria.client sets it.
	  */
	 String DKSI_text;
	 
	/**
	 * Creates every Vector up front, along with the XMLNodeType and IntegrateRetrieveType members,
	 * and sets most Strings to empty. result_table_name, db_name and DKSI_text are the String
	 * fields it leaves null. Primitive fields keep their declared initial values.
	 */
	public ParameterType() {
	  	primary_key = new String();
	  	delimiter = new String();
	  	target_section = new String();
	  	schema_text = new String();
	  	userarea_text = new String();
	  	query = new String();
	  	extended_query = new String();
	  	server_version = new String();
	  	db_description = new String();
	  	errmsg = new String();
	  	pivot_node = new XMLNodeType();
	  	
	  	schemas = new Vector();
	  	documents = new Vector();
	  	sections = new Vector();
	  	section_namelist = new Vector();
	  	nodes = new Vector();
	  	knowledge_documents = new Vector();
	  	displays = new Vector();
	  	table_namelist = new Vector();
	  	stopwords = new Vector();
	  	terms = new Vector();
	  	thesaurus_levels = new Vector();
	  	set_id_lists = new Vector();
	  	integrate = new IntegrateRetrieveType();
	  	document_groups = new Vector();
	  	return_values = new Vector();
	  	group_counts = new Vector();
	  	selection_list = new Vector();
	  	join_condition_list = new Vector();
	  	section_namelist2 = new Vector();
	  	section_namelist3 = new Vector();
	  	groupby_section_namelist = new Vector();
	  	orderby_section_namelist = new Vector();
	  	ordering_typelist = new Vector();
	  	element_name = "";
	  	attribute_name = "";
	  	system_section_name = "";
	  	sequence_type = 0;
	  	sequence_groups = new Vector();
	  	user_keyword_weight_list = new Vector();
	}
	
	/**
	 * Empties each Vector in place rather than replacing it, so a list handed in through a setter
	 * or read through a getter is emptied too; after setTerms(v), clear() leaves v with size 0. A
	 * Vector field set to null makes its clear() call throw NullPointerException, stopping the
	 * reset partway.
	 */
	public void clear() {
	  	// pivot_node and integrate get fresh objects instead of being emptied, so a caller still
	  	// holding the old ones keeps their contents.
	  	pivot_node = new XMLNodeType();
	  	schemas.clear();
	  	documents.clear();
	  	sections.clear();
	  	section_namelist.clear();
	  	nodes.clear();
	  	displays.clear();
	  	knowledge_documents.clear();
	  	thesaurus_levels.clear();
	  	set_id_lists.clear();
	  	table_namelist.clear();
	  	stopwords.clear();
	  	terms.clear();
	  	integrate = new IntegrateRetrieveType();
	  	group_counts.clear();
	  	selection_list.clear();
	  	join_condition_list.clear();
	  	section_namelist2.clear();
	  	section_namelist3.clear();
	  	groupby_section_namelist.clear();
	  	orderby_section_namelist.clear();
	  	ordering_typelist.clear();
	  	sequence_groups.clear();

	    start_position = 0;
	    counter = 0;
	    direction = 0;
	    sorting_key_type = 0;
	    flag = false;
	    minDF = 0;
	    maxDF = 0;
	    top_document_no = 0;
	    space_operator = 0;
	    term_expansion = 0;
	    remove_chars_word = 0;
	    estimated_total_df = 0;
	    document_groups.clear();
	    return_values.clear();
	    set_id = 0;
	    total_df = 0;
	    method = 0;
	    similarity_value = 0.0f;
	    service_time = 0;
	    server_type = 0;
	    errcode = 0;
	    // Strings reset here become empty, not null. delimiter, target_section, schema_text,
	    // userarea_text, extended_query, server_version, db_description, db_name,
	    // result_table_name and DKSI_text keep what they held, as do query_type and distinct.
	    errmsg = "";
	    query = "";
	    order = false;
	    primary_key = "";
	    element_name = "";
	  	attribute_name = "";
	  	system_section_name = "";
	  	sequence_type = 0;
	  	user_keyword_weight_list.clear();
	  
	}
	
	/**
	 * Stores the caller's Vector itself, so later changes by either side are seen by both; passing
	 * null makes a later clear() fail.
	 */
	public void setSchemas(Vector schemas) {
		this.schemas = schemas;
	}

	
	public void setDocuments(Vector documents) {
	    this.documents = documents;
	}

	public void setSections(Vector sections) {
	    this.sections = sections;
	}
	
	public void setSectionNamelist(Vector section_namelist) {
	    this.section_namelist = section_namelist;
	}
	
	public void setStartPosition(int start_position) {
	    this.start_position = start_position;
	}
	
	public void setCounter(int counter) {
	    this.counter = counter;
	}
	
	public void setDirection(int direction) {
	    this.direction = direction;
	}
	                                        
	public void setPrimaryKey(String primary_key) {  
	    this.primary_key = primary_key;
	}
	                 
	public void setOrder(boolean order) {  
	    this.order = order;
	}
	
	public void setSortingKeyType(int sorting_key_type) {  
	    this.sorting_key_type = sorting_key_type;
	}
	
	public void setTableNamelist(Vector table_namelist) {
	    this.table_namelist = table_namelist;
	}

	 public void setSpaceOperator(int space_operator) {  
	    this.space_operator = space_operator;
	 }

	public void setQuery(String query) {
	    this.query = query;
	}
	
	public void setExtendedQuery(String extended_query) {
	    this.extended_query = extended_query;
	}
		    
	public void setStopwords(Vector stopwords) {
	    this.stopwords = stopwords;
	}
	    	    
	public void setTerms(Vector terms) {
	    this.terms = terms;
	}
	
	public void setSetId(int set_id) {  
	    this.set_id = set_id;
	}
	                 
	public void setTotalDf(int total_df) {  
	    this.total_df = total_df;
	}                
	
	public void setMethod(int method) {  
	    this.method = method;
	}
	
	/**
	 * Only stores the value; clear() sets it back to 0.0f.
	 */
	public void setSimilarityValue(float similarity_value) {  
	    this.similarity_value = similarity_value;
	}
	                     
	public void setErrorCode(int errcode) {  
	    this.errcode = errcode;
	} 
	               
	/**
	 * Stores the reference as given; a null stays until clear() sets it back to empty.
	 */
	public void setErrorMessage(String errmsg) {  
	    this.errmsg = errmsg;
	}                     
	
	/**
	 * Returns the live list, so adding to it changes this object directly.
	 */
	public Vector getSchemas() {
	  return this.schemas;
	}
	
	public Vector getDocuments() {
	    return this.documents;
	}
	
	public Vector getSections() {
	    return this.sections;
	}
	
	public Vector getSectionNamelist() {
	    return this.section_namelist;
	}
	
	public int getStartPosition() {  
	    return this.start_position;
	}
	
	public int getCounter() {  
	    return this.counter;
	}
	
	public int getDirection() {  
	    return this.direction;
	}                                                             

	public String getPrimaryKey() {  
	    return this.primary_key;
	}
	  
	public boolean getOrder() {  
	    return this.order;
	}
	           
	public int getSortingKeyType() {  
	    return this.sorting_key_type;
	}                                
	
	public Vector getTableNamelist() {
	    return this.table_namelist;
	}
	     
	public int getSpaceOperator() {  
	    return this.space_operator;
	}
	
	public String getQuery() {
	    return this.query;
	}
	
	public String getExtendedQuery() {
	    return this.extended_query;
	}
	
	public Vector getStopwords() {
	    return this.stopwords;
	}
	
	public Vector getTerms() {
	    return this.terms;
	}
	
	public int getSetId() {  
	    return this.set_id;
	}                
	
	public int getTotalDf() {  
	    return this.total_df;
	}           
	              
	public int getMethod() {  
	    return this.method;
	}
	
	public float getSimilarityValue() {
	    return this.similarity_value;
	}  
	
	public int getErrorCode() {  
	    return this.errcode;
	} 
	
	public String getErrorMessage() {  
	    return this.errmsg;
	}
}
