/*
 * Reads a token stream of grammar-file definitions with the ANTLR runtime and stores what it
 * builds in a LangDB: lexicons, grammars, TLR automata and don't-care symbols. One of the entry
 * methods file, fileGram or fileOld must run first, because each one sets the shared field mGram
 * that the part rules write into. file and fileGram accept lexicons, grammars and TLR automata,
 * while fileOld accepts the older layout with pair alphabets and old automata. Each rule method
 * picks its path by one-token lookahead, calls sub-rules between pushFollow and a follow-stack
 * pop, and builds its object from their results. Every recognition or encoding error becomes an
 * unchecked GrammarFileException carrying a source line, so parsing stops at the first error
 * instead of recovering. In the old layout a pair alphabet must come before each old automaton,
 * because the automaton builds its alphabet from the pairs held in mPairAlphabet.
 */
package evdatec.input.grammarfile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.antlr.runtime.BitSet;
import org.antlr.runtime.EarlyExitException;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.Parser;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.RecognizerSharedState;
import org.antlr.runtime.Token;
import org.antlr.runtime.TokenStream;

import evdatec.lang.Alphabet;
import evdatec.lang.Constituent;
import evdatec.lang.EncodingException;
import evdatec.lang.Feature;
import evdatec.lang.FeatureAtom;
import evdatec.lang.FeatureTerm;
import evdatec.lang.FeatureVar;
import evdatec.lang.Grammar;
import evdatec.lang.GrammarFileException;
import evdatec.lang.GrammarRule;
import evdatec.lang.LangDB;
import evdatec.lang.LexEntry;
import evdatec.lang.Lexicon;
import evdatec.lang.SymbolPair;
import evdatec.lang.TLRAutomat;
import evdatec.lang.TLRClasses;
import evdatec.lang.TLRStateTable;

public class VoxGrammarParser extends Parser {
	/**
	 * Token display names indexed by token type, so tokenNames[IDENT] is "IDENT" and
	 * tokenNames[T__36] is "'/'". getTokenNames hands this array to the error formatter.
	 */
	public static final String[] tokenNames = new String[] { "<invalid>",
			"<EOR>", "<DOWN>", "<UP>", "SYMLEX", "SYMGRAM", "SYMTLR",
			"SYMAUTOMAT", "SYMDEFCLASS", "SYMCLASS", "SYMIS", "SYMTRANS",
			"SYMTO", "SYMEND", "SYMALPHABET", "SYMARW", "SYMSTAR",
			"SYMDONTCARE", "IDENT", "STRING", "NUMBER", "CHAR", "VARIDENT",
			"LETTER", "ALPHANUM", "DIGIT", "ANYCHAR", "DOUBLEQUOTE",
			"CHARCHAR", "NULLCHAR", "SPECIAL", "ANYCHARCHAR", "QUOTE",
			"COMMENT", "LINECOMMENT", "IGNWS", "'/'", "'('", "','", "')'" };
	/**
	 * Token type constants used by the lookahead switches and the match calls. The T__ types are
	 * the literal tokens '/', '(', ',' and ')', listed at the same indexes of tokenNames.
	 */
	public static final int CHARCHAR = 28;
	public static final int LETTER = 23;
	public static final int SPECIAL = 30;
	public static final int IDENT = 18;
	public static final int SYMTLR = 6;
	public static final int VARIDENT = 22;
	public static final int T__36 = 36;
	public static final int SYMGRAM = 5;
	public static final int SYMTRANS = 11;
	public static final int ALPHANUM = 24;
	public static final int NUMBER = 20;
	public static final int SYMDEFCLASS = 8;
	public static final int CHAR = 21;
	public static final int STRING = 19;
	public static final int SYMIS = 10;
	public static final int ANYCHARCHAR = 31;
	public static final int COMMENT = 33;
	public static final int SYMDONTCARE = 17;
	public static final int QUOTE = 32;
	public static final int LINECOMMENT = 34;
	public static final int SYMAUTOMAT = 7;
	public static final int T__39 = 39;
	public static final int IGNWS = 35;
	public static final int SYMALPHABET = 14;
	public static final int DOUBLEQUOTE = 27;
	public static final int NULLCHAR = 29;
	/**
	 * The entry methods match EOF last, so any trailing token that no part rule accepts becomes an
	 * error.
	 */
	public static final int EOF = -1;
	public static final int SYMARW = 15;
	public static final int T__38 = 38;
	public static final int T__37 = 37;
	public static final int SYMTO = 12;
	public static final int DIGIT = 25;
	public static final int SYMLEX = 4;
	public static final int SYMEND = 13;
	public static final int ANYCHAR = 26;
	public static final int SYMCLASS = 9;
	public static final int SYMSTAR = 16;

	/**
	 * Uses a fresh shared recognizer state, which holds the follow stack that pushFollow and
	 * state._fsp adjust.
	 */
	public VoxGrammarParser(TokenStream input) {
		this(input, new RecognizerSharedState());
	}

	public VoxGrammarParser(TokenStream input, RecognizerSharedState state) {
		super(input, state);
	}

	/**
	 * formatANTLRError passes this array to getErrorMessage so that messages name tokens instead
	 * of showing type numbers.
	 */
	@Override
	public String[] getTokenNames() {
		return VoxGrammarParser.tokenNames;
	}

	@Override
	public String getGrammarFileName() {
		return "/home/user/work/eclipsespace/parser/src/evdatec/input/grammarfile/VoxGrammar.g";
	}

	/**
	 * Pairwise alphabet for old automaton -- resolved when an old automaton is read
	 */
	List<SymbolPair> mPairAlphabet = null;
	/**
	 * Target database for every part rule. It is set by file, fileGram or fileOld before any part
	 * is read and is null until one of them runs, so a part rule called directly on a new parser
	 * fails at its first database access.
	 */
	LangDB mGram = null;

	/**
	 * Wraps a non-ANTLR exception, such as an EncodingException, in a GrammarFileException at the
	 * line of token t. t must be non-null, because its line is read before the throw.
	 */
	private void bailOut(Token t, Exception e) {
		throw new GrammarFileException(t.getLine(), e.getMessage());
	}

	/**
	 * Never returns normally. It converts the recognition error into a GrammarFileException with
	 * the error's line and the runtime's message text, so every catch block that calls it ends the
	 * parse, and a caller's return after the catch is reached only on success.
	 */
	private void formatANTLRError(RecognitionException e) {
		throw new GrammarFileException(e.line,
				getErrorMessage(e, getTokenNames()));
	}

	/**
	 * Builds an Alphabet from the pair list read by pairalphabet, giving both symbols of every
	 * pair consecutive private-use characters. It throws with line -1 if no pair alphabet has been
	 * read.
	 */
	private Alphabet makeAlphabetFromPairs() {
		/* Make alphabet or throw exception if there wasn't one */
		if (mPairAlphabet == null)
			throw new GrammarFileException(-1,
					"Found an old automaton but no alphabet definition.");
		Alphabet alph = new Alphabet();
		// every symbol gets its own character from the private use area
		char c = '\uE000';
		// For pairs a/b and c/d, a gets U+E000, b gets U+E001, c gets U+E002 and d gets U+E003. A
		// symbol that occurs in several pairs is passed to addPair once per occurrence, each time
		// with a new character.
		for (SymbolPair p : mPairAlphabet) {
			alph.addPair(p.getFirst(), c++);
			alph.addPair(p.getSecond(), c++);
		}
		return alph;
	}

