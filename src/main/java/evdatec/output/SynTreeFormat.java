package evdatec.output;

import java.util.Iterator;

import evdatec.lang.Alphabet;
import evdatec.lang.Constituent;
import evdatec.lang.EncodingException;
import evdatec.lang.Feature;
import evdatec.lang.TLRAutomat;
import evdatec.parser.TreeInfo;
import evdatec.parser.TreeNode;
import evdatec.transducer.Transducer;


/** Helper class to print parse trees in different formats */
public class SynTreeFormat {
	private TreeNode mTree;
	private Alphabet mPhon = Alphabet.getDefPhon();
	private Alphabet mGraph = Alphabet.getDefGraph();
	
	
	/**
	 * Constructor with default alphabets.
	 */
	public SynTreeFormat(TreeNode t) {
		mTree = t;
	}
	
	
/**
 * Constructor with two alphabets: graph and phon.
 */
	public SynTreeFormat(TreeNode t, Alphabet graph, Alphabet phon) {
		mTree = t;
		mPhon = phon;
		mGraph = graph;
	}
	
	
	/** Get a string representing the phonetic surface of a syntax tree using TLR automaton */
	public String phonStringTLR(TLRAutomat tlr) throws EncodingException {
		Transducer t = new Transducer(tlr);
		String ret = null;
		
		// Leaves are fed depth-first, left to right, separated by single blanks; the final "#" is
		// only added when at least one symbol was fed, so an empty result gets no boundary.
		nodePhonStringTLR(t, mTree);
		
		// The final symbol is an additional (virtual) word boundary.
		if (t.getProcessedString().length() > 0)
			t.feedEncode("#");

		// Only the first transducer result is returned; further results only cause a warning, and
		// no result at all is an error.
		Iterator<String> it = t.iterator();
		if (it.hasNext()) {
			ret = mPhon.decode( it.next() );
			if (it.hasNext()) {
				System.err.printf("Warning: More than one phonetic translation with TLR automaton.");
			}
					
		} else {
			// no phonetic translation could be found.
			throw new EncodingException("No phonetic translation with TLR automaton.");
		}
		return ret;
	}
	
	
	
	private void nodePhonStringTLR(Transducer t, TreeNode node)
			throws EncodingException
	{
		int num = node.getNumChildren();
		
		if (num != 0)  {
			// If there are children, proceed recursively.
			for(int i=0; i<num; i++)
				nodePhonStringTLR(t, node.getChild(i));
		} else {
			// leaf.
			// 1. Feed a word boundary
			if (t.getProcessedString().length() > 0)
				t.feedEncode(" ");
			// 2. Feed the phonetic string.
			t.feed(node.getNodeInfo().getPhon());
		}
	}
	
	
	
	/** Return string representation as an ASCII tree */
	public String asciiTree() throws EncodingException {
		return nodeAsciiTree(mTree);
	}
	
	
	private String nodeAsciiTree(TreeNode node) throws EncodingException
	{
		int num = node.getNumChildren();
		TreeInfo inf = node.getNodeInfo();
		
		// A leaf that holds its own parse tree is drawn as that tree, with no line for the leaf
		// itself.
		if (num == 0 && inf.isTree()) {
			// The terminal node is again a parse tree. Print that one instead.
			return nodeAsciiTree(inf.getTree());
		}
		
		StringBuffer s = new StringBuffer("- ");
		consAsciiTreeString(s, node.getCons());
		
		if (num != 0)  {
			// If there are children, proceed recursively.
			s.append("\n  |");
			// Lines of every child but the last get "  |" in front so the bar runs on to the next
			// sibling; the last child's lines get blanks, which ends the bar.
			for(int i=0; i<num-1; i++)  {
				s.append("\n  +")
				 .append( nodeAsciiTree(node.getChild(i)).replaceAll("\n","\n  |") )
				 .append("\n  |");
			}
			s.append("\n  +")
			 .append( nodeAsciiTree(node.getChild(num-1)).replaceAll("\n", "\n   ") );
		} else {
			// Leaf. Print graph and phon representation.
			s.append("   \"").append( mGraph.decode(inf.getGraph()) ).append("\"");
			String p = inf.getPhon();
			if (p != null)
				s.append("  \"").append( mPhon.decode(p) ).append("\"");
			s.append("\n");
		}
		
		return s.toString();
	}
	
	
	
