/*
 * Tests the sentence analysis on test.gram. setUp parses the file through the ANTLR lexer and
 * parser into a LangDB, builds its SentenceAnalyser and requires check to pass before any test
 * analyses. The brackets helper turns every returned tree into its bracket form, keeping the
 * analyser's order of lowest penalty first. Cases cover ambiguity, left recursion, words built by
 * the word grammar, full-form lookup, agreement, start constituents, phonetics and checking.
 */
package evdatec.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.antlr.runtime.ANTLRFileStream;
import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CharStream;
import org.antlr.runtime.CommonTokenStream;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import evdatec.input.grammarfile.VoxGrammarLexer;
import evdatec.input.grammarfile.VoxGrammarParser;
import evdatec.lang.AnalysisException;
import evdatec.lang.LangDB;
import evdatec.output.SynTreeFormat;

/**
 * The analysis of sentences, through LangDB.createSentenceAnalyser() and SynTreeFormat as Parse joins them.
 */
public class AnalysisTest {
	LangDB mDB;
	SentenceAnalyser mAnalyser;

	/**
	 * Any CharStream is read, so tests load the resource file or small grammars given inline.
	 */
	static LangDB load(CharStream input) throws Exception {
		return new VoxGrammarParser(new CommonTokenStream(new VoxGrammarLexer(input))).file();
	}

	@BeforeEach
	void setUp() throws Exception {
		mDB = load(new ANTLRFileStream("src/test/resources/test.gram", "UTF-8"));
		mAnalyser = mDB.createSentenceAnalyser();
		StringBuffer msg = new StringBuffer();
		// check also marks the left-recursive rules that the chart repeats its rounds for, so it
		// must run before analyse.
		assertTrue(mAnalyser.check(msg), msg.toString());
	}

	List<String> brackets(String start, String input) throws Exception {
		List<String> l = new ArrayList<String>();
		for (SynTree t : mAnalyser.analyse(start, input))
			l.add(new SynTreeFormat(t).braceString(null, true));
		return l;
	}

	@Test
	void ambiguousAttachmentGivesBothTreesLowerPenaltyFirst() throws Exception {
		String np = "(NP;<AKK> <<SG> <M>>(ART;<AKK> <<SG> <M>>{den}[de:n])(N;<AKK> <<SG> <M>>{hund}[hUnd]))";
		String pp = "(PP;(P;{mit}[mIt])(NP;<DAT> <<SG> <M>>(ART;<DAT> <<SG> <M>>{dem}[de:m])(N;<DAT> <<SG> <M>>{stock}[StOk])))";
		String subj = "(S;(NP;<NOM> <<SG> <M>>(ART;<NOM> <<SG> <M>>{der}[de:6])(N;<NOM> <<SG> <M>>{mann}[man]))";
		// The PP attaches either to the VP or, through NPX, to the object NP.
		List<SynTree> trees = mAnalyser.analyse(null, "der mann sieht den hund mit dem stock");
		assertEquals(2, trees.size());
		// The VP attachment comes first because its penalty is lower.
		assertEquals(subj + "(VP;<SG>(VP;<SG>(V;<SG>{sieht}[zi:t])" + np + ")" + pp + "))",
				new SynTreeFormat(trees.get(0)).braceString(null, true));
		assertEquals(subj + "(VP;<SG>(V;<SG>{sieht}[zi:t])(NP;<AKK> <<SG> <M>>(NPX;<AKK> <<SG> <M>>" + np + ")" + pp + ")))",
				new SynTreeFormat(trees.get(1)).braceString(null, true));
		// 7 rules and 8 entries of penalty 1; the NP attachment takes a rule of penalty 2 and NPX
		assertEquals(15, trees.get(0).getPenalty());
		assertEquals(17, trees.get(1).getPenalty());
	}

	@Test
	void leftRecursionGivesEveryAttachment() throws Exception {
		// With the first PP on the VP, the second goes on the VP or the stock NP, giving two
		// trees. With the first on the hund NP, the second goes on the VP, the hund NP or the
		// stock NP, giving three more.
		assertEquals(5, brackets(null, "der mann sieht den hund mit dem stock mit dem stock").size());
	}

	@Test
	void wordOfTheWordGrammarPrintsItsMorphemeTree() throws Exception {
		// The N of hunde is built by the word grammar from a stem and a suffix.
		List<SynTree> trees = mAnalyser.analyse(null, "der mann sieht die hunde");
		assertEquals(1, trees.size());
		String ascii = new SynTreeFormat(trees.get(0)).asciiTree();
		assertTrue(ascii.contains("+- N <AKK> <<PL> <M>>\n"), ascii);
		assertTrue(ascii.contains("+- NSTEM    \"hund\"  \"hUnd\""), ascii);
		assertTrue(ascii.contains("+- NSUF <AKK> <<PL> <M>>   \"+e\"  \"@\""), ascii);
		// In the bracket form the word tree is one leaf whose strings are its morphemes' strings
		// joined: hund and +e give hund+e, and hUnd and @ give hUnd@.
		assertTrue(new SynTreeFormat(trees.get(0)).braceString(null, true)
				.contains("(N;<AKK> <<PL> <M>>{hund+e}[hUnd@])"));
	}