	/**
	 * Overrides the runtime's error reporting, so errors found during the runtime's own recovery
	 * inside match also abort with a GrammarFileException instead of being printed and skipped.
	 */
	@Override
	public void displayRecognitionError(String[] tokenNames,
			RecognitionException e) {
		formatANTLRError(e);
	}

	/**
	 * Calls rule parts and thereby allows all sequences of files.
	 */
	// $ANTLR start "file"
	public final LangDB file() throws RecognitionException {
		// Returns a newly created database filled from the whole input. On error no value is
		// returned, because formatANTLRError throws.
		LangDB gram = null;

		try {
			{
				gram = new LangDB();
				// Published to mGram before parts runs, because every part rule writes through
				// that field.
				mGram = gram;
				// Each pushFollow is paired with state._fsp-- after the called rule returns. This
				// keeps the follow stack balanced for the runtime's error recovery, so a new
				// sub-rule call needs both.
				pushFollow(VoxGrammarParser.FOLLOW_parts_in_file222);
				parts();

				state._fsp--;

				// parts stops at the first token that cannot start a part. Requiring EOF here
				// turns any such leftover token into an error.
				match(input, VoxGrammarParser.EOF,
						VoxGrammarParser.FOLLOW_EOF_in_file224);

			}
		} catch (RecognitionException e) {
			formatANTLRError(e);
		}
		return gram;
	}

	// $ANTLR end "file"

	/**
	 * Parses a grammar file into the given database.
	 *
	 * @param gram
	 *            database that receives the parsed parts
	 */
	// $ANTLR start "fileGram"
	public final void fileGram(LangDB gram) throws RecognitionException {
		try {
			{
				// Appends to the caller's database, so parts from several inputs can collect in
				// one LangDB when this is called once per input.
				mGram = gram;
				pushFollow(VoxGrammarParser.FOLLOW_parts_in_fileGram277);
				parts();

				state._fsp--;

				match(input, VoxGrammarParser.EOF,
						VoxGrammarParser.FOLLOW_EOF_in_fileGram279);

			}
		} catch (RecognitionException e) {
			formatANTLRError(e);
		}
	}

	// $ANTLR end "fileGram"

	/**
	 * Parses an old-style file made of lexicons, grammar rules, old automata, pair alphabets and don't-care symbols
	 * into the given database.
	 *
	 * @param gram
	 *            database that receives the parsed parts
	 */
	// $ANTLR start "fileOld"
	public final void fileOld(LangDB gram) throws RecognitionException {
		try {
			{
				mGram = gram;
				// Runs one pass per part. The first token selects the rule, and any other token
				// leaves alt1 at 6 and ends the loop without consuming that token.
				loop1: while (true) {
					int alt1 = 6;
					switch (input.LA(1)) {
					case SYMLEX: {
						alt1 = 1;
					}
					break;
					case SYMGRAM: {
						alt1 = 2;
					}
					break;
					case SYMAUTOMAT: {
						alt1 = 3;
					}
					break;
					case SYMALPHABET: {
						alt1 = 4;
					}
					break;
					case SYMDONTCARE: {
						alt1 = 5;
					}
					break;

					}

					switch (alt1) {
					case 1:
					{
						pushFollow(VoxGrammarParser.FOLLOW_lexicon_in_fileOld335);
						lexicon();

						state._fsp--;

					}
					break;
					case 2:
					{
						pushFollow(VoxGrammarParser.FOLLOW_grammarrules_in_fileOld357);
						grammarrules();

						state._fsp--;

					}
					break;
					case 3:
					{
						// Needs a pair alphabet read earlier in this same loop; see
						// makeAlphabetFromPairs.
						pushFollow(VoxGrammarParser.FOLLOW_oldtlrautomaton_in_fileOld378);
						oldtlrautomaton();

						state._fsp--;

					}
					break;
					case 4:
					{
						// Replaces any earlier pair alphabet, so each old automaton uses the most
						// recent one before it.
						pushFollow(VoxGrammarParser.FOLLOW_pairalphabet_in_fileOld399);
						pairalphabet();

						state._fsp--;

					}
					break;
					case 5:
					{
						pushFollow(VoxGrammarParser.FOLLOW_dontcaresymbols_in_fileOld420);
						// Stores the start and end symbol pair in the database as soon as the
						// block is read.
						dontcaresymbols();

						state._fsp--;

					}
					break;

					default:
						break loop1;
					}
				}

				// Zero parts are accepted, so an input holding only EOF leaves the database
				// unchanged.
				match(input, VoxGrammarParser.EOF,
						VoxGrammarParser.FOLLOW_EOF_in_fileOld441);

			}
		} catch (RecognitionException e) {
			formatANTLRError(e);
		}
	}

	// $ANTLR end "fileOld"

	/**
	 * Parses all possible grammar file parts in any order and any number. The actual semantics of the parsed grammar
	 * file are determined in the rules of the parts and gram.
	 */
	// $ANTLR start "parts"
	public final void parts() throws RecognitionException {
		try {
			{
				// Reads zero or more parts in any order. SYMTLR selects the newer automaton
				// format. SYMAUTOMAT, SYMALPHABET and SYMDONTCARE are not accepted here: they end
				// the loop, and the caller's EOF match then fails.
				loop2: while (true) {
					int alt2 = 4;
					switch (input.LA(1)) {
					case SYMLEX: {
						alt2 = 1;
					}
					break;
					case SYMGRAM: {
						alt2 = 2;
					}
					break;
					case SYMTLR: {
						alt2 = 3;
					}
					break;

					}

					switch (alt2) {
					case 1:
					{
						pushFollow(VoxGrammarParser.FOLLOW_lexicon_in_parts475);
						lexicon();

						state._fsp--;

					}
					break;
					case 2:
					{
						pushFollow(VoxGrammarParser.FOLLOW_grammarrules_in_parts497);
						grammarrules();

						state._fsp--;

					}
					break;
					case 3:
					{
						pushFollow(VoxGrammarParser.FOLLOW_tlrautomaton_in_parts518);
						tlrautomaton();

						state._fsp--;

					}
					break;

					default:
						break loop2;
					}
				}

			}
		} catch (RecognitionException e) {
			formatANTLRError(e);
		}
	}

	// $ANTLR end "parts"

