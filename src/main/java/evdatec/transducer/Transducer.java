/*
 * Runs a transducer over input pieces fed one at a time and keeps every path through the automaton
 * that is still alive. Each path is a pair of output emitted so far and automaton state, held in
 * mDoneStates. feed turns these pairs into TransState work items, and computeNext explores
 * transitions until each path has consumed the whole piece, which refills mDoneStates. Iterating
 * yields the outputs of paths sitting in state 1, which is also the starting state, and reset
 * moves every path back there.
 */
package evdatec.transducer;

import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;

import evdatec.lang.EncodingException;
import evdatec.lang.TLRAutomat;
import evdatec.util.ComputingIterator;
import evdatec.util.Tuple;

public class Transducer implements Iterable<String>
{
	/**
	 * One partly explored path: mPos counts the characters of the current piece consumed, mOut is
	 * the output so far, and mIt holds the transitions of the current step not yet tried.
	 */
	private class TransState {
		int mPos;
		String mOut;
		Iterator<Tuple<Character, Integer>> mIt;
		
		TransState(int pos, String out, Iterator<Tuple<Character, Integer>> it)
		{
			mPos = pos;
			mOut = out;
			mIt = it;
		}
	}
	
	private TLRAutomat mTLR;
	private Deque<TransState> mQueue;
	/**
	 * Paths that finished the last fed piece, as (output, state) pairs; it starts with the empty
	 * output in state 1.
	 */
	private Deque<Tuple<String, Integer>> mDoneStates;
	/**
	 * Everything passed to feed, kept only for getProcessedString.
	 */
	private StringBuilder mProcessedString;
	private boolean mDoDecode;
	
	public Transducer(TLRAutomat tlr)
	{
		mQueue = new LinkedList<TransState>();
		mDoneStates = new LinkedList<Tuple<String, Integer>>();
		mProcessedString = new StringBuilder();
		mTLR = tlr;
		mDoneStates.add(new Tuple<String, Integer>("", 1));
		mDoDecode = false;
	}
	
	public Transducer(TLRAutomat tlr, boolean dodecode)
	{
		mQueue = new LinkedList<TransState>();
		mDoneStates = new LinkedList<Tuple<String, Integer>>();
		mProcessedString = new StringBuilder();
		mTLR = tlr;
		mDoneStates.add(new Tuple<String, Integer>("", 1));
		mDoDecode = dodecode;
	}
	
	public void feed(String inp)
	{
		 if(inp == null || inp.length() <= 0) return;
		 
		 mProcessedString.append(inp);
		 
		 // computeNext drains the queue completely, so nothing is left over from an earlier call.
		 assert(mQueue.size() == 0);
		 
		 // Polling empties mDoneStates, and a path with no transition on the first character or on
		 // '\0' is dropped; if none match, later feeds have no paths to start from.
		 for(Tuple<String, Integer> ts = mDoneStates.poll();
			 ts != null;
			 ts = mDoneStates.poll())
		 {
			 // mPos is 1 because taking this transition consumes inp.charAt(0); '\0' as input
			 // below marks a step that consumes nothing, so it keeps mPos 0.
			 Iterator<Tuple<Character, Integer>> it = mTLR.getCharTrans(inp.charAt(0), ts.getSecond());
			 if(it.hasNext()) {
				 mQueue.add(new TransState(1, ts.getFirst(), it));
			 }
			 it = mTLR.getCharTrans('\0', ts.getSecond());
			if(it.hasNext()) {
				mQueue.add(new TransState(0, ts.getFirst(), it));
			}
		 }
		 
		 computeNext(inp);
	}
	
	public void feedEncode(String inp)
		throws EncodingException
	{
		feed(mTLR.getAlphabet().encode(inp));
	}
	
	public void appendString(String inp)
		throws EncodingException
	{
		// Outputs are stored decoded when mDoDecode is set, so the appended text is encoded only
		// when outputs are kept in encoded form.
		String s = (mDoDecode) ? inp : mTLR.getAlphabet().encode(inp);
		for(Tuple<String, Integer> ts : mDoneStates)
		{
			ts.setFirst(ts.getFirst() + s);
		}
	}
	
	public String getProcessedString()
	{
		return mProcessedString.toString();
	}
	
	private String convertOutChar(char c)
	{
		try {
			return (mDoDecode) ? mTLR.getAlphabet().decodeChar(c) : Character.toString(c);
		} catch(EncodingException e) {
			throw new RuntimeException("Could not decode the character I just encoded. That should not happen.");
		}
	}
	
	private boolean computeNext(String inp)
	{
		for(TransState cur = mQueue.poll(); cur != null; cur = mQueue.poll())
		{
			// Each pass takes one alternative from cur and requeues cur at the back while it has
			// more, so alternatives interleave with other paths; an output character of '\0' emits
			// nothing.
			Tuple<Character, Integer> t = cur.mIt.next();
			String nstr = (t.getFirst().compareTo('\0') == 0) ? cur.mOut:
				cur.mOut + convertOutChar(t.getFirst());
			// Example: with inp "ab", an entry at mPos 1 has consumed 'a'; its target follows 'b'
			// to mPos 2, and the next pick there equals inp.length() and lands in mDoneStates.
			if(cur.mPos == inp.length())
			{
				mDoneStates.add(new Tuple<String, Integer>(nstr, t.getSecond()));
			}
			else
			{
				Iterator<Tuple<Character, Integer>> it = mTLR.getCharTrans(inp.charAt(cur.mPos), t.getSecond());
				if(it.hasNext())
				{
					// addFirst makes the extended path the next one taken, ahead of the queued
					// alternatives.
					mQueue.addFirst(new TransState(cur.mPos+1, nstr, it));
				}
			}
			
			// Transitions that consume nothing are explored from the new state at the same
			// position, even at the end of input, so a finished path can still move on; paths
			// reaching the same state are kept separately.
			Iterator<Tuple<Character, Integer>> it = mTLR.getCharTrans('\0', t.getSecond());
			if(it.hasNext()) {
				mQueue.add(new TransState(cur.mPos, nstr, it));
			}
			
			if(cur.mIt.hasNext())
				mQueue.add(cur);
		}
		
		return false;
	}
	
	/**
	 * Keeps every output but puts each path back into state 1, which makes all of them visible to
	 * the iterator.
	 */
	public void reset()
	{
		for(Tuple<String, Integer> ts : mDoneStates)
		{
			ts.setSecond(1);
		}
	}

	@Override
	public Iterator<String> iterator() {
		
		return new Iteration(mDoneStates);
	}
	
	/**
	 * Walks mDoneStates lazily and returns only the outputs whose state is 1.
	 */
	private class Iteration extends ComputingIterator<String>
	{		
		private Iterator<Tuple<String, Integer>> mList;
		
		public Iteration(Iterable<Tuple<String, Integer>> list)
		{	
			mList = list.iterator();
		}

		@Override
		protected boolean computeNext() {
			Tuple<String, Integer> t = null;
			while(t == null && mList.hasNext())
			{
				t = mList.next();
				if (t.getSecond() != 1)
				{
					t = null;
				}
			}
			
			if (t != null)
			{
				mNext = t.getFirst();
				return true;
			}
			return false;
		}
	}
}
