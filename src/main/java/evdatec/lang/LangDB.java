/*
 * Keeps named lexica, grammars, TLR automata and alphabets in maps keyed by lower-cased name, and
 * builds the word and sentence analysers from entries stored under fixed names. Callers register
 * entries first, then call createSentenceAnalyser, which finds the sentence grammar and calls
 * createWordAnalyser to combine the lexica, the word grammar and the inverted "mograph" TLR.
 */
package evdatec.lang;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import evdatec.parser.SentenceAnalyser;
import evdatec.parser.WordAnalyser;

public class LangDB {
    Map<String, Lexicon> mLexica;
    Map<String, Grammar> mGrammars;
    Map<String, TLRAutomat> mTLRs;
    Map<String, Alphabet> mAlphabets;
	SymbolPair mDontCareSymbols;
	
	public LangDB() {
        this(true, true);
    }
    
    public LangDB(
		    boolean   createAlphabets, 
		    boolean   createTLRs) {
        mLexica = new HashMap<String, Lexicon>();
        mGrammars = new HashMap<String, Grammar>();
        mTLRs = new HashMap<String, TLRAutomat>();
        mAlphabets = new HashMap<String, Alphabet>();
		// Starts unset; only the setter and getter below touch it.
		mDontCareSymbols = null;
        
        createDefaultEntries(createAlphabets, createTLRs);
    }
    
    /**
     * The defaults sit under lower-case keys, so a later addTLR or setAlphabet with the same name
     * replaces them without error.
     */
    public void createDefaultEntries(
		    boolean   createAlphabets, 
		    boolean   createTLRs) {
        if(createAlphabets) {
            mAlphabets.put("phon", Alphabet.getDefPhon());
            mAlphabets.put("graph", Alphabet.getDefGraph());
        }
        
        if(createTLRs) {
            mTLRs.put("mograph", TLRAutomat.getDefGraphAutomat());
            mTLRs.put("mophon", TLRAutomat.getDefPhonAutomat());
        }
    }
    
    public void addLexicon(Lexicon lex)
        throws GrammarFileException {
        // Map.put returns the previous value, so a non-null result means a second lexicon with the
        // same case-insensitive name; the new lexicon has already replaced the old one when the
        // exception is thrown.
        if(mLexica.put(lex.getName().toLowerCase(), lex) != null)
            throw new GrammarFileException(0, "File contains two lexica named "+lex.getName());
    }
    
    public void addGrammar(Grammar gram)
        throws GrammarFileException {
        if(mGrammars.put(gram.getName().toLowerCase(), gram) != null)
            throw new GrammarFileException(0, "File contains two grammars named "+gram.getName());
    }
    
    public void addTLR(TLRAutomat tlr)
        throws GrammarFileException {
        // Unlike lexica and grammars, a TLR with an existing name silently overwrites the old one,
        // including the defaults.
        mTLRs.put(tlr.getName().toLowerCase(), tlr);
    }
    
    public void setAlphabet(String name, Alphabet abc)
        throws GrammarFileException {
        mAlphabets.put(name.toLowerCase(), abc);
    }
    
    /**
     * Lower-casing the name makes every lookup case-insensitive; an unknown name returns null.
     */
    public Grammar getGrammar(String name) {
        return mGrammars.get(name.toLowerCase());
    }
    
    public Lexicon getLexicon(String name) {
        return mLexica.get(name.toLowerCase());
    }
    
    public Alphabet getAlphabet(String name) {
        return mAlphabets.get(name.toLowerCase());
    }
    
    public TLRAutomat getTLR(String name) {
        return mTLRs.get(name.toLowerCase());
    }

	/**
	 * This is the map's live key view, so later additions show through it.
	 */
	public Collection<String> getTLRs()
	{ return mTLRs.keySet(); }
	
	public void setDontCareSymbols(SymbolPair sym)
	{ mDontCareSymbols = sym; }
	
	public SymbolPair getDontCareSymbols()
	{ return mDontCareSymbols; }
    
    public WordAnalyser createWordAnalyser()
        throws GrammarFileException {
        Grammar   wgram = mGrammars.get("wortgrammatik");
        Lexicon   mlex = mLexica.get("morphemlexikon");
        Lexicon   flex = mLexica.get("lexikon");
        // "lexikon" and "vollformlexikon" name the same role, so at most one of them may exist.
        if(flex == null) {
            flex = mLexica.get("vollformlexikon");
        } else if(mLexica.get("vollformlexikon") != null) {
            throw new GrammarFileException(-1, "File contains two full-form lexica: lexikon and vollformlexikon.");
        }
        // Either a full-form lexicon, or both the morpheme lexicon and the word grammar, must
        // exist. For example, "morphemlexikon" without "wortgrammatik" and no full-form lexicon
        // fails here.
        if(flex == null && (mlex == null || wgram == null))
            throw new GrammarFileException(-1, "No lexicon found. You need to specify "+
            "a full-form lexicon and/or a morphem lexicon with its grammar.");
            
        // A TLR named "mograph" must be registered before this call. Its inverted copy, with input
        // and output characters swapped in its classes, is passed on.
        return new WordAnalyser(wgram, flex, mlex, getTLR("mograph").getInverted());
    }
    
    public SentenceAnalyser createSentenceAnalyser()
        throws GrammarFileException {
        // Same rule as for the full-form lexicon: "grammatik" and "satzgrammatik" are
        // alternatives, and only one may be present.
        Grammar  sgram = mGrammars.get("grammatik");
        if(sgram == null)
            sgram = mGrammars.get("satzgrammatik");
        else if(mGrammars.get("satzgrammatik") != null)
            throw new GrammarFileException(-1, "File contains two grammars: grammatik and satzgrammatik.");
        if(sgram == null) {
            throw new GrammarFileException(-1, "No sentence grammar found. Available: "+mGrammars.keySet());
        }
        // The sentence grammar is checked first, so a missing one is reported before any lexicon
        // error.
        return new SentenceAnalyser(sgram, createWordAnalyser());
    }
    
    /**
     * Prints only grammars and lexica. Order within each section follows HashMap iteration, not
     * insertion order.
     */
    public String toString() {
        String   s = "";
        s += "============ Grammars ============";
        if(!mGrammars.isEmpty()) {
            for(Grammar g: mGrammars.values())
                s += "\n"+g.toString();
        } else
            s += "\nnone";
        s += "\n============ Lexica ==============";
        if(!mLexica.isEmpty()) {
            for(Lexicon l: mLexica.values())
                s += "\n"+l.toString();
        } else
            s += "\nnone";
        
        return s;
    }
}
