/*
 * Collects the client's shared constants into groups. Int codes cover retrieval model, node
 * location, XML navigation, space operators, sort keys, server kind, document format, summary,
 * term expansion, single-character words, category, query type and sequence type. Boolean flags
 * cover sort order and schema mode, and string command names mostly spell their own constant name.
 * Many int groups restart at 0, so a bare 1 can mean VECTOR_MODEL, LAST_NODE, SPACE_OR or
 * K_NUMBER; only the field or argument it goes into decides which. The main method prints the
 * version string.
 */
package calnoria.client;

/**
 * Holds only static members and no instance state, so values are read as CalnoriaHeader.NAME
 * without creating an object.
 */
public class CalnoriaHeader {
	
	
		// Retrieval model type 
		public static final int BOOLEAN_MODEL = 0;
		public static final int VECTOR_MODEL  = 1;
		public static final int VECTOR_BOOLEAN_MODEL = 2;
		
		// Location method
		public static final int FIRST_NODE = 0;
		/**
		 * Location codes run 0 to 4, and GEt_NODE keeps its mixed-case spelling, so references
		 * must match it exactly.
		 */
		public static final int LAST_NODE = 1;
		public static final int PREVIOUS_NODE = 2;
		public static final int NEXT_NODE = 3;
		public static final int GEt_NODE = 4;
		
		/**
		 * Navigation codes run 0 to 6 and overlap the location codes above, so 0 is both
		 * FIRST_NODE and XML_ROOT_NODE.
		 */
		public static final int XML_ROOT_NODE = 0;
		public static final int XML_PARENT_NODE = 1;
		public static final int XML_LEFT_NODE = 2;
		public static final int XML_RIGHT_NODE = 3;
		public static final int XML_CHILD_NODE = 4;
		public static final int XML_SIBLING_NODE = 5;
		public static final int XML_ANCESTOR_NODE= 6;

		// Space operator type
		public static final int SPACE_AND = 0;
		/**
		 * Operator codes run 0 to 4; ParameterType.space_operator starts and resets to 0, which
		 * equals SPACE_AND.
		 */
		public static final int SPACE_OR = 1;
		public static final int SPACE_NOT = 2;
		public static final int SPACE_WITHIN = 3;
		public static final int SPACE_NEAR = 4;
		
		// Sorting order
		public static final boolean DESCENDING = true;  // size order
		public static final boolean ASCENDING = false;  // size order		

		// Sorting key type
		public static final int K_STRING = 0;
		/**
		 * ParameterType.sorting_key_type starts and resets to 0, which equals K_STRING.
		 */
		public static final int K_NUMBER = 1;
		
		/**
		 * The only negative int code here, so it cannot collide with any group that starts at 0.
		 */
		public static final int NO_ACTION = -1;
		/**
		 * ParameterType.server_type starts and resets to 0, which equals CALNORIA_SERVER.
		 */
		public static final int CALNORIA_SERVER = 0;
		public static final int DKRISTAL_SERVER = 1;


	// Schema file mode
	
	   public static final boolean XML_SCHEMA = true; // XML Schema	Any
       /**
        * The two modes are the two boolean values, so no third schema mode can be expressed.
        */
       public static final boolean PLAIN_SCHEMA = false; // XML Schema	None(Plain)
		
	// XML document format
	   public static final int NONE = 0;
	   /**
	    * Format codes pair an EACH and an ALL variant of listing and of inserting, with 0 as NONE.
	    */
	   public static final int LISTING_LOCATION_EACH = 1;
	   public static final int INSERTING_TAG_EACH = 2;
	   public static final int LISTING_LOCATION_ALL = 3;
	   public static final int INSERTING_TAG_ALL = 4;
	   
	// Summary type
	   public static final int NORMAL_SUMMARY = 1;
	   /**
	    * Summary codes start at 1, so 0 matches neither kind.
	    */
	   public static final int SPECIAL_SUMMARY = 2;
	// Query Term Expansion
	   public static final int NO_QUERY_TERM_EXPANSION = 0;
	   /**
	    * ParameterType.term_expansion starts and resets to 0, which equals
	    * NO_QUERY_TERM_EXPANSION.
	    */
	   public static final int PARTIAL_QUERY_TERM_EXPANSION = 1;
	   public static final int FULL_QUERY_TERM_EXPANSION = 2;
	
	// Treatment of single character words
	   public static final int NO_REMOVE_CHARS_WORD = 0;
	   /**
	    * ParameterType.remove_chars_word starts and resets to 0, which equals
	    * NO_REMOVE_CHARS_WORD.
	    */
	   public static final int REMOVE_SINGLE_CHAR_WORD = 1;
	   
	// CATEGORY Type
	   public static final int SCHEMA_GROUP = 0;
	   public static final int TABLE_GROUP = 1;
	   public static final int SECTION_GROUP = 2;
	// IMQL CALCULATION
       public static final String MIN = "MIN";
       public static final String MAX = "MAX";
       public static final String AVG = "AVG";
       public static final String SUM = "SUM";
       /**
        * Unlike the other aggregate names, CNT holds the word COUNT rather than its own name.
        */
       public static final String CNT = "COUNT";

	 // DEFINITION
	   public static final int FIRST_DOCUMENT = 0;
	   public static final String ALL_SECTIONS = "_CALNORIA_ALL_SECTIONS_";
	   public static final String ALL_TABLES = "_CALNORIA_ALL_TABLES_";
	   public static final int PARTIAL_XML_REPRODUCE = 1;
	   public static final int FULL_XML_REPRODUCE = 2;
	   
