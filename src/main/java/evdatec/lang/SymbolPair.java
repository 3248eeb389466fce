package evdatec.lang;

import evdatec.util.Tuple;

/**
 * Pair of symbols.
 */
public class SymbolPair extends Tuple<String, String> {
	/** Create a symbol pair that uses the same symbol for both positions. */
	public SymbolPair(String guideSym)
	{ super(guideSym, guideSym); }
	
	/** Create a symbol pair from two symbols. */
	public SymbolPair(String guideSym, String goalSym)
	{ super(guideSym, goalSym); }
	
}
