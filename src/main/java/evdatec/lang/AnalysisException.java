package evdatec.lang;

/**
 * Thrown when a problem occurs during analysis
 */

public class AnalysisException extends Exception {

	/**
	 * Holds only a message; no line number is added.
	 */
	public AnalysisException(String msg) 
	{
		super (msg);
	}

}