       // administration and database 
       public static final String CHECK_STATUS = "CHECK_STATUS";
       public static final String CHECK_DIRTY_SET = "CHECK_DIRTY_SET";
       public static final String GET_DB_INFO = "GET_DB_INFO";
       public static final String GET_META_INFO_QUERY = "GET_META_INFO_QUERY";
       public static final String GET_SET_INFO = "GET_SET_INFO";
       
       // retrieval method 
       public static final String RETRIEVE = "RETRIEVE";
       public static final String RETRIEVE_BULK_GROUPBY = "RETRIEVE_BULK_GROUPBY";
       public static final String RETRIEVE_SIMILAR_DOCUMENTS = "RETRIEVE_SIMILAR_DOCUMENTS";
       public static final String RETRIEVE_IN_RESULT = "RETRIEVE_IN_RESULT";
       public static final String GET_DOCUMENTS_FROM_RESULT = "GET_DOCUMENTS_FROM_RESULT";
       public static final String GET_BULK_DOCUMENTS_FROM_RESULT = "GET_BULK_DOCUMENTS_FROM_RESULT";
       public static final String GET_XML_NODES_FROM_RESULT = "GET_XML_NODES_FROM_RESULT";
       public static final String GET_DOCUMENTS_WITH_IDS = "GET_DOCUMENTS_WITH_IDS";
       public static final String GET_XML_NODES_WITH_IDS = "GET_XML_NODES_WITH_IDS";
       public static final String GET_XML_NODES_INFO = "GET_XML_NODES_INFO";
       public static final String GET_XML_TREE = "GET_XML_TREE";
       public static final String GET_DOCUMENTS_WITH_PRIMARY_KEY = "GET_DOCUMENTS_WITH_PRIMARY_KEY";
       public static final String GET_DOCUMENT_ID_WITH_DOCUMENT = "GET_DOCUMENT_ID_WITH_DOCUMENT";
       public static final String SORT_BY_SECTION = "SORT_BY_SECTION";
       
       // updating method 
       public static final String APPEND_DOCUMENT = "APPEND_DOCUMENT";
       public static final String APPEND_XML_NODE = "APPEND_XML_NODE";
       public static final String UPDATE_DOCUMENT = "UPDATE_DOCUMENT";
       public static final String UPDATE_XML_NODE = "UPDATE_XML_NODE";
       public static final String DELETE_DOCUMENT = "DELETE_DOCUMENT";
       public static final String DELETE_XML_NODE = "DELETE_XML_NODE";
       public static final String MOVE_XML_NODE= "MOVE_XML_NODE";
       public static final String REPRODUCE_XML_NODE = "REPRODUCE_XML_NODE";
       public static final String RETRIEVE_DOCUMENTS_WITH_FOREIGN_KEY = "RETRIEVE_DOCUMENTS_WITH_FOREIGN_KEY";
       public static final String GET_CATEGORY = "GET_CATEGORY";
       
       public static final String PROCESS_DATABASE_SCHEMA = "PROCESS_DATABASE_SCHEMA";
       public static final String BROWSE_ALL_DOCUMENTS = "BROWSE_ALL_DOCUMENTS";
       public static final String CALCULATE = "CALCULATE";
       public static final String GET_MAX_SECTION_VALUE_LIST = "GET_MAX_SECTION_VALUE_LIST";
       public static final String DO_SEQUENCE = "DO_SEQUENCE";
       
       // recommender method
       public static final String GET_TOPIC_INFO = "GET_TOPIC_INFO";
       public static final String GET_MAP_INFO =  "GET_MAP_INFO";
       public static final String PROCESS_MAP = "PROCESS_MAP";
       public static final String MULTIPLE_RETRIEVE = "MULTIPLE_RETRIEVE";
       public static final String MULTIPLE_RETRIEVE_IN_RESULT = "MULTIPLE_RETRIEVE_IN_RESULT";
       
       public static final String SAVE_USER_LOG = "SAVE_USER_LOG";
       public static final String GET_REALTIME_KEYWORD= "GET_REALTIME_KEYWORD";
       public static final String GET_TOP_KEYWORD = "GET_TOP_KEYWORD";

       public static final String VERSION = "3.1.30";

       
       /**
        * As a compile-time constant it is inlined into classes that read it, so changing it needs
        * those classes recompiled; protected limits it to calnoria.client and subclasses.
        */
       protected static final boolean DEBUG_FLAG = false;
       
     //Query Types
       public static final int IMQL_QTYPE_SIMPLE = 1;
       /**
        * Query type codes start at 1, but ParameterType.query_type is set by neither its
        * constructor nor clear(), so a fresh instance holds 0, which matches no code here.
        */
       public static final int IMQL_QTYPE_JOIN = 2;
       public static final int IMQL_QTYPE_AGGREGATION = 3;
       public static final int IMQL_QTYPE_META = 4;
       
      // SEQUENCE Types
       public static final int GET_SEQUENCE = 0;
       /**
        * ParameterType.sequence_type starts and resets to 0, which equals GET_SEQUENCE.
        */
       public static final int SET_SEQUENCE = 1;
       
       /**
        * ParameterType.method starts and resets to 0, which equals
        * SIMILAR_RETRIEVAL_DEFAULT_METHOD.
        */
       public static final int SIMILAR_RETRIEVAL_DEFAULT_METHOD = 0;
       public static final int SIMILAR_RETRIEVAL_USER_METHOD = 1;
       
       public static final String IMQL_RETRIEVE = "IMQL_RETRIEVE";
       public static final String IMQL_GET_DOCUMENTS_FROM_RESULT = "IMQL_GET_DOCUMENTS_FROM_RESULT";       
       
	    /**
	     * Ignores its arguments and prints one line, calnoria version 3.1.30, built from VERSION.
	     */
	    public static void main(String[] args) {
	        System.out.println("calnoria version " + CalnoriaHeader.VERSION);
	    }

}
