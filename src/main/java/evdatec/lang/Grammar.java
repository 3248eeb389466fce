package evdatec.lang;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The class representing a grammar, basically a list of GrammarRule's
 */

public class Grammar {

	/**
	 * The name of the grammar used for error messages. 
	 */
	private String mName;
	
	/**
	 * The name of the starting constituent.
	 */
	private String mStartCons;
	
	/**
	 * The rules, keyed by the unique head constituent name
	 */
	private Map<String,List<GrammarRule>> mRules = new IdentityHashMap<String,List<GrammarRule>>();
	
	/**
	 * The names of all constituents heading a recursive rule
	 */
	private Set<String> mRecursiveConss = new HashSet<String>();
	
	/**
	 * Empty list, as returned if no rule exists for a constituent
	 */
	private static final List<GrammarRule> EMPTYLIST = new ArrayList<GrammarRule>(); 
	
	/**
	 * Constructor, takes a name of a grammar
	 * @param name Name of the grammar, to be used for error messages
	 * @param rules The rules, the head of the first one is the start constituent
	 */
	public Grammar(String name, List<GrammarRule> rules)
	{
		mName = name;
		
		for (GrammarRule r : rules)
		{
			// Keys are interned names, so identity lookup works. getConsRules finds nothing for an
			// equal but separate String.
			String cons = r.getConsName();
			List<GrammarRule> l = mRules.get(cons);
			if (l == null)
			{
				l = new ArrayList<GrammarRule>();
				mRules.put(cons, l);
			}
			// Rules for a head keep their order in the given list.
			l.add(r);
		}
		
		// The first rule's head is the start constituent. An empty rule list fails here.
		mStartCons = rules.get(0).getConsName();
	}	

	/**
	 * Mark a GrammarRule being recursive. Also, mark its head constituent
	 * being recursive.
	 * @param rule The rule to mark
	 */
	public void markRecursive(GrammarRule rule)
	{
		mRecursiveConss.add(rule.getConsName());
		rule.markRecursive();
	}
	
	/**
	 * Return whether a Constituent is recursive, so we want to stay at the same position while parsing
	 * @param cons The name of the constituent to test
	 * @return True if the Constituent must stay at same position
	 */
	public boolean isRecursive(String cons)
	{
		return mRecursiveConss.contains (cons);
	}
	
	/**
	 * Return the rules of that head constituent
	 * @param cons Name of the head constituent
	 * @return List of names, or a non-null but empty list if no such name
	 */
	public List<GrammarRule> getConsRules(String cons)
	{
		List<GrammarRule> l = mRules.get(cons);
		// The shared empty list is returned. Callers must not add to it.
		return l == null ? EMPTYLIST : l;
	}
	
	/**
	 * Get the names of all head constituents
	 * @return Set of names
	 */
	public Set<String> getConsNames() { return mRules.keySet(); }
	
	/**
	 * Get the name of the start constituent
	 * @return String
	 */
	public String getStartCons() { return mStartCons; }
	
	/**
	 * Get the grammar name 
	 * @return string
	 */
	public String getName() { return mName; }

	/**
	 * Go thorugh grammar, extern tokens and constituents and check that 
	 * every constituent that occurs in a rule's body has something to do
	 * (either a rule or an extern predefinition), that every rule except the
	 * start rule is reachable, and that feature lists have the same length.
	 * @param excons Extern constituents list
	 * @param msg Buffer for writing warning messages to. 
	 * @return True if should continue parsing
	 */
	public boolean check (Collection<Constituent> excons, StringBuffer msg)
	{
		boolean err = false;
		boolean warn = false;

		Map<String,Integer> bodyconss = new HashMap<String, Integer>();
		Map<String,Integer> feats = new HashMap<String, Integer>();
		
		for (List<GrammarRule> lr : mRules.values())
			for (GrammarRule r : lr)
			{
				// One feature-count map is shared by heads, bodies and extern constituents, so the
				// first occurrence anywhere sets the expected length.
				warn |= !r.getCons().check (feats, msg);

				for (Constituent bs : r.getBodyCons())
				{
					// Only the line of the last rule using a name is kept, for the error message.
					bodyconss.put (bs.getName(), r.getLine());
					warn |= !bs.check (feats, msg);
				}
			}
		
		for (Constituent c : excons)
			warn |= !c.check(feats, msg);
		
    	Set<String> exconsstr = new HashSet<String>(); 
    	
    	for (Constituent c : excons)
    		exconsstr.add(c.getName());
		
		for (String s : bodyconss.keySet())
			if (! (mRules.keySet().contains(s) || exconsstr.contains(s)) )
			{
				msg.append("Error: line ").append(bodyconss.get(s)).append('\n');
				msg.append("No rule for symbol ").append(s).append(".\n");
				err = true;
			}
		
		for (String s : mRules.keySet())
			if (s != mStartCons && !bodyconss.containsKey(s))
			{
				msg.append("Warning: line ").append(mRules.get(s).get(0).getLine()).append('\n');
				msg.append("Unreachable rule.\n");
				warn = true;
			}
		
		// Warnings only fill msg. Only a body symbol with no rule or extern definition stops
		// parsing.
		return !err;
	}
	
	/**
	 * Print out the grammar for debugging purposes
	 */
	public String toString ()
	{
		String s = "Grammar \"" + mName + "\"";
		
		for (String cons : mRules.keySet())
			for (GrammarRule g : mRules.get(cons))
				s += "\n\t" +g.toString();
		
		return s;
	}
}
