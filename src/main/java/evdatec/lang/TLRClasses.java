package evdatec.lang;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evdatec.util.Tuple;

/**
 * Table mapping input characters to output characters with a class number.
 */
public class TLRClasses {
    /** Class number of the default mapping of a character onto itself. */
    int          mDefClass;
    /**
     * Highest class number seen so far, never below the default class.
     */
    int          mMaxClasses;
    
    class TableLine extends ArrayList<Tuple<Character, Integer>>
    { }

    /** Map input chars -> character class transitions. */
    Map<Character, TableLine>   mTable = new HashMap<Character,TableLine>();
    
    /** Construct a class table with a default class for non-listed characters. */
    public TLRClasses(int defclass) {
        mDefClass = defclass;
        mMaxClasses = defclass;
    }
    
    /** Add a tuple of input and output character with its class. */  
    public void addTuple(Tuple<Character, Character> t, int classnr) {
        TableLine   line = getInpList(t.getFirst());
        
        Tuple<Character,Integer>  tuple = 
            new Tuple<Character,Integer>(t.getSecond(), classnr);
        // getInpList places the default-class identity at slot 0 for every non-empty character.
        // Redefining the identity therefore changes its class instead of adding a second identity
        // entry.
        if(t.getFirst().compareTo(t.getSecond()) == 0) { // identity 
            // maps always at the start of the list.
            if(t.getFirst() == '\0')
                throw new IllegalArgumentException("The empty character cannot be mapped to itself.");
            line.set(0, tuple);
        } else
            line.add(tuple);
        
        if(classnr > mMaxClasses)
            mMaxClasses = classnr;
    }
        
    private TableLine getInpList(Character c) {
        TableLine   l = mTable.get(c);
        if(l == null) {
            l = new TableLine();                
            // The empty character gets no identity entry, because it cannot map to itself.
            if(c != '\0') 
                l.add(new Tuple<Character,Integer>(c, mDefClass));
            mTable.put(c, l);
        }
        return l;
    }
    
    /** Return the transition line for an input character. */
    public List<Tuple<Character, Integer>> get(char c) {
        // Lookups of unseen characters add a line to the table as a side effect.
        return getInpList(c);
    }

    /** Return a table with input and output characters exchanged,
     * keeping the classes.
     */
    public TLRClasses getInverted() {
        TLRClasses   inv = new TLRClasses(mDefClass);
        
        // Each tuple is swapped, keeping its class. Example: '+' to '\0' in class 1 becomes '\0'
        // to '+' in class 1. Identity entries land at slot 0 again.
        for(Map.Entry<Character, TableLine> line: mTable.entrySet())
            for(Tuple<Character, Integer> t: line.getValue())
                inv.addTuple(
                    new Tuple<Character,Character>(t.getFirst(), line.getKey()), // mind: exchange positions
                    t.getSecond());
                    
        return inv;
    }
    
    /**
     * Translate a class table between two alphabets.
     * Each character in the table is decoded in the aFrom alphabet
     * and encoded in aTo. The empty character is kept.
     */
    public void translate(Alphabet aFrom, Alphabet aTo)
            throws EncodingException {
        Map<Character, TableLine>   newtab = new HashMap<Character,TableLine>();
        
        for(Map.Entry<Character, TableLine> line: mTable.entrySet()) {
            for(Tuple<Character, Integer> t: line.getValue())
                if(t.getFirst() != '\0')
                    t.setFirst(aTo.encodeChar(aFrom.decodeChar(t.getFirst())));

            // The empty character is never encoded, because it is not part of either alphabet.
            char  newkey = 
                line.getKey() == '\0' ? '\0' : 
                    aTo.encodeChar(aFrom.decodeChar(line.getKey()));
            newtab.put(newkey, line.getValue());
        }
        mTable.clear();
        mTable = newtab;        
    }

    public int getMaxClasses()
    { return mMaxClasses; }
}
