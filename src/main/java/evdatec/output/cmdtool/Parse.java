/*
 * Runs a command-line parse. It reads options and two positional arguments into static fields,
 * loads a grammar file with the ANTLR-generated parser, and can load a separate old-format
 * transducer file whose single TLR is added under the name "mophon". It then analyses the input
 * string and prints each resulting tree as an ASCII tree together with its phonetic string, and it
 * can also show or save the first tree in bracket notation. The static fields carry state between
 * steps, so readCmdLine must run first, then loadGrammarFromFile, then parseAndPrint. The exit
 * status is 1 for grammar loading errors, 2 for analysis errors, 4 when nothing is analysable and
 * -1 for bad usage.
 */
package evdatec.output.cmdtool;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import org.antlr.runtime.ANTLRFileStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.RecognitionException;

import evdatec.input.grammarfile.VoxGrammarLexer;
import evdatec.input.grammarfile.VoxGrammarParser;
import evdatec.lang.AnalysisException;
import evdatec.lang.EncodingException;
import evdatec.lang.GrammarFileException;
import evdatec.lang.LangDB;
import evdatec.lang.TLRAutomat;
import evdatec.output.SynTreeFormat;
import evdatec.parser.SentenceAnalyser;
import evdatec.parser.SynTree;
import evdatec.parser.WordAnalyser;

/**
 * Grammar file, syntree and phonetics output
 */
public class Parse {
	
	/**
	 * Path of the grammar file, taken from the first positional argument by readCmdLine.
	 */
	static String gGramFile;
	
	// Grammar description file
	static LangDB gGramDescr;
	
	// Input
	static String gInput;
	
	// Analyser
	static SentenceAnalyser gSAnalyser;
	static WordAnalyser  gWAnalyser;
	
	// Control and parameters
	static boolean gQuiet = false;
	static boolean gShowBracket = false;
	static String gOutFile = null;
	static String gStartCons = null;
	static String gPhonTrans = null;
	
	

	/*
	 * ========================================================================
	 * Parameters, initialisation, command line handling
	 * ========================================================================
	 */
	
	static void printUsage() {
		System.err.println(
			"Syntax: parse-java [options] grammarfile \"inputstring\"\n\n" +
			"Parse \"inputstring\" using the grammar specified in <grammarfile>.\n\n" +
			"Optional parameters:\n" +
			"-o filename  Save first solution in tree in bracket notation in the file.\n" +
			"-c sym       Start parsing at symbol sym.\n" +
			"-p filename  Supply a phonetics transductor using the old format\n" +
			"-q           Quiet mode. Print nothing to standard output.\n" +
			"-s           Show first tree in bracket notation after processing, even in quiet mode\n"
		);
	}
	
	
	/**
	 * Consumes leading arguments that start with '-' and returns false on an unknown option or a
	 * missing option value. For example, {"-q","-o","out.txt","g.vox","abc"} leaves pos at 3, so
	 * gGramFile becomes "g.vox" and gInput becomes "abc".
	 */
	static boolean readCmdLine(String[] args) {
		int pos = 0, len = args.length;
		
		for(; pos < len && args[pos].charAt(0) == '-'; pos++) {
			// A lone "-" maps to '-', which falls through to the default case and is rejected.
			switch (args[pos].length() > 1 ? args[pos].charAt(1) : '-') {  // a lone dash is no option
			case 'q':
				gQuiet = true;
				break;
				
			case 'o':
				// A following argument that starts with '-' is treated as a missing value, so
				// option values cannot begin with a dash.
				if (pos + 1 >= len || args[pos+1].charAt(0) == '-') return false;  // not enough parameters
				gOutFile = args[pos + 1];
				pos++;
				break;
				
			case 'c':
				if (pos + 1 >= len || args[pos+1].charAt(0) == '-') return false;  // not enough parameters
				gStartCons = args[pos + 1];
				pos++;
				break;
				
			case 'p':
				if (pos + 1 >= len || args[pos+1].charAt(0) == '-') return false;  // not enough parameters
				gPhonTrans = args[pos + 1];
				pos++;
				break;
				
			case 's':
				gShowBracket = true;
				break;
				
			default:
				return false;
			
			}
		}
		
		// Remaining 2 arguments: grammar file, input string
		if (pos + 2 > len) return false;
		// Any arguments after the input string are ignored.
		gGramFile = args[pos];
		gInput = args[pos+1];
		return true;
	}
	
	
	/*
	 * ========================================================================
	 * Main loop
	 * ========================================================================
	 */
	
	
	static void loadGrammarFromFile() throws IOException {
		// instantiate lexer and parser
		ANTLRFileStream input = new ANTLRFileStream(gGramFile);
		VoxGrammarLexer lexer = new VoxGrammarLexer(input);
		CommonTokenStream tokens = new CommonTokenStream(lexer);
		VoxGrammarParser parser = new VoxGrammarParser(tokens);

		// load new format
		try {
			// The grammar has to be loaded here first, because loadExternalTransducer reads its
			// "phon" alphabet and adds a TLR to it.
			gGramDescr = parser.file();
		} catch (RecognitionException e) {
			// shouldn't happen.
			throw new RuntimeException("Parsing caused RecognitionException." +
					" That should not happen.", e);
		}
				
		// load the external TLR transducer, if existent.
		loadExternalTransducer();
	}
	
	
	
