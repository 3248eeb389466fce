package evdatec.lang;

import evdatec.parser.TreeInfo;
import evdatec.parser.TreeNode;

/** Class to represent lexical entries.
 * Lexical entries link a constituent with a graph string and optionally a phonetic string.
 */
public class LexEntry implements TreeInfo {
    /** Constituent for this lexical entry. */
    Constituent   mCons;
    
    /** Graph string associated with this entry. */
    String        mGraphString;
    
    /** Phonetic string associated with this lexical entry. */
    String        mPhonString = null;

    /** Penalty for this entry */
    int           mPenalty = 1;
    
    /** Successor in the lexicon (used internally in lexicon construction). */
    LexEntry      mNext = null;
    
    /**
     * Create a new lexical entry without phonetic form.
     */
    public LexEntry(Constituent cons, String graph) {
        // The phonetic string stays null and the penalty stays 1.
        mCons = cons;
        mGraphString = graph;
    }
    
    /**
     * Create a new LexEntry with phonemic information.
     */
    public LexEntry(Constituent cons, String graph, String phon, int penalty) {
        mCons = cons;
        mGraphString = graph;
        mPhonString = phon;
        mPenalty = penalty;
    }
    
    /**
     * Return true if the lexicon entry contains a phonetic representation.
     */
    public boolean hasPhon() {
        // Lexicon uses this to require a phonetic form on all of its entries or on none.
        return (mPhonString != null) ? true : false;
    }

    /** 
     * Return false for a LexEntry as this is a tree leaf. 
     */
    public boolean isTree() { return false; }

    /**
     * Return null for a LexEntry as this is a tree leaf. 
     */
    public TreeNode getTree() { return null; }

    /**
     * Return the graph string. 
     */
    public String getGraph() {
        return mGraphString;
    }
    
    /** 
     * Return the string in phonetic script, or null if there is none. 
     */
    public String getPhon() {
        return mPhonString;
    }

    /**
     * Get the name of the Constituent associated with this entry.
     */
    public String getConsName() {
        return mCons.getName();
    }

    /**
     * Get the Constituent associated with this entry.
     */
    public Constituent getCons() {
        return mCons;
    }

    /** 
     * Return the line number in the lexicon source file. 
     * (needed to generate error messages).
     */
    public int getLine() {
        // The line is taken from the constituent, so the entry reports where its constituent was
        // defined.
        return mCons.getLine();
    }
    
    /**
     * Link this entry to the successor in the lexicon.
     * This is only used for construction.
     */
    public void setNextEntry(LexEntry next) {
        // Lexicon.add sets this to the previously added entry, so the chain runs from newest to
        // oldest.
        mNext = next;
    }
    
    /** 
     * Get the LexEntry following this one in the lexicon.
     * This may return NULL when the last entry is reached.
     */
    public LexEntry getNextEntry() {
        return mNext;
    }

    /** return the penalty for using this entry */ 
    public int getPenalty() { return mPenalty; }

    /** set the penalty for using this entry */ 
    public void setPenalty(int penalty) { mPenalty = penalty; }
    
    /**
     * String representation for debug output.
     */
    public String toString() {
        // Format: "constituent : graph", followed by " phon" only when a phonetic string exists.
        StringBuffer   s = new StringBuffer(mCons.toString());
        s.append(" : ").append(mGraphString);
        
        if(hasPhon())
            s.append(" ").append(mPhonString);
            
        return s.toString();
    }
}
