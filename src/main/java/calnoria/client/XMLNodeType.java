/*
 * Holds one node's record as public fields with get/set pairs: a search flag, a table id, a
 * primary key, a Vector of sections and a system section. The constructor gives every field a
 * non-null default, and the accessors pass references through without copying or checks.
 */
package calnoria.client;

import java.util.Vector;

public class XMLNodeType {

    public boolean            search_flag;
    public int                table_id;
    public String             primary_key;
    public Vector             sections;
    public XMLSystemSectionType system_section;

    /**
     * Callers may then append to getSections() or edit getSystemSection() with no null check, but
     * passing null to a setter ends that guarantee.
     */
    public XMLNodeType () {
        this.search_flag = false;
        this.table_id = 0;
        this.primary_key = new String();
        this.sections = new Vector();
        this.system_section = new XMLSystemSectionType();
    }

    public void setSearchFlag(boolean set_search_flag) {
        this.search_flag = set_search_flag;
    }

    public void setTableId(int set_table_id) {
        this.table_id = set_table_id;
    }

    public void setPrimaryKey(String set_primary_key) {
        this.primary_key = set_primary_key;
    }

    /**
     * Keeps the caller's Vector itself, so later changes the caller makes to it show up in this
     * node.
     */
    public void setSections(Vector set_sections) {
        this.sections = set_sections;
    }

    public void setSystemSection(XMLSystemSectionType set_system_section) {
        this.system_section = set_system_section;
    }

    public boolean getSearchFlag() {
        return(this.search_flag);
    }

    public int getTableId() {
        return(this.table_id);
    }

    public String getPrimaryKey() {
        return(this.primary_key);
    }

    public Vector getSections() {
        return(this.sections);
    }

    public XMLSystemSectionType getSystemSection() {
        return(this.system_section);
    }

}
