package evdatec.parser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import evdatec.lang.Constituent;
import evdatec.lang.Grammar;
import evdatec.lang.GrammarRule;
import evdatec.lang.VarList;

/**
 * The chart of one analysis: derives a constituent at a position of the input,
 * top-down, by the grammar's rules and by the terminals found there, and keeps
 * every derivation. A recursive constituent stays at the same position and
 * applies its rules again until they find nothing new.
 */
abstract class Chart {
	/** The grammar whose rules derive the constituents */
	private Grammar mGrammar;

	/** The derivations that are complete, keyed by position and constituent */
	private Map<String, List<TreeNode>> mDone = new HashMap<String, List<TreeNode>>();

	/** The derivations still being found, keyed as mDone */
	private Map<String, List<TreeNode>> mOpen = new HashMap<String, List<TreeNode>>();

	/** The open derivations that the derivation being found has read */
	private Set<String> mRead = new HashSet<String>();

	/** The terminals found, keyed as mDone */
	private Map<String, List<TreeNode>> mTerminals = new HashMap<String, List<TreeNode>>();

	/** Every node built, keyed by what it was made of, its children and its start, so that a derivation found again is the same node */
	private Map<List<Object>, TreeNode> mNodes = new HashMap<List<Object>, TreeNode>();

	/**
	 * Constructor
	 * @param gram The grammar to derive with
	 */
	Chart(Grammar gram) {
		mGrammar = gram;
	}

	/**
	 * Return the terminals of a constituent at a position, those not derived by the grammar's rules
	 * @param cons Name of the constituent
	 * @param pos The position
	 * @return Leaf nodes
	 */
	abstract List<TreeNode> terminals(String cons, int pos);

	/**
	 * Return every derivation of a constituent starting at a position
	 * @param cons Name of the constituent
	 * @param pos The position
	 * @return The derivations; each one's mEnd tells where it ends
	 */
	List<TreeNode> derive(String cons, int pos) {
		// Positions are counted in whatever unit terminals() uses, so a chart serves one input
		// only.
		String key = pos + " " + cons;
		List<TreeNode> found = mDone.get(key);
		if (found != null) return found;
		found = mOpen.get(key);
		// A constituent being found at this position asks for itself again, as with left
		// recursion. It gets the derivations found so far, and the read is recorded so that no
		// result built on this partial list is kept as done.
		if (found != null) {
			mRead.add(key);
			return found;
		}

		List<TreeNode> term = mTerminals.get(key);
		if (term == null) {
			term = terminals(cons, pos);
			mTerminals.put(key, term);
		}
		// The derivations are added to a copy, so the cached terminal list stays as terminals()
		// returned it.
		found = new ArrayList<TreeNode>(term);
		mOpen.put(key, found);
		// Each derivation gathers the open keys it reads in its own set. They are passed on to the
		// caller at the end, because the caller's result then rests on them too.
		Set<String> outerRead = mRead;
		mRead = new HashSet<String>();

		// The first round applies every rule. Later rounds apply only the recursive rules, and
		// they go on while a round adds a derivation.
		boolean grown, first = true;
		do {
			grown = false;
			// Only a recursive rule finds something new in a further round.
			for (GrammarRule r : mGrammar.getConsRules(cons))
				if (first || r.isRecursive())
					grown |= apply(r, 0, new VarList(), new TreeNode[r.getBodyCons().length], pos, pos, found);
			first = false;
		} while (grown && mGrammar.isRecursive(cons));

		mOpen.remove(key);
		// Reading its own partial list does not keep a constituent from being done, because the
		// loop ran until nothing new was found.
		mRead.remove(key);
		// What was built on derivations still being found is found again when asked for again.
		if (mRead.isEmpty()) mDone.put(key, found);
		// Whatever is still open taints the outer derivation as well.
		outerRead.addAll(mRead);
		mRead = outerRead;
		return found;
	}

	/**
	 * Match the body constituents of a rule from the k-th on, and add each new derivation of the rule
	 * @param rule The rule
	 * @param k Index of the next body constituent
	 * @param vars Substitutions of this application of the rule
	 * @param children Nodes matched so far
	 * @param start Position where the rule starts
	 * @param pos Position of the next body constituent
	 * @param found Derivations of the rule's head, to add to
	 * @return True if a derivation was added
	 */
	private boolean apply(GrammarRule rule, int k, VarList vars, TreeNode[] children, int start, int pos, List<TreeNode> found) {
		Constituent[] body = rule.getBodyCons();
		if (k == body.length) {
			// The key is built from a copy of the matched children, so later writes to the shared
			// children array do not change it.
			List<Object> key = new ArrayList<Object>(Arrays.asList(children));
			key.add(rule);
			key.add(start);
			TreeNode n = mNodes.get(key);
			if (n == null) {
				// The array is cloned because apply() reuses it for every branch. A node with an
				// empty body ends where it starts.
				n = new TreeNode(rule.getCons().copySubst(vars), rule, children.clone(), pos);
				mNodes.put(key, n);
			}
			// The node of a derivation found again is the same object, so contains() catches it.
			// This keeps the rounds of derive() from looping forever.
			if (found.contains(n)) return false;
			found.add(n);
			return true;
		}

		boolean grown = false;
		// This may be the open list of the rule's own head, or of a constituent that depends on
		// it.
		List<TreeNode> ds = derive(body[k].getName(), pos);
		// ds may grow meanwhile: what is added is matched in the next round.
		for (int i = 0, num = ds.size(); i < num; i++) {
			TreeNode d = ds.get(i);
			// Each candidate works on its own copy of the substitutions, so a failed or different
			// match does not leak into its siblings.
			VarList v = new VarList(vars);
			if (body[k].substAndMatchFeats(v, d.getCons())) {
				children[k] = d;
				grown |= apply(rule, k + 1, v, children, start, d.mEnd, found);
			}
		}
		return grown;
	}

	/**
	 * Mark the rules of a grammar whose first body constituent leads back to their head,
	 * without moving from the position
	 * @param gram The grammar
	 */
	static void markRecursive(Grammar gram) {
		for (String cons : gram.getConsNames())
			for (GrammarRule r : gram.getConsRules(cons))
				if (leadsTo(gram, r, cons, new HashSet<String>()))
					gram.markRecursive(r);
	}

	/**
	 * Return whether the first body constituent of a rule leads to a constituent
	 * @param gram The grammar
	 * @param rule The rule
	 * @param cons Name of the constituent
	 * @param seen Names already followed
	 * @return True if cons is reached
	 */
	private static boolean leadsTo(Grammar gram, GrammarRule rule, String cons, Set<String> seen) {
		// A rule with an empty body leads nowhere.
		if (rule.getBodyCons().length == 0) return false;
		String first = rule.getBodyCons()[0].getName();
		if (first == cons) return true;
		// Names already followed are not followed again, so cycles that do not pass through cons
		// end here.
		if (!seen.add(first)) return false;
		for (GrammarRule r : gram.getConsRules(first))
			if (leadsTo(gram, r, cons, seen)) return true;
		return false;
	}
}
