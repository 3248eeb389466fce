package evdatec.lang;

import java.util.List;

import evdatec.parser.TreeInfo;
import evdatec.parser.TreeNode;

/**
 * A grammar rule is a relatively simple object, compared to morphologic features
 * A grammar rule contains a constituent/head and an array of constituents for
 * its body
 */

public class GrammarRule implements TreeInfo {
	
	/**
	 * The head constituent
	 */
	Constituent mHead;
	
	/**
	 * An array of body consuents
	 */
	Constituent[] mBody;

	/**
	 * Penalty in case more than one rule fits. Default: 1
	 */
	int mPenalty = 1;
	
	/** Whether this Rule concerns itself, that is, if its body constituent
	 * exists also in the grammar head and will become recursive at some point 
	 * while parsing
	 */
	boolean mIsRecursive = false;
	
	/**
	 * Ctor, see description
	 * @param cons Head constituent
	 * @param tail Body constituents in a linked list
	 * @param penalty Penalty of the rule
	 */
	public GrammarRule(Constituent cons, List<Constituent> tail, int penalty)
	{
		mHead = cons;
		mPenalty = penalty;
		// An empty body list gives a zero-length array, so rules with no body constituents are
		// allowed.
		mBody = tail.toArray(new Constituent[0]);
	}

	/**
	 * Get the name of the head constituent
	 * @return String
	 */
	public String getConsName () { return mHead.getName(); }
	
	public Constituent getCons()
	{
		return mHead;
	}
	
	/**
	 * Get the array of body constituents.
	 * @return Array of constituents which are not null
	 */
	public Constituent[] getBodyCons () { return mBody; }
	
	/**
	 * Return the line of this GrammarRule in the source code, for debugging output
	 */
	public int getLine () { return mHead.getLine(); }
	
	/**
	 * Mark the rule to be recursive
	 */
	public void markRecursive()
	{
		// Grammar.markRecursive sets this and also records the head name as recursive.
		mIsRecursive = true;
	}
	
	/**
	 * Return whether the rule is recursive
	 * @return True if there is a call to the same constituent
	 * as head somewhere in this rule
	 */
	public boolean isRecursive()
	{
		return mIsRecursive;
	}

	/**
	 * The grammar rule is no tree. Return an empty string;
	 * @return ""
	 */
	public String getGraph()
	{
		// A rule is not a parse tree, so the TreeInfo methods return neutral values.
		return "";
	}
	
	/**
	 * The grammar rule is no tree. Return an empty string;
	 * @return ""
	 */
	public String getPhon()
	{
		return "";
	}

	/**
	 * The grammar rule is no tree. Return false;
	 * @return false
	 */
	public boolean isTree()
	{
		return false;
	}
	
	/**
	 * The grammar rule is no tree. Return null;
	 * @return null
	 */
	public TreeNode getTree() 
	{
		return null;
	}

	/**
	 * Get the penalty associated with this rule
	 */
	public int getPenalty() 
	{
		return mPenalty;
	}
	
	/**
	 * Set the penalty associated with this rule
	 */
	public void setPenalty(int penalty) 
	{
		// No range check is done; any int is accepted.
		mPenalty = penalty;
	}

	/**
	 * Return the grammar rule as a string
	 */
	public String toString()
	{
		// For example "S ==> NP VP".
		String s = mHead.toString() + " ==>";
		
		if (mBody != null)
			for (Constituent c : mBody)
				s += " " +c.toString();
		
		return s;
	}
}
