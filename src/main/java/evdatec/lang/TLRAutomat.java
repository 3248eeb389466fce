package evdatec.lang;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import evdatec.util.ComputingIterator;
import evdatec.util.Tuple;

/**
 * A TLR automaton: character to character translations with associated classes
 * and a state transition table over these classes.
 */
public class TLRAutomat {
    /** Name of the TLR. */
    String         mName;
    
    /** Alphabet of the TLR. */
    Alphabet       mAlphabet;
    
    /** Character translations with their classes. */
    TLRClasses     mClasses;
    
    /** State transition table. */
    TLRStateTable  mTrans = null;

    public TLRAutomat(String name, Alphabet alph, TLRClasses classes,
                    TLRStateTable states) {
        mName = name;
        mAlphabet = alph;
        mClasses = classes;
        mTrans = states;
    }

    public Alphabet getAlphabet()
    { return mAlphabet; }

    /**
     * With doTranslate, the class table characters are recoded from the old alphabet into the new
     * one. Without it, only the alphabet is swapped, and the table must already be encoded in the
     * new alphabet.
     */
    public void setAlphabet(Alphabet alph, boolean doTranslate)
        throws EncodingException
    {
        if(doTranslate)
            mClasses.translate(mAlphabet, alph);
        mAlphabet = alph;
    }

    /**
     * Check if a state can return to itself through transitions
     * on the empty character only.
     */
    public boolean isProductionRecursive() {
        // no class for the empty character - no loop possible.
        List<Tuple<Character,Integer>>   classes = mClasses.get('\0');
        // get('\0') stores an empty line for the empty character if none exists yet.
        if(classes.size() <= 0)
            return false;
        
        // get a Set<Integer> with the class identifiers of empty strings.
        Set<Integer>   cint = new HashSet<Integer>();
        for(Tuple<Character,Integer> t: classes)
            cint.add(t.getSecond());
        
        // for each state, check if you can reach it by empty transitions from itself.
        for(int state = 1; state <= mTrans.getNumStates(); state++) {
        
            // Expand the set of reached states by empty transitions
            // as long as it grows.
            Set<Integer>   tc = new HashSet<Integer>();
            Set<Integer>   newtc = new HashSet<Integer>();
            newtc.add(state);
            // Each round replaces the set with the states one empty step further on. The method
            // reports recursion as soon as the start state reappears. Example: a row for state 1
            // whose empty class leads to 1 returns true in the first round.
            while(newtc.size() > tc.size()) {
                tc = newtc;
                newtc = new HashSet<Integer>();
                for(int s: tc)
                    newtc.addAll(mTrans.getOutStates(s, cint));                
                
                if(!newtc.add(state))
                    return true;
            }
        }
        return false;
    }
    
    public String getName()
    { return mName; }
    
    public void setName(String name)
    { mName = name; }
    
    public TLRAutomat getInverted()
    {
        // The inverted automaton shares this alphabet and the same state table object, so changes
        // to that table affect both automata.
        return new TLRAutomat(mName+"Inv", mAlphabet, 
            mClasses.getInverted(), mTrans);
    }
    
    /**
     * Return an iterator through all translations with the specified character.
     * The translations are gathered through character equivalence classes.
     * The output is a list of the translated characters and the new states.
     */
    public Iterator<Tuple<Character,Integer>> getCharTrans(Character c, Integer oldstate)
    {
        // For an unlisted character, get() creates a line holding only its identity mapping in the
        // default class. The state row is indexed from 1.
        return new TLRTransIterator(
            mClasses.get(c).listIterator(), mTrans.getLine(oldstate));
    }

    /**
     * Iterate through the character transitions leading to a valid state.
     */
    private class TLRTransIterator extends ComputingIterator<Tuple<Character,Integer>> {
        ListIterator<Tuple<Character,Integer>>  mChars;
        int[] mItTrans;

        /**
         * Construct a state transition iterator.
         * 
         * @param chars Iterator through all class transition for the current characters.
         * @param trans Transition table showing for the current state 
         * where an arbitrary character of a class leads.
         */
        TLRTransIterator(ListIterator<Tuple<Character,Integer>> chars, int[] trans) {
            mChars = chars;
            mItTrans = trans;
        }
        
        public boolean computeNext() {
            while(mChars.hasNext()) {
                Tuple<Character,Integer>   e = mChars.next();
                // Class numbers start at 1 and index the row at class-1. A class of 0 or less, or
                // a target state of 0, means there is no transition.
                if(e.getSecond() > 0) {
                    int newstate = mItTrans[e.getSecond()-1];
                    if(newstate > 0) {
                        mNext = new Tuple<Character,Integer>(
                            e.getFirst(), newstate);
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Check the TLR table.
     * @param msg Return buffer for error messages.
     * @return TRUE if the check complies with formal rules.
     */
    public boolean check(StringBuffer msg) {
        return mTrans.check(msg);
    }
    
    // Statics.
    
    private static TLRAutomat gDefGraphAutomat = null;
    
    /**
     * Built once and shared by every caller. One class and the state table "1" form a single state
     * that loops to itself. The characters '+', '#' and '$' translate to the empty character, and
     * every other character maps to itself.
     */
    public static TLRAutomat getDefGraphAutomat() {
        if(gDefGraphAutomat == null) { // Create default graph TLR.
            try {
                TLRClasses   cl = new TLRClasses(1);
                cl.addTuple(new Tuple<Character,Character>('+', '\0'), 1);
                cl.addTuple(new Tuple<Character,Character>('#', '\0'), 1);
                cl.addTuple(new Tuple<Character,Character>('$', '\0'), 1);
                gDefGraphAutomat = new TLRAutomat("mograph", Alphabet.getDefGraph(), 
                    cl, new TLRStateTable("1"));
            } catch(Exception e) {
                // Any construction failure is rethrown unchecked, because callers do not declare
                // exceptions.
                throw new IllegalArgumentException("Can't create default Graph TLR.", e);
            }
        }
        
        return gDefGraphAutomat;
    }
    
    private static TLRAutomat gDefPhonAutomat = null;
    
    /**
     * Same as the graph default, except that '$' is not dropped.
     */
    public static TLRAutomat getDefPhonAutomat() {
        if(gDefPhonAutomat == null) { // Create default phon TLR.
            try {
                TLRClasses   cl = new TLRClasses(1);
                cl.addTuple(new Tuple<Character,Character>('+', '\0'), 1);
                cl.addTuple(new Tuple<Character,Character>('#', '\0'), 1);
                gDefPhonAutomat = new TLRAutomat("mophon", Alphabet.getDefPhon(), 
                    cl, new TLRStateTable("1"));
            } catch(Exception e) {
                throw new IllegalArgumentException("Can't create default Phon TLR.", e);
            }
        }
        
        return gDefPhonAutomat;
    }
}