	@Test
	void fullFormEntryIsFoundThroughTheInvertedMograph() throws Exception {
		List<String> trees = brackets("NP", "die katzen");
		assertEquals(List.of("(NP;<AKK> <<PL> <F>>(ART;<AKK> <<PL> <F>>{die}[di:])(N;<AKK> <<PL> <F>>{katz+en}[kats@n]))"), trees);
		// the boundary at the end of an entry is not written either
		LangDB db = load(new ANTLRStringStream("LEX lexikon ART \"der\" N \"hund#\" END GRAM grammatik NP ==> ART N * END"));
		// The word hund matches the entry hund# and gives one tree.
		assertEquals(1, db.createSentenceAnalyser().analyse(null, "der hund").size());
	}

	@Test
	void brokenAgreementOrUnknownWordIsNotAnalysable() throws Exception {
		// die does not agree with hund.
		assertTrue(brackets(null, "der mann sieht die hund").isEmpty());
		// den is accusative, so it cannot start the subject NP.
		assertTrue(brackets(null, "den mann sieht den hund").isEmpty());
		// An unknown word gives no tree, not an exception.
		assertTrue(brackets(null, "der mann sieht den vogel").isEmpty());
	}

	@Test
	void atomsAndVariablesAgreeWhateverTheirCase() throws Exception {
		LangDB db = load(new ANTLRStringStream("LEX lexikon ART(NOM, SG) \"der\" N(nom, sg) \"hund\" V(sg) \"bellt\" V(pl) \"bellen\" END "
				+ "GRAM grammatik S ==> NP(nom, ?n) V(?N) * NP(?c, ?n) ==> ART(?c, ?n) N(?c, ?n) * END"));
		// ?N takes the value that ?n has in the NP, so the verb must agree with the noun.
		assertEquals(1, db.createSentenceAnalyser().analyse(null, "der hund bellt").size());
		assertTrue(db.createSentenceAnalyser().analyse(null, "der hund bellen").isEmpty());
	}

	@Test
	void startConstituentIsChosenAndAnUnknownOneIsAnError() throws Exception {
		// The start name is matched in any case; den hund is an NP but not an S.
		assertEquals(1, brackets("np", "den hund").size());
		assertTrue(brackets(null, "den hund").isEmpty());
		AnalysisException e = assertThrows(AnalysisException.class, () -> mAnalyser.analyse("XY", "den hund"));
		assertTrue(e.getMessage().contains("XY"));
		// The unencodable character becomes an AnalysisException carrying the encoder's message.
		e = assertThrows(AnalysisException.class, () -> mAnalyser.analyse(null, "der hund §"));
		assertTrue(e.getMessage().contains("Illegal symbol"));
	}

	@Test
	void phoneticsGoThroughTheMophonTLR() throws Exception {
		SynTree t = mAnalyser.analyse(null, "der mann sieht den hund mit dem stock").get(0);
		// Through mophon, hund is written hUnt, while hunde keeps hUnd@.
		assertEquals("de:6 man zi:t de:n hUnt mIt de:m StOk", new SynTreeFormat(t).phonStringTLR(mDB.getTLR("mophon")));
		t = mAnalyser.analyse(null, "der mann sieht die hunde").get(0);
		assertEquals("de:6 man zi:t di: hUnd@", new SynTreeFormat(t).phonStringTLR(mDB.getTLR("mophon")));
	}

	@Test
	void bracketFormOfTheBestTree() throws Exception {
		SynTree t = mAnalyser.analyse("NP", "den hund").get(0);
		// Given the mophon TLR, the bracket form shows hUnt where a null TLR shows hUnd.
		assertEquals("(NP;<AKK> <<SG> <M>>(ART;<AKK> <<SG> <M>>{den}[de:n])(N;<AKK> <<SG> <M>>{hund}[hUnt]))",
				new SynTreeFormat(t).braceString(mDB.getTLR("mophon"), true));
	}

	@Test
	void checkFindsMissingRulesAndMarksLeftRecursion() throws Exception {
		assertTrue(mDB.getGrammar("satzgrammatik").isRecursive("NP"));
		assertTrue(mDB.getGrammar("satzgrammatik").isRecursive("NPX"));
		assertTrue(mDB.getGrammar("satzgrammatik").isRecursive("VP"));
		// Unlike NP, NPX and VP, no PP rule starts with a path back to PP.
		assertFalse(mDB.getGrammar("satzgrammatik").isRecursive("PP"));

		// X has no rule, so check fails and names it.
		LangDB db = load(new ANTLRStringStream("LEX lexikon N \"a\" END GRAM grammatik S ==> N X * END"));
		StringBuffer msg = new StringBuffer();
		assertFalse(db.createSentenceAnalyser().check(msg));
		assertTrue(msg.toString().contains("No rule for symbol X."), msg.toString());
	}
}
