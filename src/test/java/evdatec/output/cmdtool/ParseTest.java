/*
 * Drives the command tool through Parse's static fields. setUp resets the output options, and load
 * names a grammar file and loads it into Parse.gGramDescr. Each test then reads that description,
 * its TLRs, an error message or the output file. Options read while loading, such as gPhonTrans,
 * are set before load.
 */
package evdatec.output.cmdtool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import evdatec.lang.GrammarFileException;
import evdatec.lang.TLRAutomat;
import evdatec.output.SynTreeFormat;

/**
 * Loading grammar and transducer files, and the output options, through Parse.
 */
public class ParseTest {
	@TempDir
	Path mDir;

	@BeforeEach
	void setUp() {
		// The fields are static and shared by every test, so a value set by one test would
		// otherwise carry into the next.
		Parse.gQuiet = true;
		Parse.gShowBracket = false;
		Parse.gOutFile = null;
		Parse.gStartCons = null;
		Parse.gPhonTrans = null;
	}

	void load(String gramFile) throws Exception {
		Parse.gGramFile = gramFile;
		Parse.loadGrammarFromFile();
	}

	/**
	 * The file goes into the JUnit temporary directory, which is removed after the test.
	 */
	String write(String name, String content) throws Exception {
		Path p = mDir.resolve(name);
		Files.writeString(p, content);
		return p.toString();
	}

	@Test
	void loadsEveryPartOfAGrammarFile() throws Exception {
		load("src/test/resources/test.gram");
		assertNotNull(Parse.gGramDescr.getLexicon("vollformlexikon"));
		assertNotNull(Parse.gGramDescr.getLexicon("morphemlexikon"));
		assertNotNull(Parse.gGramDescr.getGrammar("wortgrammatik"));
		assertEquals("S", Parse.gGramDescr.getGrammar("satzgrammatik").getStartCons());
		// The file's own mophon automat replaces the default phonetic one.
		assertNotSame(TLRAutomat.getDefPhonAutomat(), Parse.gGramDescr.getTLR("mophon"));
	}

	@Test
	void oldFormatTransducerBecomesMophon() throws Exception {
		// Set before load so that the loaded grammar takes this transducer as its mophon.
		Parse.gPhonTrans = "example/devoicing.tlr";
		load("example/deutsch.gram");
		StringBuffer msg = new StringBuffer();
		assertTrue(Parse.gGramDescr.getTLR("mophon").check(msg), msg.toString());
		SynTreeFormat f = new SynTreeFormat(
				Parse.gGramDescr.createSentenceAnalyser().analyse(null, "der mann sieht den hund").get(0));
		// Through mophon the final d of hund is written t, where the bracket form in
		// outFileGetsTheBracketFormWithoutShow keeps hUnd.
		assertEquals("de:6 man zi:t de:n hUnt", f.phonStringTLR(Parse.gGramDescr.getTLR("mophon")));
	}

	@Test
	void errorsInTheFileNameTheirLine() throws Exception {
		GrammarFileException e = assertThrows(GrammarFileException.class,
				() -> load(write("stray.gram", "LEX lexikon\n  N \"hund\" §\nEND\n")));
		assertEquals("line 2: no viable alternative at character '§'", e.getMessage());
		e = assertThrows(GrammarFileException.class,
				() -> load(write("syntax.gram", "LEX lexikon\n  N \"hund\"\nEND\nGRAM grammatik\n  S ==> N\nEND\n")));
		assertTrue(e.getMessage().startsWith("line 6: "), e.getMessage());
		e = assertThrows(GrammarFileException.class,
				() -> load(write("mixed.gram", "LEX lexikon\n  ART \"der\"\n  N \"hund\" \"hUnd\"\nEND\n")));
		assertTrue(e.getMessage().startsWith("line 3: ") && e.getMessage().contains("<der> misses"), e.getMessage());
	}

	@Test
	void transitionToAMissingStateNamesItsTransLine() throws Exception {
		Parse.gPhonTrans = write("bad.tlr", "ALPHABET 'a' 'd'/'t' *\nAUTOMAT \"x\"\nDEFCLASS 1\n"
				+ "CLASS 2 IS 'd'/'t'\nTRANS 1 TO 1 3\n*\n");
		load("example/deutsch.gram");
		StringBuffer msg = new StringBuffer();
		Parse.gGramDescr.getTLR("mophon").check(msg);
		assertEquals("Error: line 5: Transition table references state 3 which is not in the table.\n", msg.toString());
	}

	@Test
	void outFileGetsTheBracketFormWithoutShow() throws Exception {
		load("example/deutsch.gram");
		Parse.gInput = "der mann sieht den hund";
		Parse.gOutFile = mDir.resolve("out.txt").toString();
		// With gOutFile set and no show option, the bracket form ending in # is written to the
		// file.
		Parse.parseAndPrint();
		assertEquals("(S;(NP;<NOM> <SG>(ART;<NOM> <SG>{der}[de:6])(N;<NOM> <SG>{mann}[man]))"
				+ "(VP;<SG>(V;<SG>{sieht}[zi:t])(NP;<AKK> <SG>(ART;<AKK> <SG>{den}[de:n])(N;<AKK> <SG>{hund}[hUnd]))))#",
				Files.readString(Path.of(Parse.gOutFile), StandardCharsets.UTF_8));
	}
}
