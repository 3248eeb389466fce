/*
 * Base for iterators whose subclass computeNext stores the next element in mNext and returns true,
 * or returns false when exhausted.
 */
package evdatec.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class ComputingIterator<T> implements Iterator<T> {
	
	/**
	 * null means no element is cached, so null elements cannot be produced.
	 */
	protected T mNext;
	
	public ComputingIterator()
	{
		mNext = null;
	}
	protected abstract boolean computeNext();

	@Override
	public boolean hasNext() {
		if(mNext == null && !computeNext())
			return false;
		return true;
	}

	@Override
	public T next() {
		if(mNext == null && !computeNext())
			throw new NoSuchElementException();
		
		T ret = mNext;
		mNext = null;
		
		return ret;
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

}
