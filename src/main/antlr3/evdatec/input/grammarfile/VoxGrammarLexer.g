/**
 * Lexer of the grammar file format read by VoxGrammarParser.
 * The token types are those of the parser (imports/VoxGrammar.tokens).
 */
lexer grammar VoxGrammarLexer;

options {
	tokenVocab=VoxGrammar;
}

@header {
package evdatec.input.grammarfile;

import evdatec.lang.GrammarFileException;
}

@members {
	/**
	 * A character that fits no token is an error of the grammar file, reported as the parser reports its own.
	 */
	@Override
	public void displayRecognitionError(String[] tokenNames, RecognitionException e) {
		throw new GrammarFileException(e.line, getErrorMessage(e, tokenNames));
	}

	/**
	 * Drop the first and the last character (the quotes) of the token text.
	 */
	private void stripQuotes() {
		String s = getText();
		setText(s.substring(1, s.length() - 1));
	}
}

SYMLEX		: 'LEX';
SYMGRAM		: 'GRAM';
SYMTLR		: 'TLR';
SYMAUTOMAT	: 'AUTOMAT';
SYMDEFCLASS	: 'DEFCLASS';
SYMCLASS	: 'CLASS';
SYMIS		: 'IS';
SYMTRANS	: 'TRANS';
SYMTO		: 'TO';
SYMEND		: 'END';
SYMALPHABET	: 'ALPHABET';
SYMDONTCARE	: 'DONTCARE';
SYMARW		: '==>';
SYMSTAR		: '*';

T__36		: '/';
T__37		: '(';
T__38		: ',';
T__39		: ')';

IDENT		: LETTER ALPHANUM*;
VARIDENT	: '?' IDENT?;
NUMBER		: DIGIT+;

/** A double-quoted string; its text is the content without the quotes */
STRING		: DOUBLEQUOTE ANYCHAR* DOUBLEQUOTE { stripQuotes(); };

/** A single-quoted symbol of one or more characters, '' being the empty symbol; its text is the symbol */
CHAR		: QUOTE CHARCHAR* QUOTE { stripQuotes(); };

COMMENT		: '/*' (options { greedy=false; } : .)* '*/' { skip(); };
LINECOMMENT	: '//' ~('\n' | '\r')* { skip(); };
IGNWS		: (' ' | '\t' | '\r' | '\n' | '\f')+ { skip(); };

fragment LETTER		: 'a'..'z' | 'A'..'Z' | '\u00C0'..'\u00D6' | '\u00D8'..'\u00F6' | '\u00F8'..'\u00FF';
fragment DIGIT		: '0'..'9';
fragment ALPHANUM	: LETTER | DIGIT | '_';
fragment DOUBLEQUOTE	: '"';
fragment ANYCHAR	: ~'"';
fragment QUOTE		: '\'';
fragment CHARCHAR	: ~'\'';
