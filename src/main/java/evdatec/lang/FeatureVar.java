package evdatec.lang;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Class implementing a variable, like ? or ?X
 */

public class FeatureVar implements Feature 
{
	/** Static map from var names to variables */
	static Map<String,FeatureVar> gVarNames = new HashMap<String,FeatureVar>();
	
	/** Static counter for temporal variables */
	static int gTempCounter = 0;
	
	/**
	 * The name of this variable, without the question mark
	 */
	String mName;

	/**
	 * Constructor without a name
	 */
	private FeatureVar() { }
	
	/**
	 * Constructor
	 * @param name Name of the variable, its first character is dropped
	 */
	private FeatureVar(String name)
	{
		// The first character, the question mark, is dropped.
		mName = name.substring(1).toUpperCase();
	}
	
	/**
	 * Get the variable of a specific name; "?" alone yields a new temporary variable
	 * @param name Name of the variable, starting with a question mark
	 * @return The variable
	 */
	public static FeatureVar get(String name)
	{
		if (!name.startsWith("?")) throw new IllegalArgumentException ("Variables must begin with a question mark.");
		
		FeatureVar f;
		
		if (name.equals("?"))
		{
			// Each anonymous "?" gets a new name such as "_0" and is never registered, so two "?"
			// never denote the same variable.
			f = new FeatureVar("_".concat(Integer.toString(gTempCounter))); 
			gTempCounter++;
		}
		else
		{
			// Named variables are interned case-insensitively, so "?x" and "?X" are one object.
			name = name.toUpperCase();
			f = gVarNames.get(name);
		
			if (f == null)
			{
				f = new FeatureVar(name);
				gVarNames.put(name, f);
			}
		}
		
		return f;
	}
	
	/**
	 * Substitute features.
	 * @param subst VarList for substitution, null if no substitutions are to be replaced
	 * @param feat Grammar rule features
	 * @return true if the features of this match that of cons
	 */
	public boolean substAndMatchFeats (VarList subst, Feature feat)
	{
		// Without a substitution list, a variable matches anything and records nothing.
		if (subst == null) return true;

		Feature sfeat = subst.get(this);
		
		// An already bound variable matches through its value.
		if (sfeat != null) return sfeat.substAndMatchFeats(subst, feat);
		
		// An unbound variable is bound to the substitute of feat. A variable has no substitute, so
		// binding two variables records nothing but still succeeds.
		sfeat = feat.getSubstitute();
		
		if (sfeat != null) subst.put(this, sfeat);
		
		return true;
	}
	
	/**
	 * A variable is no substitute for another variable
	 * @return null
	 */
	public Feature getSubstitute()
	{
		return null;
	}
	
	/**
	 * Match another atom to this one.
	 * @param atom Atom to match
	 * @return True on success
	 */
	public boolean matchAtom(FeatureAtom atom)
	{
		return true;
	}

	/**
	 * Try to match this feature with a feature list. 
	 * @param feats Feature list
	 * @return True on success
	 */
	public boolean matchFeatList(Feature[] feats, VarList subst)
	{
		return true;
	}

	/**
	 * Does this feature tree contain a variable more than once?
	 * @param vars A set of all variables encountered
	 * @return True if double, else false
	 */
	public boolean containsdoubleVars(Set<FeatureVar> vars)
	{
		if (vars.contains(this)) return true;
		
		vars.add(this);
		
		return false;
	}
	
	/**
	 * Create a copy of the feature, and rename all variables, if so desired
	 * @param rename If true, then rename all variables by appending a number, if false, leave as is
	 * @return True copy of this object
	 */
	public Feature copy(boolean rename)
	{
		if (rename)
		{
			FeatureVar cpy = new FeatureVar();
			// The counter is appended to the name, for example X with counter 5 gives "X5". The
			// copy is not registered in gVarNames.
			cpy.mName = mName.concat(Integer.toString(gTempCounter));
			gTempCounter++;
			return cpy;
		}

		return this;
	}
	
	/**
	 * Create a copy of the feature, substituting any variables with objects
	 * @param subst Variables to remove
	 * @return True copy of this object
	 */
	public Feature copySubst(VarList subst)
	{
		// Unbound variables stay as they are.
		Feature f = subst.get(this);
		
		return f == null ? this : f; 
	}
	
	/**
	 * Reset the Temp counter
	 */
	public static void resetTempCounter()
	{
		// Later temporary names restart from 0. Since equals compares names, they equal earlier
		// variables with the same name.
		gTempCounter = 0;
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
		FeatureVar other = (FeatureVar) obj;
		// mName is null only for an unnamed copy before its name is set.
		if (mName == null) 
			if (other.mName == null) 
				return true;
			else 
				return false;
		else 
			if (mName.compareTo (other.mName) == 0) 
				return true;
			else return false;
	}

	
	/**
	 * Return the variable name with the question mark
	 * @return The string name with a question mark
	 */
	public String toString()
	{
		return "?" + mName;
	}

	public int getNumSubFeatures() {
		return 0;
	}

	public Feature getSubFeature(int i) {
		return null;
	}
}
