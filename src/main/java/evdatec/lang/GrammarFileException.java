package evdatec.lang;

/**
 * An exception thrown if the grammar file has something to complain about
 */

public class GrammarFileException extends RuntimeException 
{
	public GrammarFileException(int line, String msg) 
	{
		// -1 means no line is known, and the message gets no prefix.
		super (line == -1 ? msg : String.format("line %d: %s", line, msg));
	}
}