	/**
	 * lexicon := SYMLEX lexname { lexentry }+ SYMEND lexname := IDENT
	 */
	// $ANTLR start "lexicon"
	public final void lexicon() throws RecognitionException {
		Token name = null;
		LexEntry lexEntry = null;

		try {
			{
				match(input, VoxGrammarParser.SYMLEX,
						VoxGrammarParser.FOLLOW_SYMLEX_in_lexicon569);
				name = (Token) match(input, VoxGrammarParser.IDENT,
						VoxGrammarParser.FOLLOW_IDENT_in_lexicon588);

				// Entries are kept in file order.
				Collection<LexEntry> entries = new ArrayList<LexEntry>();
				// cnt3 counts the entries read so that the loop can require at least one.
				int cnt3 = 0;
				loop3: while (true) {
					int alt3 = 2;
					switch (input.LA(1)) {
					case IDENT: {
						alt3 = 1;
					}
					break;

					}

					switch (alt3) {
					case 1:
					{
						pushFollow(VoxGrammarParser.FOLLOW_lexentry_in_lexicon616);
						lexEntry = lexentry();

						state._fsp--;

						entries.add(lexEntry);
					}
					break;

					default:
						// An empty lexicon, with SYMEND right after the name, reaches this branch
						// with cnt3 at 0. It raises EarlyExitException, which formatANTLRError
						// reports.
						if (cnt3 >= 1) {
							break loop3;
						}
						EarlyExitException eee = new EarlyExitException(3,
								input);
						throw eee;
					}
					cnt3++;
				}

				match(input, VoxGrammarParser.SYMEND,
						VoxGrammarParser.FOLLOW_SYMEND_in_lexicon658);
				// The lexicon is added only after SYMEND has matched, so a failed lexicon block
				// leaves the database without it.
				mGram.addLexicon(new Lexicon((name != null ? name.getText()
						: null), entries));
			}
		} catch (RecognitionException e) {
			formatANTLRError(e);
		}
	}

	// $ANTLR end "lexicon"

	/**
	 * lexentry := consandfeat STRING [ STRING ] penalty
	 */
	// $ANTLR start "lexentry"
	public final LexEntry lexentry() throws RecognitionException {
		LexEntry entry = null;
		Token graph = null;
		Token phon = null;
		Constituent cons = null;
		int pen = 0;

		try {
			{
				// phonstr stays null when the optional second string is absent, and LexEntry
				// receives that null.
				String phonstr = null;
				pushFollow(VoxGrammarParser.FOLLOW_consandfeat_in_lexentry756);
				cons = consandfeat();

				state._fsp--;

				graph = (Token) match(input, VoxGrammarParser.STRING,
						VoxGrammarParser.FOLLOW_STRING_in_lexentry777);
				// The first string is encoded with the database alphabet named graph. The optional
				// second string uses the one named phon.
				String graphstr = mGram.getAlphabet("graph").encode(
						(graph != null ? graph.getText() : null));

				int alt4 = 2;
				// A STRING directly after the first string is taken as the second one. A NUMBER or
				// any other token leaves it out, and penalty then reads whatever follows.
				switch (input.LA(1)) {
				case STRING: {
					alt4 = 1;
				}
				break;
				}

				switch (alt4) {
				case 1:
				{
					phon = (Token) match(input, VoxGrammarParser.STRING,
							VoxGrammarParser.FOLLOW_STRING_in_lexentry800);
					phonstr = mGram.getAlphabet("phon").encode(
							(phon != null ? phon.getText() : null));
				}
				break;

				}

				// penalty accepts zero numbers, so an entry may end right after its strings and
				// then gets penalty 1.
				pushFollow(VoxGrammarParser.FOLLOW_penalty_in_lexentry840);
				pen = penalty();

				state._fsp--;

				entry = new LexEntry(cons, graphstr, phonstr, pen);

			}
		} catch (RecognitionException e) {
			formatANTLRError(e);
		} catch (EncodingException e) {
			// An encoding failure in either string is reported at the line of the first string
			// token.
			bailOut(graph, e);
		}
		return entry;
	}

	// $ANTLR end "lexentry"

	/**
	 * Grammarrules := SYMGRAM gramname { gramrule } SYMEND gramname := IDENT
	 */
	// $ANTLR start "grammarrules"
	public final void grammarrules() throws RecognitionException {
		Token name = null;
		GrammarRule gramrule = null;

		try {
			{
				match(input, VoxGrammarParser.SYMGRAM,
						VoxGrammarParser.FOLLOW_SYMGRAM_in_grammarrules957);
				name = (Token) match(input, VoxGrammarParser.IDENT,
						VoxGrammarParser.FOLLOW_IDENT_in_grammarrules976);
				List<GrammarRule> rules = new ArrayList<GrammarRule>();
				// Unlike lexicon, zero rules are accepted here, so an empty grammar block is added
				// with an empty rule list.
				loop5: while (true) {
					int alt5 = 2;
					switch (input.LA(1)) {
					case IDENT: {
						alt5 = 1;
					}
					break;

					}

					switch (alt5) {
					case 1:
					{
						pushFollow(VoxGrammarParser.FOLLOW_gramrule_in_grammarrules1004);
						gramrule = gramrule();

						state._fsp--;

						rules.add(gramrule);
					}
					break;

					default:
						break loop5;
					}
				}

				match(input, VoxGrammarParser.SYMEND,
						VoxGrammarParser.FOLLOW_SYMEND_in_grammarrules1048);
				// As with lexicons, the grammar is added only once its closing SYMEND has matched.
				mGram.addGrammar(new Grammar((name != null ? name.getText()
						: null), rules));
			}
		} catch (RecognitionException e) {
			formatANTLRError(e);
		}
	}

	// $ANTLR end "grammarrules"

	/**
	 * gramrule := consandfeat SYMARW { consandfeat } SYMSTAR penalty
	 */
	// $ANTLR start "gramrule"
	public final GrammarRule gramrule() throws RecognitionException {
		GrammarRule rule = null;
		Constituent head = null;
		Constituent tail = null;
		int pen = 0;

		try {
			{
				pushFollow(VoxGrammarParser.FOLLOW_consandfeat_in_gramrule1102);
				head = consandfeat();

				state._fsp--;

				match(input, VoxGrammarParser.SYMARW,
						VoxGrammarParser.FOLLOW_SYMARW_in_gramrule1120);

				// The right-hand side may be empty (head, SYMARW, then SYMSTAR), which gives an
				// empty tail list.
				List<Constituent> ruletail = new ArrayList<Constituent>();
				// Each IDENT starts another constituent. The loop stops at any other token, and
				// the SYMSTAR match below then checks that token.
				loop6: while (true) {
					int alt6 = 2;
					switch (input.LA(1)) {
					case IDENT: {
						alt6 = 1;
					}
					break;

					}

					switch (alt6) {
					case 1:
					{
						pushFollow(VoxGrammarParser.FOLLOW_consandfeat_in_gramrule1149);
						tail = consandfeat();

						state._fsp--;

						ruletail.add(tail);
					}
					break;

					default:
						break loop6;
					}
				}

				match(input, VoxGrammarParser.SYMSTAR,
						VoxGrammarParser.FOLLOW_SYMSTAR_in_gramrule1218);
				pushFollow(VoxGrammarParser.FOLLOW_penalty_in_gramrule1236);
				pen = penalty();

				state._fsp--;

				// For head S, tail NP VP and penalty number 2, the rule holds S, the list [NP, VP]
				// and 2. Without a number the penalty is 1.
				rule = new GrammarRule(head, ruletail, pen);

			}
		} catch (RecognitionException e) {
			formatANTLRError(e);
		}
		return rule;
	}

	// $ANTLR end "gramrule"

