package org.garmelia.itukusima.view;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node holding a GPML / GEML / GSML info object.
 */
public final class STreeNode extends DefaultMutableTreeNode {

	/**
	 * Creates a new <code>STreeNode</code> instance.
	 * 
	 */
	public STreeNode(Object info) {
        // The info object becomes the user object that ITreeCellRenderer reads for the icon and
        // text.
        super(info);
    }
}
