package evdatec.lang;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * A constituent containing a name and a list of features
 */

public class Constituent {
	
	/** A global mapping of constituent names to string objects to be used like enumeration types */
	static Map<String,String> gConsNames = new HashMap<String,String>();
	
	/**
	 * Name of the constituent 
	 */
	String mName;
	
	/**
	 * Feature list, null if no features
	 */
	Feature mFeatures;
	
	/**
	 * Source code line, for debugging output 
	 */
	int mLine = -1;
	
	/**
	 * Ctor, takes a name of a constituent
	 * @param name Name of the constituent
	 * @param feat Features, may be null
	 * @param line Source code line, -1 if undefined
	 */
	public Constituent(String name, Feature feat, int line) throws GrammarFileException
	{
		// Names are interned case-insensitively, so equal names share one String object.
		// isSimilar, isMatchable and Grammar's IdentityHashMap rely on comparing by reference.
		mName = gConsNames.get(name.toUpperCase());
		
		if (mName == null)
		{
			mName = new String (name.toUpperCase());
			gConsNames.put(mName, mName);
		}
		
		// Each constituent is checked with a fresh set, so the same variable may still occur in
		// different constituents of one rule.
		if (feat != null && feat.containsdoubleVars(new HashSet<FeatureVar>()))
			throw new GrammarFileException(line, "Constituents containing the same variable twice are currently not supported.");
		
		mFeatures = feat;
		mLine = line;
	}

	/**
	 * Substitute features, if variables are in this feature, and feats is ground
	 * (that is, no variables), match them and return whether feats is
	 * similar to this, that is, all unambiguous atomic features have the
	 * same values.
	 * @param subst VarList for substitution, null if no substitutions are to be replaced
	 * @param cons Constituent whose features are matched
	 * @return true if the features of this match that of cons
	 */
	public boolean substAndMatchFeats (VarList subst, Constituent cons)
	{
		// Both sides without features match. Features on only one side never match.
		if (mFeatures == null) return (cons.mFeatures == null);
		if (cons.mFeatures == null) return false;
		return mFeatures.substAndMatchFeats (subst,cons.mFeatures);
	}

	/**
	 * Return a deep clone of the constituent, substituting any variables with
	 * actual objects
	 * @param subst Substitution list
	 * @return All vars substituted, variables not renamed
	 */
	public Constituent copySubst (VarList subst)
	{
		try {
			// A substituted value may itself contain variables, so the copy can repeat one and
			// fail the constructor check.
			return new Constituent(mName, mFeatures == null ? null : mFeatures.copySubst(subst),mLine);
		} catch (GrammarFileException e) {
			throw new IllegalArgumentException("Substituion produced double variables.",e);
		}
	}
	
	/**
	 * Return whether the two constituents are similar, that is, whether
	 * each pair of tokens are similar
	 * @param cons Constituent to compare with
	 * @return True if similar (not equal, though)
	 */
	public boolean isSimilar (Constituent cons)
	{
		if (mName != cons.mName) return false;
		
		// Bindings made during the match go into a throwaway list and are discarded.
		return substAndMatchFeats(new VarList(), cons);
	}
	
	/**
	 * Get the name of the constituent
	 * @return String
	 */
	public String getName() { return mName; }
	
	/**
	 * Get the source code line number
	 * @return Line number, which can be -1 if undefined
	 */
	public int getLine() { return mLine; }
	
	/**
	 * Accessor
	 * @return Feature The features
	 */
	public Feature getFeature() { return mFeatures; }

	/**
	 * Return whether this is matchable with another constituent.
	 * The matching is asymmetric, so variables in the other token are borderline - 
	 * they are not necessararily matchable with this token.
	 */
	public boolean isMatchable(Constituent other)
	{
		// With a null substitution list, variables in this constituent accept anything and nothing
		// is bound.
		if (mName != other.mName || !substAndMatchFeats(null, other)) return false;
		
		return true;
	}

	/** 
	 * Check that this constituent has the same number of features as other
	 * occurrences of the same name
	 * @param fmap Map to store the number of features of each constituent in the grammar
	 * @param msg For messages, if something is wrong 
	 * @return True of ok, false if errors or warnings
	 */
	public boolean check (Map<String,Integer> fmap, StringBuffer msg)
	{
		// The first occurrence of a name fixes the expected feature count. Later occurrences are
		// compared against it.
		int numfeat = ((mFeatures == null) ? 0 : mFeatures.getNumSubFeatures());
		
		Integer mapfeat = fmap.get(mName);
		
		if (mapfeat == null) 
		{
			fmap.put(mName,numfeat);
			return true;
		}
		else if (numfeat != mapfeat.intValue())
		{
			msg.append("Warning: line ").append(mLine).append("\n");
			msg.append("feature list of symbol ").append(mName).append(" has different length than elsewhere.\n");
			return false;
		}
		
		return true;
	}
	
	/**
	 * Return the Constituent as string
	 */
	public String toString ()
	{
		return mFeatures == null ? mName : mName + mFeatures.toString();
	}
	
	/**
	 * Look up a name that is registered in the global hash so
	 * we may use its reference as an enum
	 * @param name Name of token
	 * @return String Unique name or null if no such name exists
	 */
	public static String makeConsName(String name)
	{
		// Returns null for any name never passed to the constructor.
		return gConsNames.get(name.toUpperCase());
	}
}
