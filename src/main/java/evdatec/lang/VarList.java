package evdatec.lang;

import java.util.IdentityHashMap;

/** Class to handle a connection between variables in a feature structure
 * and the associated features.
 */
public class VarList extends IdentityHashMap<FeatureVar, Feature> {
    /** 
     * Shared empty varlist.
     * It can be used as the varlist of feature structures 
     * that do not contain variables at all.
     */
    public static VarList EMPTYLIST = new VarList();
    
    public VarList() {}

    /** 
     * Create a deep copy of the variable list (all features contained in it are copied).
     */    
    public VarList(VarList list) {
        // The keys stay the same variable objects and only the features are copied. Because keys
        // compare by identity, the copy still maps the original variables.
        for(FeatureVar k: list.keySet())
            put(k, list.get(k).copy(false));
    }
}
