package evdatec.parser;

/**
 * One whole analysis. As the analysis of a word by the word grammar it is also
 * the leaf of a sentence's tree: its strings are those of its morphemes, joined.
 */
public class SynTree extends TreeNode implements TreeInfo {

	/**
	 * Constructor
	 * @param root The root node of the analysis
	 */
	SynTree(TreeNode root) {
		// Taking the root's fields gives the same penalty sum, because the constructor adds it up
		// again from the same info and children.
		super(root.mCons, root.mInfo, root.mChildren, root.mEnd);
	}

	/**
	 * A SynTree is a tree
	 * @return true
	 */
	public boolean isTree() { return true; }

	/**
	 * Return this tree
	 * @return this
	 */
	public TreeNode getTree() { return this; }

	/**
	 * Return the graph strings of the leaves, joined
	 * @return Intern graph string
	 */
	public String getGraph() {
		StringBuffer s = new StringBuffer();
		joinLeaves(this, s, false);
		return s.toString();
	}

	/**
	 * Return the phonetic strings of the leaves, joined
	 * @return Intern phonetic string, null if no leaf has one
	 */
	public String getPhon() {
		StringBuffer s = new StringBuffer();
		// The result is null, not empty, only when no leaf has a phonetic string. Leaves without
		// one are skipped.
		return joinLeaves(this, s, true) ? s.toString() : null;
	}

	/**
	 * Return the total penalty of the tree
	 * @return Sum of the penalties of every rule and entry in it
	 */
	public int getPenalty() { return mPenalty; }

	/**
	 * Append the strings of the leaves below a node
	 * @param node The node
	 * @param s Buffer to append to
	 * @param phon True for the phonetic strings, false for the graph strings
	 * @return True if a string was found
	 */
	private static boolean joinLeaves(TreeNode node, StringBuffer s, boolean phon) {
		boolean found = false;
		// The leaves are appended left to right. The strings of inner nodes are never used.
		for (TreeNode c : node.mChildren)
			found |= joinLeaves(c, s, phon);
		if (node.mChildren.length == 0) {
			String str = phon ? node.mInfo.getPhon() : node.mInfo.getGraph();
			if (str != null) {
				s.append(str);
				found = true;
			}
		}
		return found;
	}
}
