/*
 * Checks Alphabet.encode on symbols sharing a prefix: the three-character symbol is taken when
 * complete, the one-character ones otherwise, and an unencodable character throws.
 */
package evdatec.lang;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/**
 * Encoding strings of symbols that span several characters.
 */
public class AlphabetTest {
	@Test
	void stringEndingInsideALongerSymbolFallsBackToTheShorterOne() throws Exception {
		Alphabet abc = new Alphabet();
		abc.addPair("a", 'A');
		abc.addPair("b", 'B');
		abc.addPair("abc", 'C');
		assertEquals("AB", abc.encode("ab"));
		assertEquals("CAB", abc.encode("abcab"));
		// After a and b, the d has no symbol.
		assertThrows(EncodingException.class, () -> abc.encode("abd"));
	}
}