	/**
	 * TLR automaton and character class definition format:
	 *
	 * <pre>
	 * 		SYMTLR name SYMALPHABET abcname SYMDEFCLASS numofclasses
	 * 			{ SYMCLASS classnumber SYMIS { tlrpair } }
	 * 			transitions
	 * 		SYMEND
	 * </pre>
	 *
	 * The alphabet must already be defined outside of the TLR file definition here, and the classes are defined and
	 * counted first because the remainder of the automaton rule cannot be resolved otherwise.
	 */
	// $ANTLR start "tlrautomaton"
	public final void tlrautomaton() throws RecognitionException {
		Token name = null;
		Alphabet abc = null;
		TLRClasses cl = null;
		TLRStateTable trans = null;

		try {
			{
				match(input, VoxGrammarParser.SYMTLR,
						VoxGrammarParser.FOLLOW_SYMTLR_in_tlrautomaton1308);
				name = (Token) match(input, VoxGrammarParser.IDENT,
						VoxGrammarParser.FOLLOW_IDENT_in_tlrautomaton1326);
				// The alphabet must be resolved before the classes, because the classes encode
				// their pairs with it.
				pushFollow(VoxGrammarParser.FOLLOW_tlrabc_in_tlrautomaton1355);
				abc = tlrabc();

				state._fsp--;

				pushFollow(VoxGrammarParser.FOLLOW_tlrclasses_in_tlrautomaton1381);
				cl = tlrclasses(abc);

				state._fsp--;

				pushFollow(VoxGrammarParser.FOLLOW_transitions_in_tlrautomaton1432);
				// The class count taken from cl fixes how many entries each transition line must
				// hold.
				trans = transitions(cl.getMaxClasses());

				state._fsp--;

				match(input, VoxGrammarParser.SYMEND,
						VoxGrammarParser.FOLLOW_SYMEND_in_tlrautomaton1451);
				// The automaton is registered only after SYMEND, under the IDENT name.
				mGram.addTLR(new TLRAutomat((name != null ? name.getText()
						: null), abc, cl, trans));
			}
		} catch (RecognitionException e) {
			formatANTLRError(e);
		}
	}

	// $ANTLR end "tlrautomaton"

	/**
	 * abc = SYMALPHABET abcname abcname = IDENT
	 */
	// $ANTLR start "tlrabc"
	public final Alphabet tlrabc() throws RecognitionException {
		Alphabet abc = null;
		Token name = null;

		try {
			{
				match(input, VoxGrammarParser.SYMALPHABET,
						VoxGrammarParser.FOLLOW_SYMALPHABET_in_tlrabc1542);
				name = (Token) match(input, VoxGrammarParser.IDENT,
						VoxGrammarParser.FOLLOW_IDENT_in_tlrabc1561);
				// Looked up by name in the current database, so the alphabet must already be in
				// mGram before this automaton is parsed.
				abc = mGram.getAlphabet((name != null ? name.getText() : null));
				// Reported with line -1, because no token line is passed to the exception.
				if (abc == null)
					throw new GrammarFileException(-1, "Alphabet "
							+ (name != null ? name.getText() : null)
							+ " not defined.");
			}
		} catch (RecognitionException e) {
			formatANTLRError(e);
		}
		return abc;
	}

	// $ANTLR end "tlrabc"

	/**
	 * Reads the character class definitions of a TLR automaton.
	 *
	 * <pre>
	 * cl = SYMDEFCLASS numofclasses { SYMCLASS classnr SYMIS { tlrpair } }
	 * </pre>
	 *
	 * @param abc
	 *            alphabet used to encode the pairs
	 */
	// $ANTLR start "tlrclasses"
	public final TLRClasses tlrclasses(Alphabet abc)
			throws RecognitionException {
		TLRClasses cl = null;
		Token defclass = null;
		Token classnr = null;
		SymbolPair pair = null;

		try {
			{
				match(input, VoxGrammarParser.SYMDEFCLASS,
						VoxGrammarParser.FOLLOW_SYMDEFCLASS_in_tlrclasses1613);
				defclass = (Token) match(input, VoxGrammarParser.NUMBER,
						VoxGrammarParser.FOLLOW_NUMBER_in_tlrclasses1634);

				// The declared class count is passed to TLRClasses. Integer.parseInt receives only
				// the text of a NUMBER token.
				cl = new TLRClasses(
						Integer.parseInt((defclass != null ? defclass.getText()
								: null)));
				// Reads zero or more class blocks, each being SYMCLASS number SYMIS followed by
				// zero or more pairs. Nothing prevents the same class number from appearing in
				// several blocks.
				loop8: while (true) {
					int alt8 = 2;
					switch (input.LA(1)) {
					case SYMCLASS: {
						alt8 = 1;
					}
					break;

					}

					switch (alt8) {
					case 1:
					{
						match(input, VoxGrammarParser.SYMCLASS,
								VoxGrammarParser.FOLLOW_SYMCLASS_in_tlrclasses1685);
						classnr = (Token) match(input, VoxGrammarParser.NUMBER,
								VoxGrammarParser.FOLLOW_NUMBER_in_tlrclasses1707);
						match(input, VoxGrammarParser.SYMIS,
								VoxGrammarParser.FOLLOW_SYMIS_in_tlrclasses1727);
						loop7: while (true) {
							int alt7 = 2;
							switch (input.LA(1)) {
							case CHAR: {
								alt7 = 1;
							}
							break;

							}

							switch (alt7) {
							case 1:
							{
								pushFollow(VoxGrammarParser.FOLLOW_tlrpair_in_tlrclasses1747);
								pair = tlrpair();

								state._fsp--;

								// Every pair of a block is encoded with abc and added under that
								// block's class number. For class 2 with pairs a and b/c, both
								// encoded tuples are added with class 2.
								cl.addTuple(
										abc.encodeCharTuple(pair),
										Integer.parseInt((classnr != null ? classnr
												.getText() : null)));
							}
							break;

							default:
								break loop7;
							}
						}

					}
					break;

					default:
						break loop8;
					}
				}

			}
		} catch (RecognitionException e) {
			formatANTLRError(e);
		} catch (EncodingException e) {
			// Encoding errors carry the line of the SYMDEFCLASS number, not the line of the pair
			// that failed.
			bailOut(defclass, e);
		}
		return cl;
	}

	// $ANTLR end "tlrclasses"

	/**
	 * pair = CHAR [ /CHAR ]
	 */
	// $ANTLR start "tlrpair"
	public final SymbolPair tlrpair() throws RecognitionException {
		SymbolPair pair = null;
		Token lex = null;
		Token surf = null;

		try {
			{
				lex = (Token) match(input, VoxGrammarParser.CHAR,
						VoxGrammarParser.FOLLOW_CHAR_in_tlrpair1879);
				// A lone CHAR builds a pair from one symbol. A following '/' and a second CHAR set
				// the second symbol.
				pair = new SymbolPair((lex != null ? lex.getText() : null));
				int alt9 = 2;
				switch (input.LA(1)) {
				// Only '/' (T__36) starts the second half of the pair; no lookahead beyond that
				// token is used.
				case T__36: {
					alt9 = 1;
				}
				break;
				}

				switch (alt9) {
				case 1:
				{
					match(input, VoxGrammarParser.T__36,
							VoxGrammarParser.FOLLOW_36_in_tlrpair1904);
					surf = (Token) match(input, VoxGrammarParser.CHAR,
							VoxGrammarParser.FOLLOW_CHAR_in_tlrpair1908);
					pair.setSecond((surf != null ? surf.getText() : null));
				}
				break;

				}

			}
		} catch (RecognitionException e) {
			formatANTLRError(e);
		}
		return pair;
	}

