package evdatec.parser;

import evdatec.lang.Constituent;

/**
 * A node of a syntax tree: the constituent found, what it was made of,
 * and the nodes of its body.
 */
public class TreeNode {
	/** The constituent, with its features filled in */
	Constituent mCons;

	/** The rule, lexicon entry or word tree used */
	TreeInfo mInfo;

	/** The nodes of the body, none for a leaf */
	TreeNode[] mChildren;

	/** The position after the last one this node covers */
	int mEnd;

	/** The sum of the penalties of every rule and entry in this tree */
	int mPenalty;

	/**
	 * Constructor
	 * @param cons The constituent found
	 * @param info What it was made of
	 * @param children The nodes of the body
	 * @param end The position after the last one covered
	 */
	TreeNode(Constituent cons, TreeInfo info, TreeNode[] children, int end) {
		mCons = cons;
		mInfo = info;
		mChildren = children;
		mEnd = end;
		// A word analysed by the word grammar has its SynTree as info. The word tree's total is
		// then counted once, as this leaf's own penalty.
		mPenalty = info.getPenalty();
		// The sum is taken once, at construction, so the children must be complete by then.
		for (TreeNode c : children)
			mPenalty += c.mPenalty;
	}

	/**
	 * Get the constituent
	 * @return The constituent with its features
	 */
	public Constituent getCons() { return mCons; }

	/**
	 * Get what the node was made of
	 * @return Rule, lexicon entry or word tree
	 */
	public TreeInfo getNodeInfo() { return mInfo; }

	/**
	 * Get the number of body nodes
	 * @return 0 for a leaf
	 */
	public int getNumChildren() { return mChildren.length; }

	/**
	 * Get a body node
	 * @param i Index, counted from 0
	 * @return The node
	 */
	public TreeNode getChild(int i) { return mChildren[i]; }
}
