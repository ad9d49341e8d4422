package com.dalrenia.forte.framework;

import javax.swing.tree.TreeNode;

/**
 * GenericNode is the generic interface to all objects that can populate a
 * Tree object. It extends the javax.swing.tree.TreeNode class, and thus
 * implementing this interface to a class will leave it ready to be placed
 * in any AWT UI object that utilizes the javax.swing.tree.TreeNode interface.
 *
 */
public interface GenericNode extends TreeNode
{
    /**
     * Get the first child element for this TreeUDSNode
     * @return the first child
     */
    public GenericNode getUDSFirstChild();

    /**
     * Get the last child element for this TreeUDSNode.
     * @return The last child
     */
    public GenericNode getUDSLastChild();

    /**
     * Get the previous sibling element to this TreeUDSNode.
     * @return the previous sibling
     */
    public GenericNode getUDSPreviousSibling();

    /**
     * Get the next sibling element to this TreeUDSNode.
     * @return the next sibling
     */
    public GenericNode getUDSNextSibling();

    /**
     * Set the first child element for this TreeUDSNode.
     * @param child The first child of this object.
     */
    public void setUDSFirstChild(GenericNode child);

    /**
     * Set the last child element for this TreeUDSNode.
     * @param child The last child.
     */
    public void setUDSLastChild(GenericNode child);

    /**
     * Set the previous sibling for this TreeUDSNode.
     * @param sibling The previous sibling for this object.
     */
    public void setUDSPreviousSibling(GenericNode sibling);

    /**
     * Set the next sibling for this TreeUDSNode.
     * @param sibling The next sibling for this object.
     */
    public void setUDSNextSibling(GenericNode sibling);

    /**
     * Get the UDSParent for this TreeUDSNode.
     * @return The parent node for this object.
     */
    public GenericNode getUDSParent();

    /**
     * Set the parent for this TreeUDSNode.
     * @param parent the parent of this object.
     */
    public void setUDSParent(GenericNode parent);

	/**
	 * Get isFolder for this TreeUDSNode
	 * @return true if this node can contain child nodes
	 */
	public boolean getIsFolder();


	/**
	 * Get IsFilled for this TreeUDSNode.
	 * @return true if this node has been through a fill sequence
	 * and its contents are loaded and valid
	 */
	public boolean getIsFilled();


	/**
	 * Sets the value that getIsFolder reports. That value documents whether this node can contain
	 * child nodes.
	 */
	public void setIsFolder(boolean isFolder);

	/**
	 * Sets the value that getIsFilled reports. True declares that a fill sequence has run and the
	 * node's contents are loaded and valid, so set it only once loading has finished.
	 */
	public void setIsFilled(boolean isFilled);

    /**
     * Gets the related property of this TreeUDSNode.
     * @return the related property for this TreeUDSNode
     */
    public Object getRelated();

    /**
     * Sets the related property of this TreeUDSNode.
     * @param related The related object
     */
    public void setRelated(Object related);

    /**
     * Finds and returns the TreeUDSNode that is related to the specified
     * key object.
     * @param relatedKey The key for the target node.
     * @return the found TreeUDSNode.
     */
    public GenericNode findRelated(Object relatedKey);

    /**
     * Reports whether this node is a container of the specified child
     * TreeUDSNode.
     * @param child The node to look for
     * @return true if the specified node is a child of this node
     */
    public boolean isContainerFor(GenericNode child);

    /**
     * Reports whether this node is contained by the specified parent
     * TreeUDSNode.
     * @param parent the parent to look for.
     * @return true if the parent of this node is the specified object
     */
    public boolean isContainedIn(GenericNode parent);

}
