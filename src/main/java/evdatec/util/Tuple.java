/*
 * Mutable pair whose equality and hash cover both members.
 */
package evdatec.util;

import java.util.Objects;

public class Tuple<M, N> {
	private M mFirst; 	//reference to the first item 
	private N mSecond; 	//reference to the second item
	
	public Tuple (M first, N second)
	{
		mFirst = first;
		mSecond = second;
	}

	public M getFirst() { return mFirst; }
	public void setFirst(M first) { mFirst = first; }
	public N getSecond() { return mSecond; }
	public void setSecond(N second) { mSecond = second; }
	
	/**
	 * Unlike equals and hashCode, this requires both members to be non-null.
	 */
	public String toString()
	{
		return mFirst.toString() + ":" + mSecond.toString();
	}

	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing classes means an instance of a subclass is never equal to a plain Tuple.
		if (getClass() != obj.getClass())
			return false;
		Tuple<M,N> other = (Tuple<M,N>) obj;
		if (Objects.equals(mFirst, other.mFirst) 
			&& Objects.equals(mSecond, other.mSecond))
			return true;
		return false;
	}

	/**
	 * A setter changes the hash, so a tuple must not be mutated while it sits in a hash-based
	 * collection.
	 */
	public int hashCode()
	{
		return Objects.hash(mFirst, mSecond);
	}
		
}
