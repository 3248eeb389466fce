package evdatec.lang;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evdatec.util.CharTree;
import evdatec.util.CharTreeNavigator;
import evdatec.util.Tuple;

/**
 * Represents a writing system with two alphabets, one an extern and one an intern one. 
 * The extern alphabet consists of symbols that may span several characters.
 * The intern alphabet encodes each of these symbols as a single character.
 */

public class Alphabet {

	/** Tree mapping extern symbols to their intern characters */
	CharTree<Character> mExtern;

	/** Map from intern characters to their extern symbols */
	Map<Character,String> mIntern;

	/**
	 * Default constructur, just creates the maps and trees.
	 */
	public Alphabet () 
	{
		mExtern = new CharTree<Character>();
		mIntern = new HashMap<Character,String>();
	}
	
	/**
	 * Add a new pair of symbols to the alphabet. The extern can be multiple characters,
	 * but the intern must be only one, the one stored in a "char".
	 * @param extern The extern string
	 * @param intern The intern character for that symbol
	 * @return true if successful, false if not
	 */
	public boolean addPair (String extern, Character intern)
	{
		// The intern character is checked first so that a duplicate never reaches the tree. If the
		// tree refuses the extern symbol, nothing is put into mIntern, so both maps stay in step.
		if (mIntern.containsKey(intern) || !mExtern.add(extern,intern)) return false;
		mIntern.put (intern, extern);
		return true;
	}

	/**
	 * Attempt to encode a pair of external strings/symbols into a tuple of internally-encoded chars.
	 * @param t A tuple of two extern strings
	 * @return A tuple with the encoded characters
	 * @throws EncodingException If the extern strings are illegal
	 */
	public Tuple<Character,Character> encodeCharTuple (SymbolPair t) throws EncodingException
	{
		return new Tuple<Character,Character> (encodeChar(t.getFirst()),encodeChar(t.getSecond()));
	}
	
	/**
	 * Attempt to encode an external string/symbol into an internally-encoded char.
	 * @param str An extern string
	 * @return char An intern char
	 * @throws EncodingException Thrown if the string contains illegal symbols
	 */	
	public char encodeChar (String str) throws EncodingException 
	{
		// An empty symbol encodes to '\0' instead of throwing. Decoding '\0' still fails unless it
		// was added as a pair.
		if (str.length() == 0) return '\0';
		
		CharTreeNavigator<Character> nav = mExtern.navigate();
		
		for (int i = 0; i < str.length(); i++)
			if (!nav.forward(str.charAt(i)))
				throw new EncodingException ("Illegal symbol <" + str + ">.");
		
		// A null content list means the characters form a path in the tree but no symbol ends
		// there. Only the first stored intern character is used.
		List<Character> l = nav.getContent();
		
		if (l == null) 
			throw new EncodingException ("Illegal symbol <" + str + ">.");
		return l.get(0);
	}

	/**
	 * Attempt to translate an internally-encoded char to an external string
	 * @param c Intern character
	 * @return String
	 * @throws EncodingException Thrown if the character is not one of the encoded
	 */
	public String decodeChar (char c) throws EncodingException
	{	
		String str = mIntern.get(c);
		
		if (str == null) 
			throw new EncodingException ("Unknown symbol '"+c+"' in string " + c);
		return str;
	}
	
	/**
	 * Attempt to encode an entire string into an internally-encoded char string.
	 * @param str An extern string
	 * @return String An intern string
	 * @throws EncodingException Thrown if the string contains illegal symbols
	 */
	public String encode (String str) throws EncodingException 
	{
		// Greedy longest match with backtracking: after each failed step, the last complete symbol
		// found is emitted and scanning restarts right after it.
		if (str.length() == 0) return "";
		
		String out = "";
		char lastfound = 0; 
		int lastpos = -1;
		int pos = 0;

		CharTreeNavigator<Character> nav = mExtern.navigate();
		
		// at the end of the string, fall back to the last symbol found like in the middle
		while (pos < str.length() || (lastpos != -1 && lastpos != str.length() - 1))
		{
			if (pos < str.length() && nav.forward(str.charAt(pos)))
			{
				List<Character> l = nav.getContent();
				
				if (l != null)
				{
					lastfound = l.get(0);
					lastpos = pos;
				}
				
				pos++;
			}
			else
			{
				// No complete symbol has been seen since the last reset, so the text at pos cannot
				// start any symbol.
				if (lastpos == -1) 
					throw new EncodingException (pos == 0 ? "Illegal symbol at beginning of string." : 
						"Illegal symbol in string after <" + str.substring(0,pos)+ ">");
					
				out += Character.toString(lastfound);
				// Characters read past the last complete symbol are scanned again from its end.
				pos = lastpos + 1;
				nav.reset();
				lastpos = -1;
			}
		}

		// Reached when a trailing part is only a prefix of a symbol (lastpos is -1), for example
		// input "ab" with only "a" and "abc" defined.
		if (lastpos != str.length() - 1) 
			throw new EncodingException ("Cannot completely encode string <" + str + ">");
		// The loop never emits the final symbol, so it is flushed here.
		out += Character.toString(lastfound);
				
		return out;
	}
	