	private void consAsciiTreeString(StringBuffer s, Constituent cons)
	{
		// Print cons name
		s.append(cons.getName()).append(' ');
		
		// Print feature
		Feature f = cons.getFeature();
		if (f != null) {
			featBraceString(s, f);
		}
	}
	
	
	
	/** Return bracketed string representation of the syntax tree */
	public String braceString(TLRAutomat tlr, boolean syntreeonly)
		throws EncodingException
	{
		StringBuffer s = new StringBuffer();
		nodeBraceString(s, mTree, syntreeonly);
		
		if (tlr != null)  {
			// Apply TLR replacements to all words [...]
			boolean doignore = true;
			Transducer t = new Transducer(tlr, true);
			// Alternates between copying text up to and including the next "[" unchanged and
			// feeding the word inside the brackets to the transducer. The closing "]" stays in the
			// buffer and is copied by the next pass; after the last "[" the rest is copied in one
			// go.
			while (s.length() > 0) {
				int idx = 0;
				if (doignore) {
					idx = s.indexOf("[");
					if (idx < 0) idx = s.length() - 1;
					t.appendString(s.substring(0, idx+1));
					s.delete(0, idx+1);
					doignore = false;
				} else {
					idx = s.indexOf("]");
					// Holds because nodeBraceString closes every "[" it writes with "]".
					assert(idx >= 0);
					// Don't call feedEncode() for empty strings.
					if (idx> 0) {
						t.reset();
						t.feedEncode( s.substring(0, idx) );
						s.delete(0, idx);
					}
					
					doignore = true;
				}
			}
			
			// Get the phonetic string. The final symbol is an additional (virtual) word boundary.
			t.feedEncode("#");
			Iterator<String> it = t.iterator();
			if (it.hasNext()) { 
				return it.next(); 
			} else { 
				// no phonetic translation could be found.
				throw new EncodingException(
						"No phonetic translation with TLR automaton."); 
			}
		}
		
		return s.toString();
	}

	
	
	private void nodeBraceString(StringBuffer s, TreeNode node, boolean syntreeonly)
		throws EncodingException
	{
		int num = node.getNumChildren();
		TreeInfo inf = node.getNodeInfo();
		
		// With syntreeonly, a leaf holding a nested tree is printed as a plain leaf; otherwise the
		// nested tree takes its place.
		if (syntreeonly || num != 0 || !inf.isTree()) {
			s.append("(");
			consBraceString(s, node.getCons());
			
			if (num != 0)  {
				// If there are children, proceed recursively.
				for(int i=0; i<num; i++)
					nodeBraceString(s, node.getChild(i), syntreeonly);
			} else {
				// Leaf. Print graph, phon representation without features.
				s.append('{').append( mGraph.decode(inf.getGraph()) ).append("}[");
				String p = inf.getPhon();
				if (p != null)
					s.append( mPhon.decode(p) );
				s.append(']');
			}
			
			s.append(")");
		} else {
			nodeBraceString(s, inf.getTree(), syntreeonly);
		}
	}
	
	
	
	private void consBraceString(StringBuffer s, Constituent cons)
	{
		// Print cons name
		s.append(cons.getName()).append(';');
		
		// Print feature
		Feature f = cons.getFeature();
		if (f != null) {
			featBraceString(s, f);
		}
	}
	
	
	/**
	 * Each sub-feature is wrapped in angle brackets and separated by a blank, so two leaf
	 * sub-features a and b give "<a> <b>"; nested features recurse the same way.
	 */
	private void featBraceString(StringBuffer s, Feature f)
	{
		int n = f.getNumSubFeatures();
		if (n != 0) {
			// composite feature. Print sub-features. 
			String delim = "";
			for(int i=0; i<n; i++) {
				s.append(delim).append('<');
				featBraceString(s, f.getSubFeature(i));
				s.append('>');
				delim = " ";
			}
		} else {
			// Leaf
			s.append(f);
		}
	}
}
