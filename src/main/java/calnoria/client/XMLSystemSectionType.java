/*
 * Holds the system fields of one node: its id, title, level and type, the ids of its parent, left,
 * right and first-child nodes, its order and a date. Every field is public, and every field except
 * date also has a plain get/set pair that stores or returns the value unchecked.
 */
package calnoria.client;

public class XMLSystemSectionType {

    public int    node_id;
    public String title;
    public int    level;
    public String type;
    public int    parent_node_id;
    public int    left_node_id;
    public int    right_node_id;
    public int    firstchild_node_id;
    public int    order;
    /**
     * Has no accessor pair and is never set by the constructor, so it stays null until assigned
     * through the field directly, and readers must allow for null.
     */
    public String date;

    /**
     * Every id and the level start at 0, title and type at empty strings, and order at 1, so a
     * fresh instance reports order 1 rather than 0.
     */
    public XMLSystemSectionType () {
        this.node_id = 0;
        this.title = new String();
        this.level = 0;
        this.type = new String();
        this.parent_node_id = 0;
        this.left_node_id = 0;
        this.right_node_id = 0;
        this.firstchild_node_id = 0;
        this.order = 1;
    }

    public void setNodeId(int set_node_id) {
        this.node_id = set_node_id;
    }

    public void setTitle(String set_title) {
        this.title = set_title;
    }

    public void setLevel(int set_level) {
        this.level = set_level;
    }

    public void setType(String set_type) {
        this.type = set_type;
    }

    public void setParentNodeId(int set_parent_node_id) {
        this.parent_node_id = set_parent_node_id;
    }

    public void setLeftNodeId(int set_left_node_id) {
        this.left_node_id = set_left_node_id;
    }

    public void setRightNodeId(int set_right_node_id) {
        this.right_node_id = set_right_node_id;
    }

    public void setFirstChildNodeId(int set_first_child_node_id) {
        this.firstchild_node_id = set_first_child_node_id;
    }

    public void setOrder(int set_order) {
        this.order = set_order;
    }

    public int getNodeId() {
        return(this.node_id);
    }

    public String getTitle() {
        return(this.title);
    }

    public int getLevel() {
        return(this.level);
    }

    public String getType() {
        return(this.type);
    }

    public int getParentNodeId() {
        return(this.parent_node_id);
    }

    public int getLeftNodeId() {
        return(this.left_node_id);
    }

    public int getRightNodeId() {
        return(this.right_node_id);
    }

    public int getFirstChildNodeId() {
        return(this.firstchild_node_id);
    }

    public int getOrder() {
        return(this.order);
    }

}