	// $ANTLR end "tlrpair"

	/**
	 * trans = { SYMTRANS snumber SYMTO { snumber }+ }+ Exits successfully if the following condition holds:
	 * <ul>
	 * <li>The number of classes matches the number of transitions FOR EACH line</li>
	 * <li>At least one transition line is given</li>
	 * </ul>
	 *
	 * @param classes
	 *            number of classes, i.e. of transitions per line
	 */
	// $ANTLR start "transitions"
	public final TLRStateTable transitions(int classes)
			throws RecognitionException {
		TLRStateTable tab = null;
		Token line = null;
		Token stat = null;

		try {
			{
				// One table per automaton, sized by the class count.
				tab = new TLRStateTable(classes);
				// cnt11 counts transition lines so that at least one line is required.
				int cnt11 = 0;
				loop11: while (true) {
					int alt11 = 2;
					switch (input.LA(1)) {
					case SYMTRANS: {
						alt11 = 1;
					}
					break;

					}

					switch (alt11) {
					case 1:
					{
						match(input, VoxGrammarParser.SYMTRANS,
								VoxGrammarParser.FOLLOW_SYMTRANS_in_transitions2036);
						line = (Token) match(input, VoxGrammarParser.NUMBER,
								VoxGrammarParser.FOLLOW_NUMBER_in_transitions2059);
						// i is the 1-based column for the next target state, so after a line is
						// read, i equals the number of entries plus one.
						int i = 1;
						int nline = Integer.parseInt((line != null ? line
								.getText() : null));
						// Stores the file line where state nline is defined in the table.
						tab.setSourceLine(nline, line.getLine());
						match(input, VoxGrammarParser.SYMTO,
								VoxGrammarParser.FOLLOW_SYMTO_in_transitions2110);
						int cnt10 = 0;
						loop10: while (true) {
							int alt10 = 2;
							switch (input.LA(1)) {
							case NUMBER: {
								alt10 = 1;
							}
							break;

							}

							switch (alt10) {
							case 1:
							{
								stat = (Token) match(input, VoxGrammarParser.NUMBER,
										VoxGrammarParser.FOLLOW_NUMBER_in_transitions2134);
								// Column i of row nline gets the parsed target state. Row numbers
								// are taken from the file as they are, and nothing here checks
								// their order.
								tab.setField(nline, i++,
										Integer.parseInt((stat != null ? stat
												.getText() : null)));
							}
							break;

							default:
								// A SYMTO with no number after it raises EarlyExitException.
								if (cnt10 >= 1) {
									break loop10;
								}
								EarlyExitException eee = new EarlyExitException(
										10, input);
								throw eee;
							}
							cnt10++;
						}

						// fewer transitions in this line than there are classes
						if (i <= classes) {
							// With 3 classes, the entries 4 7 2 leave i at 4 and pass, while the
							// entries 4 7 leave i at 3 and raise this error.
							throw new GrammarFileException(line.getLine(),
									"Number of rows in transition table must match number of classes.");
						}

					}
					break;

					default:
						// Input with no SYMTRANS line at all raises EarlyExitException here.
						if (cnt11 >= 1) {
							break loop11;
						}
						EarlyExitException eee = new EarlyExitException(11,
								input);
						throw eee;
					}
					cnt11++;
				}

			}
		} catch (RecognitionException e) {
			formatANTLRError(e);
		} catch (ArrayIndexOutOfBoundsException e) {
			// An ArrayIndexOutOfBoundsException raised while filling the table is treated as a
			// line with more entries than classes. It is reported at the line of the most recent
			// SYMTRANS number.
			throw new GrammarFileException(line.getLine(),
					"Line in transition table has more rows than there are classes.");
		}
		return tab;
	}

	// $ANTLR end "transitions"

	/**
	 * alphabet = SYMALPHABET { tlrpair } SYMSTAR
	 */
	// $ANTLR start "pairalphabet"
	public final void pairalphabet() throws RecognitionException {
		SymbolPair pair = null;

		try {
			{
				match(input, VoxGrammarParser.SYMALPHABET,
						VoxGrammarParser.FOLLOW_SYMALPHABET_in_pairalphabet2303);
				// Creates a new list each time, replacing any earlier pair alphabet. If no pair
				// follows, the list stays empty, and makeAlphabetFromPairs then builds an empty
				// alphabet.
				mPairAlphabet = new ArrayList<SymbolPair>();
				loop12: while (true) {
					int alt12 = 2;
					switch (input.LA(1)) {
					case CHAR: {
						alt12 = 1;
					}
					break;

					}

					switch (alt12) {
					case 1:
					{
						pushFollow(VoxGrammarParser.FOLLOW_tlrpair_in_pairalphabet2325);
						pair = tlrpair();

						state._fsp--;

						// Pairs are kept in file order, and that order decides the private-use
						// characters they receive later.
						mPairAlphabet.add(pair);
					}
					break;

					default:
						break loop12;
					}
				}

				// SYMSTAR closes the pair list; any other token after the pairs is a mismatch.
				match(input, VoxGrammarParser.SYMSTAR,
						VoxGrammarParser.FOLLOW_SYMSTAR_in_pairalphabet2379);
			}
		} catch (RecognitionException e) {
			formatANTLRError(e);
		}
	}

	// $ANTLR end "pairalphabet"

	/**
	 * dontcare = SYMDONTCARE CHAR CHAR SYMSTAR
	 */
	// $ANTLR start "dontcaresymbols"
	public final void dontcaresymbols() throws RecognitionException {
		Token startsym = null;
		Token endsym = null;

		try {
			{
				match(input, VoxGrammarParser.SYMDONTCARE,
						VoxGrammarParser.FOLLOW_SYMDONTCARE_in_dontcaresymbols2409);
				startsym = (Token) match(input, VoxGrammarParser.CHAR,
						VoxGrammarParser.FOLLOW_CHAR_in_dontcaresymbols2418);
				endsym = (Token) match(input, VoxGrammarParser.CHAR,
						VoxGrammarParser.FOLLOW_CHAR_in_dontcaresymbols2426);
				// Stored before the closing SYMSTAR is matched, so if the star is missing, the
				// database already holds the pair when the error is thrown.
				mGram.setDontCareSymbols(new SymbolPair(
						(startsym != null ? startsym.getText() : null),
						(endsym != null ? endsym.getText() : null)));
				match(input, VoxGrammarParser.SYMSTAR,
						VoxGrammarParser.FOLLOW_SYMSTAR_in_dontcaresymbols2435);
			}
		} catch (RecognitionException e) {
			formatANTLRError(e);
		}
	}

	// $ANTLR end "dontcaresymbols"

