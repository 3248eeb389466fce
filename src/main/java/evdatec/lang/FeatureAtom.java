package evdatec.lang;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * An atomic feature, that is, a string
 */

public class FeatureAtom implements Feature 
{
	/**
	 * Map of all existing atoms to guarantee unique references
	 */
	static Map<String,FeatureAtom> gAtomNames = new HashMap<String,FeatureAtom>();

	/**
	 * The string value of this atom
	 */
	String mName;
	
	/**
	 * Constructor
	 * @param name Name of the atom
	 */
	FeatureAtom(String name)
	{
		// Upper-casing makes atom names case-insensitive.
		mName = name.toUpperCase();
	}
	
	/**
	 * Get the unique atom of a specific name
	 * @param name Name of the atom
	 * @return The atom
	 */
	public static FeatureAtom get(String name)
	{
		// Atoms are interned, and matchAtom compares references. An atom made directly with the
		// constructor matches only itself.
		name = name.toUpperCase();
		FeatureAtom f = gAtomNames.get(name);
		
		if (f == null)
		{
			f = new FeatureAtom(name);
			gAtomNames.put(name, f);
		}
		
		return f;
	}

	/**
	 * Match the given feature against this atom.
	 * @param subst VarList for substitution, null if no substitutions are to be replaced
	 * @param feat Grammar rule features
	 * @return true if the features of this match that of cons
	 */
	public boolean substAndMatchFeats (VarList subst, Feature feat)
	{
		// The other feature decides: a variable accepts any atom, a term accepts none, and an atom
		// accepts only the identical atom.
		return feat.matchAtom(this);
	}

	/**
	 * An atom is its own substitute
	 * @return Substitute
	 */
	public Feature getSubstitute()
	{
		return this;
	}
	
	/**
	 * Match another atom to this one.
	 * @param atom Atom to match
	 * @return True on success
	 */
	public boolean matchAtom(FeatureAtom atom)
	{
		if (this == atom) return true;
		return false;
	}
	
	/**
	 * Try to match this feature with a feature list. 
	 * @param feats Feature list
	 * @return True on success
	 */
	public boolean matchFeatList(Feature[] feats, VarList subst)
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
		return false;
	}
	
	/**
	 * Create a copy of the feature, and rename all variables, if so desired
	 * @param rename If true, then rename all variables by appending a number, if false, leave as is
	 * @return True copy of this object
	 */
	public Feature copy(boolean rename)
	{
		// Atoms are immutable and shared, so the copy is the same instance.
		return this;
	}
	
	
	/**
	 * Create a copy of the feature, substituting any variables with objects
	 * @param subst Variables to remove
	 * @return True copy of this object
	 */
	public Feature copySubst(VarList subst)
	{
		return this;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		FeatureAtom other = (FeatureAtom) obj;
		// Compares names, so two separately constructed atoms with the same name are equal here
		// but still fail matchAtom.
		if (mName.compareTo (other.mName) == 0)
			return true;
		else
			return false;
	}

	/**
	 * Return the atom name as a string
	 * @return The string name
	 */
	public String toString ()
	{
		return mName;
	}

	public int getNumSubFeatures() {
		return 0;
	}

	public Feature getSubFeature(int i) {
		return null;
	}
	
}