	/**
	 * Translate an internally-encoded string to an external string
	 * @param str Intern string
	 * @return String
	 * @throws EncodingException Thrown if the string contains unknown characters
	 */
	public String decode (String str) throws EncodingException
	{
		StringBuffer ret = new StringBuffer ("");
		
		for (char c : str.toCharArray())
		{		
			String s = mIntern.get(c);
			
			if (s == null) 
				throw new EncodingException ("Unknown symbol '"+c+"' in string " + str);
			
			ret.append(s);
		}
		
		return ret.toString();
	}
	
	/**
	 * Does the intern alphabet contain a letter?
	 * @param c A intern letter
	 * @return true if yes, false if no
	 */
	public boolean containsIntern(Character c)
	{
		return mIntern.containsKey(c);
	}
	
	/** Default grapheme representation */
	private static Alphabet gDefGraph = null;
	
	public static Alphabet getDefGraph()
	{
		if (gDefGraph == null)
		{
			// Built on first call. Every grapheme is a single character and is its own intern
			// code.
			gDefGraph = new Alphabet();
			for (String s : gGraphChars) 
				if (!gDefGraph.addPair(s, s.charAt(0))) 
					throw new IllegalArgumentException ("Graphemic symbol <"+s+"> declared twice.");
		}
		
		return gDefGraph;
	}

	/** Default phoneme representation */
	private static Alphabet gDefPhon = null;
	
	public static Alphabet getDefPhon()
	{
		if (gDefPhon == null)
		{
			gDefPhon = new Alphabet();
			// Phonemes are encoded as consecutive characters starting in the private use area
			char code = '\uE000';
			// Codes follow array order, so inserting into or reordering gPhonStrings changes the
			// intern code of every later phoneme.
			for (String s : gPhonStrings) 
				if (!gDefPhon.addPair(s, code++)) 
					throw new IllegalArgumentException ("Phonemic symbol <"+s+"> declared twice.");
		}
		
		return gDefPhon;
	}
	

	/** The arrays defining default letters of the graphemic alphabet */
	private static String [] gGraphChars = 
	{ 
			"+", "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", 
			"q", "r", "s", "t", "u", "v", "w", "x", "y", "z", "ä", "ë", "ï", "ö", "ü", "â", "ê", 
			"î", "ô", "û", "á", "é", "í", "ó", "ú", "à", "è", "ì", "ò", "ù", "ã", "õ", "å", "ç", 
			"ñ", "æ", "ý", "þ", "ÿ", "ß", "£", "%", "*", "©", "&", "@", "0","1", "2", "3", "4", 
			"5", "6", "7", "8", "9", " ", "?", ",", "\"", "-", "\\", ";", "(", ")", "[", "]", 
			"{", "}", ".", "!", "¿", ":", "'", "/", "«", "»", "Â", "Ê", "Î", "Ô", "Û", "Ã", "Ñ", 
			"Õ", "À", "Ì", "Á", "Í", "É", "Ç", "Ä", "Ö", "Ü", "Ø", "Ð", "#", "$"
	};

	/** The arrays defining default letters of the phonemic alphabet */
	private static String [] gPhonStrings = 
	{
			"+", "-", "#", "|", "/", "(/)", "'", ",", " ", "$", ">t_S", ">t", ">p", ">k", ">g", ">d", ">b",
			"(U)", "(p)", "(t)", "(r)", "(k)", "(h)", "(@)", 
			"^u_i:", "^u_O:", "^u_E:", "^u_a:", "^u_O", "^u_E", "^u_i", "^u_o", "^u_e", "^u_a", 
			"^i_u:", "^i_O:", "^i_E:", "^i_a:", "^i_O", "^i_E", "^i_u", "^i_o", "^i_e", "^i_a",
			"@_U_@", "a_U_@", "O_I_@", "a_I_@", 
			"?", "Z", "z", "H", "y_@", "^y", "Y", "y:", "y", "x", "w", "v_v", "v", "U_@", "^u", "U", "u:", 
			"u", "t_S", "t_s", "t_h", "T", "t_t_s", "t_t_S", "t_t", "t", "s_s", "S_S", "s", "r_r", "R",
			"r", "p_h", "p_f", "p_p", "p", "~9", "~9:", "9:", "9", "2:", "2", "Q", "O_y", "O_I", "o_U",
			"~O", "~o", "~o:", "~O:", "^o", "O:", "O", "o:", "o", "N", "=n", "n_n", "n", "m_m", "=m",
			"m", "l_l", "L_L", "L", "=l", "l", "k_h", "k_k", "k", "J_J", "J", "j_j", "j", "I_@", 
			"i_@", "^i", "I", "i:", "i", "h", "g_g", "G", "g", "F", "f_f", "f", "c", "@_U", "@", 
			"e_@", "e_I", "~E:", "~E", "E:", "E", "e:", "e", "3:", "3", "D_+", "D", "d_z", "d_Z", 
			"d_d_z", "d_d_Z", "d_d", "d", "C", "B", "b_b", "b", "a_U", "a_u", "a_I", "a_i", "^6", 
			"6", "V", "~A", "~a", "~A:", "~a:", "A:", "A", "q", "a:", "a", "S", ">"
	};
}