	/**
	 * Format for old-style automaton definition comprising TLR automaton and rules (character class) definition.
	 *
	 * <pre>
	 * 		SYMAUTOMAT name SYMDEFCLASS defaultclass { SYMCLASS classnr SYMIS { pair } } transitions SYMSTAR
	 * </pre>
	 *
	 * Note that the target alphabet is defined separately by a pair alphabet, which must be read before the
	 * automaton; it is turned into an alphabet when the automaton is read.
	 */
	// $ANTLR start "oldtlrautomaton"
	public final void oldtlrautomaton() throws RecognitionException {
		Token name = null;
		TLRClasses cl = null;
		TLRStateTable trans = null;

		try {
			{
				match(input, VoxGrammarParser.SYMAUTOMAT,
						VoxGrammarParser.FOLLOW_SYMAUTOMAT_in_oldtlrautomaton2464);
				// Built right after SYMAUTOMAT and before the name is read, so a missing pair
				// alphabet is reported even when the rest of the block is malformed. Each old
				// automaton gets its own new alphabet from the current pairs.
				Alphabet abc = makeAlphabetFromPairs();
				// The name here is a STRING, unlike the IDENT name of tlrautomaton.
				name = (Token) match(input, VoxGrammarParser.STRING,
						VoxGrammarParser.FOLLOW_STRING_in_oldtlrautomaton2490);
				pushFollow(VoxGrammarParser.FOLLOW_oldtlrclasses_in_oldtlrautomaton2519);
				cl = oldtlrclasses(abc);

				state._fsp--;

				pushFollow(VoxGrammarParser.FOLLOW_transitions_in_oldtlrautomaton2569);
				trans = transitions(cl.getMaxClasses());

				state._fsp--;

				// This block ends with SYMSTAR rather than SYMEND.
				match(input, VoxGrammarParser.SYMSTAR,
						VoxGrammarParser.FOLLOW_SYMSTAR_in_oldtlrautomaton2588);
				mGram.addTLR(new TLRAutomat((name != null ? name.getText()
						: null), abc, cl, trans));
			}
		} catch (RecognitionException e) {
			formatANTLRError(e);
		}
	}

	// $ANTLR end "oldtlrautomaton"

	/**
	 * cl = SYMDEFCLASS defclass { SYMCLASS classnr SYMIS { tlrpair } } All pairs of the pair alphabet that are not
	 * listed in any class get the default class defclass.
	 *
	 * @param abc
	 *            alphabet used to encode the pairs
	 */
	// $ANTLR start "oldtlrclasses"
	public final TLRClasses oldtlrclasses(Alphabet abc)
			throws RecognitionException {
		TLRClasses cl = null;
		Token defclass = null;
		Token classnr = null;
		SymbolPair pair = null;

		try {
			{
				match(input, VoxGrammarParser.SYMDEFCLASS,
						VoxGrammarParser.FOLLOW_SYMDEFCLASS_in_oldtlrclasses2662);
				// Works on a copy of the pair alphabet, so removing listed pairs below leaves
				// mPairAlphabet intact for later automata.
				List<SymbolPair> pairlist = new ArrayList<SymbolPair>(
						mPairAlphabet);
				defclass = (Token) match(input, VoxGrammarParser.NUMBER,
						VoxGrammarParser.FOLLOW_NUMBER_in_oldtlrclasses2685);
				int defaultcl = Integer.parseInt((defclass != null ? defclass
						.getText() : null));
				// Created with 0, because the number after SYMDEFCLASS is the default class here,
				// not a class count.
				cl = new TLRClasses(0);
				loop14: while (true) {
					int alt14 = 2;
					switch (input.LA(1)) {
					case SYMCLASS: {
						alt14 = 1;
					}
					break;

					}

					switch (alt14) {
					case 1:
					{
						match(input, VoxGrammarParser.SYMCLASS,
								VoxGrammarParser.FOLLOW_SYMCLASS_in_oldtlrclasses2706);
						classnr = (Token) match(input, VoxGrammarParser.NUMBER,
								VoxGrammarParser.FOLLOW_NUMBER_in_oldtlrclasses2728);
						int nclass = Integer
								.parseInt((classnr != null ? classnr.getText()
										: null));
						match(input, VoxGrammarParser.SYMIS,
								VoxGrammarParser.FOLLOW_SYMIS_in_oldtlrclasses2749);
						loop13: while (true) {
							int alt13 = 2;
							switch (input.LA(1)) {
							case CHAR: {
								alt13 = 1;
							}
							break;

							}

							switch (alt13) {
							case 1:
							{
								pushFollow(VoxGrammarParser.FOLLOW_tlrpair_in_oldtlrclasses2769);
								pair = tlrpair();

								state._fsp--;

								// Pairs not in the pair alphabet are still encoded and added; only
								// the removal from the copy depends on an equal pair being
								// present.
								cl.addTuple(abc.encodeCharTuple(pair), nclass);
								// remove pairs:
								pairlist.remove(pair);
							}
							break;

							default:
								break loop13;
							}
						}

					}
					break;

					default:
						break loop14;
					}
				}

				// rest of pairlist is of default class:
				for (SymbolPair p : pairlist) {
					// For pairs a, b and c with default class 1 and a block putting b in class 2,
					// b was removed above, so a and c are added here with class 1.
					cl.addTuple(abc.encodeCharTuple(p), defaultcl);
				}
			}
		} catch (RecognitionException e) {
			formatANTLRError(e);
		} catch (EncodingException e) {
			// As in tlrclasses, encoding errors carry the line of the SYMDEFCLASS number.
			bailOut(defclass, e);
		}
		return cl;
	}

	// $ANTLR end "oldtlrclasses"

	// $ANTLR start "consandfeat"
	public final Constituent consandfeat() throws RecognitionException {
		Constituent cons = null;
		Token name = null;
		FeatureTerm termtuple1 = null;

		try {
			{
				// ft stays null when no '(' follows the name, so a bare name gives a constituent
				// without features.
				FeatureTerm ft = null;
				name = (Token) match(input, VoxGrammarParser.IDENT,
						VoxGrammarParser.FOLLOW_IDENT_in_consandfeat2931);
				int alt15 = 2;
				switch (input.LA(1)) {
				case T__37: {
					alt15 = 1;
				}
				break;
				}

				switch (alt15) {
				case 1:
				{
					pushFollow(VoxGrammarParser.FOLLOW_termtuple_in_consandfeat2934);
					termtuple1 = termtuple();

					state._fsp--;

					ft = termtuple1;
				}
				break;

				}

				// The constituent records the line of its name token together with the name and
				// the feature term.
				cons = new Constituent((name != null ? name.getText() : null),
						ft, name.getLine());
			}
		} catch (RecognitionException e) {
			formatANTLRError(e);
		}
		return cons;
	}

	// $ANTLR end "consandfeat"

