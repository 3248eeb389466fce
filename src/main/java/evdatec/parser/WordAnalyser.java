package evdatec.parser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import evdatec.lang.Constituent;
import evdatec.lang.Grammar;
import evdatec.lang.GrammarRule;
import evdatec.lang.LexEntry;
import evdatec.lang.Lexicon;
import evdatec.lang.TLRAutomat;
import evdatec.util.Tuple;

/**
 * Analyses a word as a wanted constituent: by the full-form lexicon, and by the
 * word grammar over the entries of the morpheme lexicon.
 */
public class WordAnalyser {
	/** The word grammar, may be null */
	Grammar mGram;

	/** The full-form lexicon, may be null */
	Lexicon mFullLex;

	/** The morpheme lexicon, may be null */
	Lexicon mMorphLex;

	/** The TLR mapping a surface word onto lexical strings */
	TLRAutomat mTLR;

	/**
	 * Constructor
	 * @param wgram The word grammar, may be null
	 * @param flex The full-form lexicon, may be null
	 * @param mlex The morpheme lexicon, may be null
	 * @param tlr The TLR mapping a surface word onto lexical strings
	 */
	public WordAnalyser(Grammar wgram, Lexicon flex, Lexicon mlex, TLRAutomat tlr) {
		mGram = wgram;
		mFullLex = flex;
		mMorphLex = mlex;
		mTLR = tlr;
	}

	/**
	 * Check the word grammar, the morphemes being its extern constituents, and mark its recursive rules
	 * @param msg Buffer for errors and warnings
	 * @return False if an error was found
	 */
	boolean check(StringBuffer msg) {
		// Without a word grammar there is nothing to check, and words come from the full-form
		// lexicon only.
		if (mGram == null) return true;
		Chart.markRecursive(mGram);
		// Only the morpheme lexicon's constituents count as extern for the word grammar.
		return mGram.check(lexiconConss(mMorphLex, new ArrayList<Constituent>()), msg);
	}

	/**
	 * Return the constituents a word can be analysed as: the full-form entries',
	 * the word grammar's heads and the morphemes'
	 * @return The constituents
	 */
	Collection<Constituent> getConstituents() {
		// Full-form entries, morphemes and rule heads are all added. Duplicates are kept.
		Collection<Constituent> conss = lexiconConss(mMorphLex, lexiconConss(mFullLex, new ArrayList<Constituent>()));
		if (mGram != null)
			for (String cons : mGram.getConsNames())
				for (GrammarRule r : mGram.getConsRules(cons))
					conss.add(r.getCons());
		return conss;
	}

	/**
	 * Add the constituents of a lexicon's entries
	 * @param lex The lexicon, may be null
	 * @param conss Collection to add to
	 * @return conss
	 */
	private static Collection<Constituent> lexiconConss(Lexicon lex, Collection<Constituent> conss) {
		if (lex != null)
			for (LexEntry e : lex)
				conss.add(e.getCons());
		return conss;
	}

	/**
	 * Return every analysis of a whole word as a constituent
	 * @param cons Name of the wanted constituent
	 * @param word The word, intern graph string
	 * @return Full-form lexicon entries and trees of the word grammar
	 */
	List<TreeInfo> analyse(String cons, final String word) {
		List<TreeInfo> found = new ArrayList<TreeInfo>();
		if (mFullLex != null)
			for (Iterator<Tuple<Integer, LexEntry>> it = mFullLex.iterateLookupTLR(word, mTLR, true); it.hasNext();) {
				LexEntry e = it.next().getSecond();
				if (e.getConsName() == cons) found.add(e);
			}

		if (mGram != null && mMorphLex != null) {
			// In this chart positions are character offsets into the intern word, not word
			// indexes.
			Chart chart = new Chart(mGram) {
				List<TreeNode> terminals(String name, int pos) {
					List<TreeNode> l = new ArrayList<TreeNode>();
					// The lookup starts at pos. The tuple's first value is the length it took, so
					// the leaf ends at pos plus that length.
					for (Iterator<Tuple<Integer, LexEntry>> it = mMorphLex.iterateLookupTLR(word.substring(pos), mTLR, false); it.hasNext();) {
						Tuple<Integer, LexEntry> t = it.next();
						LexEntry e = t.getSecond();
						if (e.getConsName() == name)
							l.add(new TreeNode(e.getCons(), e, new TreeNode[0], pos + t.getFirst()));
					}
					return l;
				}
			};
			// Only derivations that consume the whole word become analyses.
			for (TreeNode n : chart.derive(cons, 0))
				if (n.mEnd == word.length()) found.add(new SynTree(n));
		}
		return found;
	}
}
