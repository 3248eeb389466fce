package evdatec.parser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import evdatec.lang.Alphabet;
import evdatec.lang.AnalysisException;
import evdatec.lang.Constituent;
import evdatec.lang.EncodingException;
import evdatec.lang.Grammar;

/**
 * Analyses a sentence into every syntax tree of the sentence grammar, the words
 * being analysed by a WordAnalyser.
 */
public class SentenceAnalyser {
	/** The sentence grammar */
	Grammar mGram;

	/** The analyser of the words */
	WordAnalyser mWords;

	/**
	 * Constructor
	 * @param sgram The sentence grammar
	 * @param wa The analyser of the words
	 */
	public SentenceAnalyser(Grammar sgram, WordAnalyser wa) {
		mGram = sgram;
		mWords = wa;
	}

	/**
	 * Check the sentence grammar, the constituents of the words being its extern ones,
	 * and the word grammar; mark their recursive rules
	 * @param msg Buffer for errors and warnings
	 * @return False if an error was found
	 */
	public boolean check(StringBuffer msg) {
		// The recursive rules are marked before checking. derive() relies on these marks to run
		// more than one round.
		Chart.markRecursive(mGram);
		boolean ok = mGram.check(mWords.getConstituents(), msg);
		// mWords.check() is called first, so the word grammar's messages are collected even when
		// the sentence grammar fails.
		return mWords.check(msg) && ok;
	}

	/**
	 * Analyse a sentence
	 * @param startCons Name of the constituent to start with, null for the grammar's start constituent
	 * @param input The sentence, words separated by spaces
	 * @return Every tree that derives the whole sentence, lowest total penalty first
	 * @throws AnalysisException If the start constituent is unknown or the input cannot be encoded
	 */
	public List<SynTree> analyse(String startCons, String input) throws AnalysisException {
		// makeConsName() returns null for an unknown name, which is reported here.
		String start = startCons == null ? mGram.getStartCons() : Constituent.makeConsName(startCons);
		if (start == null) throw new AnalysisException("Unknown constituent " + startCons + ".");

		final String[] words;
		try {
			// Runs of spaces count as one separator. An empty input gives a single empty word.
			words = Alphabet.getDefGraph().encode(input).trim().split(" +");
		} catch (EncodingException e) {
			throw new AnalysisException(e.getMessage());
		}

		// A fresh chart for each sentence, since its caches hold the derivations of this input
		// only.
		Chart chart = new Chart(mGram) {
			List<TreeNode> terminals(String cons, int pos) {
				List<TreeNode> l = new ArrayList<TreeNode>();
				// Past the last word there are no terminals, so no rule reads beyond the input.
				// Each word fills exactly one position.
				if (pos < words.length)
					for (TreeInfo i : mWords.analyse(cons, words[pos]))
						l.add(new TreeNode(i.getCons(), i, new TreeNode[0], pos + 1));
				return l;
			}
		};

		List<SynTree> trees = new ArrayList<SynTree>();
		// derive() returns derivations of any length. Only those that cover every word are kept.
		for (TreeNode n : chart.derive(start, 0))
			if (n.mEnd == words.length) trees.add(new SynTree(n));
		// The sort is stable, so trees of equal penalty keep the order in which they were derived.
		Collections.sort(trees, new Comparator<SynTree>() {
			public int compare(SynTree a, SynTree b) { return a.mPenalty - b.mPenalty; }
		});
		return trees;
	}
}