	// $ANTLR start "termtuple"
	public final FeatureTerm termtuple() throws RecognitionException {
		FeatureTerm feat = null;
		Feature first = null;
		Feature add = null;

		try {
			{
				feat = null;
				match(input, VoxGrammarParser.T__37,
						VoxGrammarParser.FOLLOW_37_in_termtuple3027);
				List<Feature> subterms = new ArrayList<Feature>();
				// A '(' followed directly by ')' skips this branch and returns null, the same
				// result as having no parentheses at all.
				int alt17 = 2;
				switch (input.LA(1)) {
				// The first term may start with IDENT, VARIDENT or a nested '('. Commas (T__38)
				// then separate any further terms.
				case IDENT:
				case T__37:
				case VARIDENT: {
					alt17 = 1;
				}
				break;
				}

				switch (alt17) {
				case 1:
				{
					pushFollow(VoxGrammarParser.FOLLOW_term_in_termtuple3060);
					first = term();

					state._fsp--;

					subterms.add(first);
					loop16: while (true) {
						int alt16 = 2;
						switch (input.LA(1)) {
						case T__38: {
							alt16 = 1;
						}
						break;

						}

						switch (alt16) {
						case 1:
						{
							match(input, VoxGrammarParser.T__38,
									VoxGrammarParser.FOLLOW_38_in_termtuple3083);
							pushFollow(VoxGrammarParser.FOLLOW_term_in_termtuple3087);
							add = term();

							state._fsp--;

							subterms.add(add);
						}
						break;

						default:
							break loop16;
						}
					}

					// For (sg, X, (a, b)) with X as a VARIDENT, the term has three subterms: an
					// atom, a variable and a nested two-element term.
					feat = new FeatureTerm(subterms);
				}
				break;

				}

				// The closing ')' is required whether or not any terms were read.
				match(input, VoxGrammarParser.T__39,
						VoxGrammarParser.FOLLOW_39_in_termtuple3214);
			}
		} catch (RecognitionException e) {
			formatANTLRError(e);
		}
		return feat;
	}

	// $ANTLR end "termtuple"

	// $ANTLR start "term"
	public final Feature term() throws RecognitionException {
		Feature feat = null;
		Token ident = null;
		Token varIdent = null;
		FeatureTerm termtuple2 = null;

		try {
			int alt18 = 3;
			switch (input.LA(1)) {
			case IDENT: {
				alt18 = 1;
			}
			break;
			case VARIDENT: {
				alt18 = 2;
			}
			break;
			case T__37: {
				alt18 = 3;
			}
			break;
			default:
				// Any token other than IDENT, VARIDENT or '(' raises NoViableAltException, which
				// formatANTLRError reports.
				NoViableAltException nvae = new NoViableAltException("", 18, 0,
						input);

				throw nvae;
			}

			switch (alt18) {
			case 1:
			{
				ident = (Token) match(input, VoxGrammarParser.IDENT,
						VoxGrammarParser.FOLLOW_IDENT_in_term3239);
				// Atoms and variables come from the static get methods of FeatureAtom and
				// FeatureVar, not from constructors.
				feat = FeatureAtom.get((ident != null ? ident.getText() : null));
			}
			break;
			case 2:
			{
				varIdent = (Token) match(input, VoxGrammarParser.VARIDENT,
						VoxGrammarParser.FOLLOW_VARIDENT_in_term3268);
				feat = FeatureVar.get((varIdent != null ? varIdent.getText()
						: null));
			}
			break;
			case 3:
			{
				pushFollow(VoxGrammarParser.FOLLOW_termtuple_in_term3294);
				// The recursion through termtuple allows feature terms nested to any depth.
				termtuple2 = termtuple();

				state._fsp--;

				feat = termtuple2;
			}
			break;

			}
		} catch (RecognitionException e) {
			formatANTLRError(e);
		}
		return feat;
	}

	// $ANTLR end "term"

	/**
	 * Reads any number of NUMBER tokens; the last one is the penalty, 1 if there is none.
	 */
	// $ANTLR start "penalty"
	public final int penalty() throws RecognitionException {
		int pen = 0;
		Token NUMBER3 = null;

		try {
			{
				// Starting value, used when no NUMBER follows.
				pen = 1;
				loop19: while (true) {
					int alt19 = 2;
					switch (input.LA(1)) {
					case NUMBER: {
						alt19 = 1;
					}
					break;

					}

					switch (alt19) {
					case 1:
					{
						NUMBER3 = (Token) match(input, VoxGrammarParser.NUMBER,
								VoxGrammarParser.FOLLOW_NUMBER_in_penalty3373);
						// Each number overwrites the one before it, so the sequence 3 5 yields 5.
						pen = Integer
								.valueOf((NUMBER3 != null ? NUMBER3.getText()
										: null));
					}
					break;

					default:
						break loop19;
					}
				}

			}
		} catch (RecognitionException e) {
			formatANTLRError(e);
		}
		return pen;
	}

	// $ANTLR end "penalty"

