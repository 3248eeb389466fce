package evdatec.lang;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Queue;

import evdatec.util.CharTree;
import evdatec.util.CharTreeNavigator;
import evdatec.util.ComputingIterator;
import evdatec.util.Tuple;

/**
 * Entries are held twice: in a character tree keyed by graph string for lookup, and in a chain
 * through LexEntry.mNext for iteration. Iteration yields the entries newest first.
 */
public class Lexicon implements Iterable<LexEntry> {
    String       mName;
    
    /** Iterator following the chain of lexical entries. */
    private class LexEntryIt implements Iterator<LexEntry> {
        LexEntry mCur;
        
        LexEntryIt(LexEntry first) {
            mCur = first;
        }
        
        public boolean hasNext() {
            if(mCur != null)
                return true;
            return false;
        }
        
        /**
         * The end of the chain is marked by null, and calling next there throws
         * NoSuchElementException.
         */
        public LexEntry next() {
            LexEntry   ret = mCur;
            if(ret != null)
                mCur = ret.getNextEntry();
            else
                throw new NoSuchElementException();
            
            return ret;
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    /** Search tree for looking up lexical entries. */
    CharTree<LexEntry>   mEntries;
    
    /**
     * The most recently added entry, which is the head of the iteration chain; it is null while
     * the lexicon is empty.
     */
    LexEntry     mLast  = null;
    
    boolean      containsPhon = false;
       
    /**
     * Create a lexicon from a collection of entries.
     */
    public Lexicon(String name, Collection<LexEntry> entries) 
        throws GrammarFileException {
        mName = name;
        mEntries = new CharTree<LexEntry>();
        for(LexEntry e: entries)
            add(e);
    }

    protected void add(LexEntry entry)
        throws GrammarFileException
    {
        // The first entry decides whether the lexicon has phonetic forms, and every later entry
        // must agree. When a phonetic entry follows non-phonetic ones, the message names the
        // previous entry as the one lacking a form.
        if(entry.hasPhon() && (containsPhon || mLast == null)) {
            containsPhon = true;
        } else {
            if(containsPhon || entry.hasPhon()) // also one with it after entries without it
                throw new GrammarFileException(entry.getLine(), "Phonemic description must be given either for all entries\n"+
                    "or for none of them. "+String.format("Lexicon entry <%s> misses phonemic description.", (entry.hasPhon() ? mLast : entry).getGraph()));
        }
        
        // Prepending keeps each add constant in cost and reverses the order of the chain.
        entry.setNextEntry(mLast);
        mLast = entry;
        mEntries.add(entry.getGraph(), entry);                
    }
    
    /** Iterate through all entries of this lexicon */
    public Iterator<LexEntry> iterator() {
        return new LexEntryIt(mLast);
    }

    /** 
     * Iterate through all lexemes that match against the specified lexical string.
     * @param lexstr The string to match.
     * @param tlr Translation rules to translate positions in lexstr against positions 
     * of the lexicon string.
     * @param full Return only full matches.
     */
    public Iterator<Tuple<Integer, LexEntry>> iterateLookupTLR(String lexstr, TLRAutomat tlr, boolean full) {
        return new LexItr(mEntries, lexstr, tlr, full);
    }

    /**
     * Breadth-first search over triples of (lexicon tree position, index in the string, TLR
     * state). Each hit is yielded as (index, entry), where the index is the number of characters
     * of the string consumed.
     */
    private final class LexItr extends ComputingIterator<Tuple<Integer, LexEntry>> {
        String       mString;
        TLRAutomat   mTLR;
        boolean      mFull;
        Iterator<LexEntry>  mCurIt = null;
        int          mCurPos = 0;

        /** Navigator state for the tree search. */
        private class NavState {
            int mIndex;
            int mState;
            CharTreeNavigator<LexEntry> mNav;
            
            /** 
             *  @param nav Navigator position in the lexicon tree.
             *  @param index Position in mString.
             *  @param state Current state in the TLR.
             */
            NavState(CharTreeNavigator<LexEntry> nav, int index, int state) {
                mIndex = index;
                mState = state;
                mNav = nav;
            }
            
            /** 
             *  Return the new navigator state after a TLR transition, or null if the
             *  lexicon tree has no continuation for the character.
             *  @param cs The output character and the new TLR state. An empty character ('\0')
             *           does not move in the tree.
             *  @param advance Number of positions to advance in mString.
             */
            NavState getNext(Tuple<Character,Integer> cs, int advance) {
                CharTreeNavigator<LexEntry>   nav = new CharTreeNavigator<LexEntry>(mNav);
            
                if(cs.getFirst() != '\0') { // the empty character does not move in the tree.
                    if(!nav.forward(cs.getFirst()))
                        return null;
                }
                return new NavState(nav, mIndex + advance, cs.getSecond());
            }
        }

        private Queue<NavState>  mQnav = new LinkedList<NavState>();

        LexItr(CharTree<LexEntry> lex, String s, TLRAutomat tlr, boolean full) {
            mString = s;
            mTLR = tlr;
            mFull = full;
            // The search starts at the tree root, at string index 0, in TLR state 1.
            mQnav.add(new NavState(new CharTreeNavigator<LexEntry>(lex), 0, 1));
        }
        
        /** Try to add to mQnav the results of transition in the TLR. */
        private void addtoQueue(NavState cur, char c, int state, int add) {
                
            Iterator<Tuple<Character,Integer>> it = mTLR.getCharTrans(c, state);
            while(it.hasNext()) {
                NavState next = cur.getNext(it.next(), add);        
                if(next != null)
                    mQnav.add(next);
            }
        }

        @Override
        protected boolean computeNext() {
        
            // Remaining entries stored at the same tree node are yielded before the next queued
            // state is taken.
            if(mCurIt != null && mCurIt.hasNext()) {
                mNext = new Tuple<Integer,LexEntry>(
                    mCurPos, mCurIt.next());
                return true;                
            }
            mCurIt = null;
            
            while(true) {
                NavState   cur = mQnav.poll();
                if(cur == null)
                    break;
                int        state = cur.mState;
                mCurPos = cur.mIndex;
                
                // Empty-character transitions consume no input (advance 0), so they are also tried
                // at the end of the string. A TLR with an empty-character cycle would keep
                // requeueing states here; isProductionRecursive detects such cycles.
                addtoQueue(cur, '\0', state, 0);  // find '\0' characters from any state, also at the end
                if(mCurPos < mString.length()) {
                    addtoQueue(cur, mString.charAt(mCurPos), state, 1); // for current pos.        
                }
                
                // Only state 1 accepts. With mFull set, the whole string must be consumed;
                // otherwise a match on a prefix is reported together with its end index.
                if(state == 1 && (mCurPos == mString.length() || !mFull)) {
                    mCurIt = cur.mNav.iterContent();
                    // next() is called without hasNext(), so a non-null content iterator must hold
                    // at least one entry.
                    if(mCurIt != null) {
                        mNext = new Tuple<Integer,LexEntry>(
                            mCurPos, mCurIt.next());
                        return true;
                    }
                }
            } 
            return false;
        }
    }
    
    public String getName() {
        return mName;
    }
    
    public String toString() {
        return "Lexikon \""+mName+"\"\n" + mEntries.toString();
    }
}
