package evdatec.lang;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * Class to store the state transition table of the TLR.
 */
public class TLRStateTable { 
    /** The state table line[statenr] is a vector of target states per class.
     * Classes are identified by numbers.
     * Map States -> Class -> State.
     */
	Vector<int[]>   mTrans = new Vector<int[]>();  
	/**
	 * Number of classes in each row; every row has exactly this length.
	 */
	int    mNumClass;
	
	/** 
	 * Remember the lines of the table for giving helpful error messages.
	 */
	Vector<Integer>  mLines = new Vector<Integer>();

	/** 
	 * Constructor, set size of the class table.
	 * @param numClass Every field will be numClass wide.
	 */
	public TLRStateTable(int numClass) {
			mNumClass = numClass;	
	}
	
	public TLRStateTable(String content) {
	    mNumClass = -1;
	    
        // Rows are separated by "/" and cells by spaces. Example: "1 0 / 2 1" gives two states
        // with two classes, where state 1 sends class 1 to state 1 and class 2 nowhere. Rows of
        // unequal length are rejected.
        for(String s : content.split(" */ *")) {
            String[] classes = s.split(" +");
            if(mNumClass == -1) 
                mNumClass = classes.length;
            else if(mNumClass != classes.length)
                throw new IllegalArgumentException("State table contains lines of different length.");
            int[]   field = new int[mNumClass];
            for(int j = 0; j < mNumClass; j++) 
                field[j] = Integer.parseInt(classes[j]);
            mTrans.add(field);
        }
	}
	
	/** Set the field in the transition table for (state, class).
	 * @param fromState The state from which the transition is taken. Counted from 1.
	 * @param fromClass Class identifier of the input class to be mapped.
	 * @param toState 0 for no transition, the target state otherwise.
	 */
	public void setField(int fromState, int fromClass, int toState) {
			// The table grows on demand. Rows are allocated lazily and zero-filled, and 0 means no
			// transition.
			if(mTrans.size() < fromState)
					mTrans.setSize(fromState);
			if(mTrans.get(fromState-1) == null)
					mTrans.set(fromState-1, new int[mNumClass]);
			mTrans.get(fromState-1)[fromClass-1] = toState;
	}
	
	/** Get the transition line from a given state. */
	public int[] getLine(int state) {
		return mTrans.get(state-1);	
	}
	
	/** 
	 * Get all states that can be accessed from a state through any of the classes.
	 * @param state The state from which the classes are taken.
	 * @param classes The set of classes that are possible at this point.
	 */
	public Set<Integer>  getOutStates(int state, Set<Integer> classes) {
	    int[]   line = getLine(state);
	    Set<Integer>  ret = new HashSet<Integer>();
	    // A class without a transition contributes 0 to the result.
	    for(int c: classes)
	        ret.add(line[c-1]);
	    return ret;
	}

    public int getNumStates() {
        return mTrans.size();
    }
	
	/**
	 * Check the transition table for illegal state transitions.
	 * @param msg Return buffer. If errors are detected, they are written to msg.
	 * @return TRUE if the table is free of errors, or false if there were found error messages.
	 */
	public boolean check(StringBuffer msg) {
	    // Valid targets run from 0, meaning no transition, up to the number of states.
	    int   maxTrans = mTrans.size();
	    boolean   ret = true;
	    
	    for(int l = 0; l < mTrans.size(); l++) 
	        for(int target:mTrans.get(l)) {
	            if(target < 0 || target > maxTrans) {
	                msg.append(String.format(
	                    "Error: line %d: Transition table references state %d which is not in the table.\n",
	                    mLines.get(l + 1), target));
	                ret = false;
	            }
            }
        return ret;
	}
	
	/** 
	 * Record the source file line for a table line.
	 * It will be used for error messages.
	 */
	public void setSourceLine(int line, int sourceLine) {
	    // The vector grows as needed, and any unrecorded slots in between stay null.
	    if(line >= mLines.size())
	        mLines.setSize(line + 1);
        mLines.set(line, sourceLine);
	}
}
