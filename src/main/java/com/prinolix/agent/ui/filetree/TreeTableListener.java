package com.prinolix.agent.ui.filetree;

/**
 * @see TreeTable
 */
public interface TreeTableListener
// ---------------------------------------------------------------------------------------------------------------------
{

    /**
     * Notification sent when user clicks & selects a tree/table.
     */
    void onNodeSelection( FolderNode node, FileTableModel tableModel );

    /**
     * Notification sent when user clicks a check box within the tree view
     *
     * @param node The node associated with the row that the user clicks on
     */
    void onNodeCheckAction( FolderNode node );

    /**
     * Notification sent when user clicks a check box with the table view
     *
     * @param node The node associated with the row that the user clicks on
     */
    void onItemCheckAction( Node node );

    /**
     * Notification sent when user clicks on a file name within the table view
     *
     * @param node The node associated with the row.
     */
    void onItemAction( Node node );
}
