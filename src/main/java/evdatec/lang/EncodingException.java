package evdatec.lang;

/**
 * An exception thrown when a string cannot be translated between the extern and intern alphabet
 */

public class EncodingException extends Exception {


	/**
	 * Checked exception, so callers must handle failed translations.
	 */
	public EncodingException(String msg) 
	{
		super (msg);
	}

}
