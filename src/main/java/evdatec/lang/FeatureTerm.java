package evdatec.lang;

import java.util.List;
import java.util.Set;

/**
 * A term, that is, a list of features $f_1$, ..., $f_k$
 */

public class FeatureTerm implements Feature 
{
	/**
	 * The sub-features of this term
	 */
	Feature[] mFeats;
	
	/**
	 * Constructor
	 * @param subfeats List of sub-features
	 */
	public FeatureTerm(List<Feature> subfeats)
	{
		// A null list leaves mFeats null. Iterating methods require a non-null list.
		mFeats = subfeats == null ? null : subfeats.toArray(new Feature[0]);
	}
	
	/**
	 * Private ctor
	 * @param subfeats Array of sub-features
	 */
	private FeatureTerm(Feature[] subfeats)
	{
		// The array is used as given. The copy methods pass freshly built arrays.
		mFeats = subfeats;
	}
	
	/**
	 * Match the given feature against the list of sub-features of this term.
	 * @param subst VarList for substitution, null if no substitutions are to be replaced
	 * @param feat Grammar rule features
	 * @return true if the features of this match that of cons
	 */
	public boolean substAndMatchFeats (VarList subst, Feature feat)
	{
		// The other feature compares itself against this term's list.
		return feat.matchFeatList(mFeats, subst);
	}

	/**
	 * A term is substituted by a copy with renamed variables
	 * @return Substitute
	 */
	public Feature getSubstitute()
	{
		// Variables in the copy are renamed, so a variable bound to this term does not share
		// variables with the original.
		return copy(true);
	}
	
	/**
	 * Match another atom to this one.
	 * @param atom Atom to match
	 * @return True on success
	 */
	public boolean matchAtom(FeatureAtom atom)
	{
		return false;
	}
	
	/**
	 * Does this feature tree contain a variable more than once?
	 * @param vars A set of all variables encountered
	 * @return True if double, else false
	 */
	public boolean containsdoubleVars(Set<FeatureVar> vars)
	{
		// One set is passed through all elements, so a variable repeated in sibling elements is
		// found too.
		for (Feature f : mFeats)
			if (f.containsdoubleVars(vars)) return true;
		
		return false;
	}

	/**
	 * Create a copy of the feature, and rename all variables, if so desired
	 * @param rename If true, then rename all variables by appending a number, if false, leave as is
	 * @return True copy of this object
	 */
	public Feature copy(boolean rename)
	{
		Feature [] newfeats = new Feature[mFeats.length];
		
		for (int i = 0; i < mFeats.length; i++)
			newfeats[i] = mFeats[i].copy(rename);
		
		return new FeatureTerm(newfeats);
	}

	/**
	 * Create a copy of the feature, substituting any variables with objects
	 * @param subst Variables to remove
	 * @return True copy of this object
	 */
	public Feature copySubst(VarList subst)
	{
		Feature [] newfeats = new Feature[mFeats.length];
		
		for (int i = 0; i < mFeats.length; i++)
			newfeats[i] = mFeats[i].copySubst(subst);
		
		return new FeatureTerm(newfeats);
	}
	
	/**
	 * Try to match this feature with a feature list. 
	 * @param feats Feature list
	 * @return True on success
	 */
	public boolean matchFeatList(Feature[] feats, VarList subst)
	{
		// Lengths must agree. The receiver stays on the side that started the match, so the same
		// side's variables get bound in subst.
		if (feats.length != mFeats.length) return false;
		
		for (int i = 0; i < feats.length; i++)
			if (!feats[i].substAndMatchFeats(subst, mFeats[i]))
				return false;
		
		return true;
	}
	
	/**
	 * Return the term as a string
	 * @return The sub-features in parentheses
	 */
	public String toString ()
	{
		// For example "(A, ?X)"; an empty term prints "()".
		StringBuffer s = new StringBuffer("(");
	
		String delim = "";
		for (Feature f : mFeats)
		{
			s.append(delim);
			s.append(f.toString());
			delim = ", ";
		}
		
		return s.append(")").toString();
	}

	public int getNumSubFeatures() {
		return mFeats.length;
	}

	public Feature getSubFeature(int i) {
		return mFeats[i];
	}
}