	public static final BitSet FOLLOW_parts_in_file222 = new BitSet(
			new long[] { 0x0000000000000000L });
	/**
	 * Follow sets passed to match and pushFollow. The runtime uses them when it recovers from or
	 * describes an error; the lookahead switches, not these sets, choose the alternatives.
	 */
	public static final BitSet FOLLOW_EOF_in_file224 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_parts_in_fileGram277 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_fileGram279 = new BitSet(
			new long[] { 0x0000000000000002L });
	/**
	 * All five part rules of fileOld use follow sets with the same value.
	 */
	public static final BitSet FOLLOW_lexicon_in_fileOld335 = new BitSet(
			new long[] { 0x00000000000240B0L });
	public static final BitSet FOLLOW_grammarrules_in_fileOld357 = new BitSet(
			new long[] { 0x00000000000240B0L });
	public static final BitSet FOLLOW_oldtlrautomaton_in_fileOld378 = new BitSet(
			new long[] { 0x00000000000240B0L });
	public static final BitSet FOLLOW_pairalphabet_in_fileOld399 = new BitSet(
			new long[] { 0x00000000000240B0L });
	public static final BitSet FOLLOW_dontcaresymbols_in_fileOld420 = new BitSet(
			new long[] { 0x00000000000240B0L });
	public static final BitSet FOLLOW_EOF_in_fileOld441 = new BitSet(
			new long[] { 0x0000000000000002L });
	/**
	 * The three part rules of parts share one follow set value, which differs from the one used by
	 * fileOld.
	 */
	public static final BitSet FOLLOW_lexicon_in_parts475 = new BitSet(
			new long[] { 0x0000000000000072L });
	public static final BitSet FOLLOW_grammarrules_in_parts497 = new BitSet(
			new long[] { 0x0000000000000072L });
	public static final BitSet FOLLOW_tlrautomaton_in_parts518 = new BitSet(
			new long[] { 0x0000000000000072L });
	public static final BitSet FOLLOW_SYMLEX_in_lexicon569 = new BitSet(
			new long[] { 0x0000000000040000L });
	public static final BitSet FOLLOW_IDENT_in_lexicon588 = new BitSet(
			new long[] { 0x0000000000040000L });
	public static final BitSet FOLLOW_lexentry_in_lexicon616 = new BitSet(
			new long[] { 0x0000000000042000L });
	public static final BitSet FOLLOW_SYMEND_in_lexicon658 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_consandfeat_in_lexentry756 = new BitSet(
			new long[] { 0x0000000000080000L });
	public static final BitSet FOLLOW_STRING_in_lexentry777 = new BitSet(
			new long[] { 0x0000000000180000L });
	public static final BitSet FOLLOW_STRING_in_lexentry800 = new BitSet(
			new long[] { 0x0000000000100000L });
	public static final BitSet FOLLOW_penalty_in_lexentry840 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_SYMGRAM_in_grammarrules957 = new BitSet(
			new long[] { 0x0000000000040000L });
	public static final BitSet FOLLOW_IDENT_in_grammarrules976 = new BitSet(
			new long[] { 0x0000000000042000L });
	public static final BitSet FOLLOW_gramrule_in_grammarrules1004 = new BitSet(
			new long[] { 0x0000000000042000L });
	public static final BitSet FOLLOW_SYMEND_in_grammarrules1048 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_consandfeat_in_gramrule1102 = new BitSet(
			new long[] { 0x0000000000008000L });
	public static final BitSet FOLLOW_SYMARW_in_gramrule1120 = new BitSet(
			new long[] { 0x0000000000052000L });
	public static final BitSet FOLLOW_consandfeat_in_gramrule1149 = new BitSet(
			new long[] { 0x0000000000052000L });
	public static final BitSet FOLLOW_SYMSTAR_in_gramrule1218 = new BitSet(
			new long[] { 0x0000000000100000L });
	public static final BitSet FOLLOW_penalty_in_gramrule1236 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_SYMTLR_in_tlrautomaton1308 = new BitSet(
			new long[] { 0x0000000000040000L });
	public static final BitSet FOLLOW_IDENT_in_tlrautomaton1326 = new BitSet(
			new long[] { 0x0000000000004000L });
	public static final BitSet FOLLOW_tlrabc_in_tlrautomaton1355 = new BitSet(
			new long[] { 0x0000000000000100L });
	public static final BitSet FOLLOW_tlrclasses_in_tlrautomaton1381 = new BitSet(
			new long[] { 0x0000000000000800L });
	public static final BitSet FOLLOW_transitions_in_tlrautomaton1432 = new BitSet(
			new long[] { 0x0000000000002000L });
	public static final BitSet FOLLOW_SYMEND_in_tlrautomaton1451 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_SYMALPHABET_in_tlrabc1542 = new BitSet(
			new long[] { 0x0000000000040000L });
	public static final BitSet FOLLOW_IDENT_in_tlrabc1561 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_SYMDEFCLASS_in_tlrclasses1613 = new BitSet(
			new long[] { 0x0000000000100000L });
	public static final BitSet FOLLOW_NUMBER_in_tlrclasses1634 = new BitSet(
			new long[] { 0x0000000000000202L });
	public static final BitSet FOLLOW_SYMCLASS_in_tlrclasses1685 = new BitSet(
			new long[] { 0x0000000000100000L });
	public static final BitSet FOLLOW_NUMBER_in_tlrclasses1707 = new BitSet(
			new long[] { 0x0000000000000400L });
	public static final BitSet FOLLOW_SYMIS_in_tlrclasses1727 = new BitSet(
			new long[] { 0x0000000000200202L });
	public static final BitSet FOLLOW_tlrpair_in_tlrclasses1747 = new BitSet(
			new long[] { 0x0000000000200202L });
	public static final BitSet FOLLOW_CHAR_in_tlrpair1879 = new BitSet(
			new long[] { 0x0000001000000002L });
	public static final BitSet FOLLOW_36_in_tlrpair1904 = new BitSet(
			new long[] { 0x0000000000200000L });
	public static final BitSet FOLLOW_CHAR_in_tlrpair1908 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_SYMTRANS_in_transitions2036 = new BitSet(
			new long[] { 0x0000000000100000L });
	public static final BitSet FOLLOW_NUMBER_in_transitions2059 = new BitSet(
			new long[] { 0x0000000000001000L });
	public static final BitSet FOLLOW_SYMTO_in_transitions2110 = new BitSet(
			new long[] { 0x0000000000100000L });
	public static final BitSet FOLLOW_NUMBER_in_transitions2134 = new BitSet(
			new long[] { 0x0000000000100802L });
	public static final BitSet FOLLOW_SYMALPHABET_in_pairalphabet2303 = new BitSet(
			new long[] { 0x0000000000210200L });
	public static final BitSet FOLLOW_tlrpair_in_pairalphabet2325 = new BitSet(
			new long[] { 0x0000000000210200L });
	public static final BitSet FOLLOW_SYMSTAR_in_pairalphabet2379 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_SYMDONTCARE_in_dontcaresymbols2409 = new BitSet(
			new long[] { 0x0000000000200000L });
	public static final BitSet FOLLOW_CHAR_in_dontcaresymbols2418 = new BitSet(
			new long[] { 0x0000000000200000L });
	public static final BitSet FOLLOW_CHAR_in_dontcaresymbols2426 = new BitSet(
			new long[] { 0x0000000000010000L });
	public static final BitSet FOLLOW_SYMSTAR_in_dontcaresymbols2435 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_SYMAUTOMAT_in_oldtlrautomaton2464 = new BitSet(
			new long[] { 0x0000000000080000L });
	public static final BitSet FOLLOW_STRING_in_oldtlrautomaton2490 = new BitSet(
			new long[] { 0x0000000000000100L });
	public static final BitSet FOLLOW_oldtlrclasses_in_oldtlrautomaton2519 = new BitSet(
			new long[] { 0x0000000000000800L });
	public static final BitSet FOLLOW_transitions_in_oldtlrautomaton2569 = new BitSet(
			new long[] { 0x0000000000010000L });
	public static final BitSet FOLLOW_SYMSTAR_in_oldtlrautomaton2588 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_SYMDEFCLASS_in_oldtlrclasses2662 = new BitSet(
			new long[] { 0x0000000000100000L });
	public static final BitSet FOLLOW_NUMBER_in_oldtlrclasses2685 = new BitSet(
			new long[] { 0x0000000000000202L });
	public static final BitSet FOLLOW_SYMCLASS_in_oldtlrclasses2706 = new BitSet(
			new long[] { 0x0000000000100000L });
	public static final BitSet FOLLOW_NUMBER_in_oldtlrclasses2728 = new BitSet(
			new long[] { 0x0000000000000400L });
	public static final BitSet FOLLOW_SYMIS_in_oldtlrclasses2749 = new BitSet(
			new long[] { 0x0000000000200200L });
	public static final BitSet FOLLOW_tlrpair_in_oldtlrclasses2769 = new BitSet(
			new long[] { 0x0000000000200202L });
	public static final BitSet FOLLOW_IDENT_in_consandfeat2931 = new BitSet(
			new long[] { 0x0000002000000002L });
	public static final BitSet FOLLOW_termtuple_in_consandfeat2934 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_37_in_termtuple3027 = new BitSet(
			new long[] { 0x000000A000440000L });
	public static final BitSet FOLLOW_term_in_termtuple3060 = new BitSet(
			new long[] { 0x000000C000000000L });
	public static final BitSet FOLLOW_38_in_termtuple3083 = new BitSet(
			new long[] { 0x0000002000440000L });
	public static final BitSet FOLLOW_term_in_termtuple3087 = new BitSet(
			new long[] { 0x000000C000000000L });
	public static final BitSet FOLLOW_39_in_termtuple3214 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_IDENT_in_term3239 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_VARIDENT_in_term3268 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_termtuple_in_term3294 = new BitSet(
			new long[] { 0x0000000000000002L });
	/**
	 * Each follow set is named after the rule and token it belongs to, so a changed rule needs its
	 * FOLLOW constants kept in step with the match and pushFollow calls that use them.
	 */
	public static final BitSet FOLLOW_NUMBER_in_penalty3373 = new BitSet(
			new long[] { 0x0000000000100002L });

}
