package evdatec.parser;

import evdatec.lang.Constituent;

/**
 * What a node of a syntax tree was made of: a grammar rule, a lexicon entry,
 * or, for a word analysed by the word grammar, the word's own tree.
 */
public interface TreeInfo {
	/**
	 * Return whether this is a tree of its own
	 * @return True for a word's tree
	 */
	public boolean isTree();

	/**
	 * Return the tree, if this is one
	 * @return The tree, or null
	 */
	public TreeNode getTree();

	/**
	 * Return the graph string
	 * @return Intern graph string, empty for a rule
	 */
	public String getGraph();

	/**
	 * Return the phonetic string
	 * @return Intern phonetic string, null if there is none
	 */
	public String getPhon();

	/**
	 * Return the penalty of using this
	 * @return The penalty
	 */
	public int getPenalty();

	/**
	 * Return the constituent this derives
	 * @return The constituent
	 */
	public Constituent getCons();
}