	/**
	 * Does nothing unless -p was given.
	 */
	static void loadExternalTransducer() throws IOException {
		if (gPhonTrans != null) {
			VoxGrammarParser parser =
				new VoxGrammarParser(
						new CommonTokenStream(
							new VoxGrammarLexer(
								new ANTLRFileStream(gPhonTrans))));			
			LangDB gram = new LangDB(true, false);
			try {
				parser.fileOld(gram);
			} catch (RecognitionException e) {
				throw new RuntimeException("Parsing of transducer caused RecognitionException." +
						" That should not happen.", e);
			} catch (GrammarFileException e) {
				System.err.println("Error parsing transducer:");
				throw e;
			}
			
			Collection<String> tlrs = gram.getTLRs();
			// Exactly one TLR is accepted. More than one is an error, and none only prints a
			// warning, leaving the grammar's own "mophon" in use.
			if (tlrs.size() > 1) {
				throw new GrammarFileException(-1, 
					"Multiple TLRs found ("+tlrs+") in transducer file "+gPhonTrans+".");
			} else if (tlrs.size() == 1) {
				// The TLR is renamed "mophon", the name that parseAndPrint looks up.
				TLRAutomat tlr = gram.getTLR(tlrs.iterator().next());
				// add transducer to the grammar DB
				tlr.setName("mophon");
				try {
					// Encoding errors are rethrown as GrammarFileException with line -1, so main
					// reports them as grammar errors and exits with 1.
					tlr.setAlphabet(gGramDescr.getAlphabet("phon"), true);
				} catch (EncodingException e) {
					System.err.println("Error in transducer file "+gPhonTrans+":");
					throw new GrammarFileException(-1, e.getMessage());
				}
				gGramDescr.addTLR(tlr);
			} else {
				System.err.println("Warning: no TLR found in the given transducer file. Using default one.");
			}
		}
	}
	
	
	static void parseAndPrint()
		throws GrammarFileException, AnalysisException
	{
		SentenceAnalyser sana = gGramDescr.createSentenceAnalyser();
		
		StringBuffer msg = new StringBuffer();
		// The &= still runs the TLR check when the analyser check fails, so messages from both
		// checks are collected in msg before being printed.
		boolean isok = sana.check(msg);
		isok &= gGramDescr.getTLR("mophon").check(msg);
		System.err.println(msg);
		System.err.flush();
		if (!isok) return;
		
		Iterable<SynTree> result = sana.analyse(gStartCons, gInput);
		
		// No tree at all means the input is not analysable, and the program exits with status 4.
		if (!result.iterator().hasNext()) {
			System.out.format("String <%s> not analysable.", gInput);
			System.exit(4);			
		}
		else {
			StringBuffer str = new StringBuffer();
			StringBuffer phon = new StringBuffer();
			boolean hasPhon = false;
			
			// EncodingException is wrapped in IllegalStateException, which main catches as a
			// generic Exception and turns into exit status 2.
			try {
				if (!gQuiet) {
					int i = 1;
					// print every single tree.
					for (SynTree s: result) {
						SynTreeFormat f = new SynTreeFormat(s);
						str.append("\n\n").append(i).append(". SOLUTION: (\n").append(f.asciiTree());
						
						phon.append("\n\n").append(i).append(". SOLUTION:\n");
						String p = f.phonStringTLR(gGramDescr.getTLR("mophon"));
						// The phonetics section is printed only if at least one solution produced
						// a non-empty phonetic string.
						if (p.length() > 0) {
							phon.append(p);
							hasPhon = true;
						}
						i++;
					}
					
					System.out.print(str);
					if (hasPhon) {
						System.out.println("\n\n\nPhonetics:");
						System.out.print(phon);
					}
				}
				
				if (gShowBracket || gOutFile != null)  {
					// A new iterator is requested so the first tree is taken again, independently
					// of the printing loop above.
					Iterator<SynTree> it = result.iterator();
					if (it.hasNext()) {
						if (gShowBracket) System.out.println("\n\n\nTREE:");
						SynTreeFormat f = new SynTreeFormat(it.next());
						// Because a TLR is passed, braceString returns the transducer's output
						// rather than the plain bracket string. That output is computed again for
						// the file below.
						if (gShowBracket) System.out.print( f.braceString(gGramDescr.getTLR("mophon"), true) );
						
						if (gOutFile != null) {
							try {
								FileWriter outfile = new FileWriter(new File(gOutFile));
								outfile.write( f.braceString(gGramDescr.getTLR("mophon"), true) );
								outfile.close();
							}
							catch (IOException e) {
								// A write failure is only reported, and the program still finishes
								// normally.
								System.err.println("Error: cannot open file '"+gOutFile+"' for writing.");
							}
						}
					}
				}
				
			} catch (EncodingException e) {
				throw new IllegalStateException(e);
			}
		}
	}


	public static void main(String[] args) {
		if (readCmdLine(args))  {
			try { loadGrammarFromFile(); }
			catch (IOException e) {
				System.err.print("Cannot open grammar file:\n");
				System.err.println( e.getMessage() );
				System.exit(1);
			} catch (GrammarFileException e) {
				System.err.print("Error parsing grammar file:\n");
				Throwable t = e;
				while (t.getCause() != null) t = t.getCause(); // get underlying cause
				System.err.println( t.getMessage() );
				System.exit(1);
			}
			
			try {
				System.err.println("*** Grammar loaded. Starting to analyse...");
				parseAndPrint();
				System.err.println("\n\nDone");
			} catch (Exception e) {
				System.err.println("Error parsing: "+e.getMessage());
				System.exit(2);
			}
		} else {
			// readCmdLine returned false, either because of a bad option or because fewer than two
			// positional arguments were given.
			printUsage();
			System.exit(-1);
		}
	}

}
