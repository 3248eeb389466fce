package evdatec.lang;

import java.util.Set;

/**
 * A feature object representing a tree representing a list of features
 * The features can be atomic, empty or full lists, or variables, to which
 * a typed value may be assigned. We need trees also for substitution 
 * reasons, for unknown elements in a list can contain lists themselves.
 */

public interface Feature 
{
	/**
	 * Substitute features. If variables are in this feature, substitute it
	 * with that feature. If variables are in the other feature, substitute.
	 * Match them and return whether feats is similar to this, that is, all
	 * unambiguous atomic features have the same values and lists are similar.
	 * @param subst VarList for substitution, null if no substitutions are to be replaced
	 * @param feat Grammar rule features
	 * @return true if the features of this match that of cons
	 */
	public boolean substAndMatchFeats (VarList subst, Feature feat);

	/**
	 * Return a value a variable may be substituted with: null for variables,
	 * otherwise this feature or a copy of it
	 * @return Substitute
	 */
	public Feature getSubstitute();
	
	/**
	 * Match another atom to this one.
	 * @param atom Atom to match
	 * @return True on success
	 */
	public boolean matchAtom(FeatureAtom atom);
	
	/**
	 * Try to match this feature with a feature list. 
	 * @param feats Feature list
	 * @param subst Substitution list
	 * @return True on success
	 */
	public boolean matchFeatList (Feature [] feats, VarList subst);
	
	/**
	 * Does this feature tree contain a variable more than once?
	 * @param vars A set of all variables encountered
	 * @return True if double, else false
	 */
	public boolean containsdoubleVars(Set<FeatureVar> vars);
	
	/**
	 * Create a copy of the feature, and rename all variables, if so desired
	 * @param rename If true, then rename all variables by appending a number, if false, leave as is
	 * @return True copy of this object
	 */
	public Feature copy(boolean rename);

	/**
	 * Create a copy of the feature, substituting any variables with objects
	 * @param subst Variables to remove
	 * @return True copy of this object
	 */
	public Feature copySubst(VarList subst);
	
	/**
	 * Number of direct sub-features: 0 for atoms and variables, the list length for terms.
	 * Constituent.check compares these counts.
	 */
	public int getNumSubFeatures();
	/**
	 * Sub-feature at index i. Atoms and variables return null.
	 */
	public Feature getSubFeature(int i);
}
