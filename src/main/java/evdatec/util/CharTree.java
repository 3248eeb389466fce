/*
 * Stores values under string keys in a compressed prefix tree. Each node holds a key fragment, the
 * values for the key that ends there, and children indexed by the first character of their
 * fragment. add splits a node when a new key diverges inside its fragment and otherwise descends,
 * and CharTreeNavigator walks the result character by character.
 */
package evdatec.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CharTree<T> {
	protected String mKey;
	protected Map<Character, CharTree<T>> mChildren;
	protected List<T> mContent;
	
	public CharTree()
	{
		mKey = null;
		mChildren = null;
		mContent = null;
		
		mChildren = new HashMap<Character, CharTree<T>>();
	}
	
	/**
	 * Used by add to move a node's tail fragment, values and children into a new child.
	 */
	private CharTree(String key, List<T> content, Map<Character, CharTree<T>> children)
	{
		mKey = key;
		mContent = content;
		mChildren = children;
	}
	
	/**
	 * Returns true only when the node had no value list yet, that is, for the first value stored
	 * under that exact key.
	 */
	protected boolean addContent(T value)
	{
		boolean ret = false;
		if(mContent == null) {
			ret = true;
			mContent = new ArrayList<T>();
		}
		
		mContent.add(value);
		
		return ret;
	}
	
	List<T> getContent()
	{
		return mContent;
	}
	
	String getKey()
	{
		return (mKey == null) ? "" : mKey; // a tree without entries has no key yet
	}
	
	CharTree<T> getChild(Character c)
	{
		return mChildren.get(c);
	}
	
	protected CharTree<T> getChildCreate(Character c)
	{
		CharTree<T> subkey = mChildren.get(c);
		if(subkey == null)
		{
			subkey = new CharTree<T>();
			mChildren.put(c, subkey);
		}
		return subkey;
	}
	
	public boolean add(String key, T value)
	{
		// An empty node takes the whole key as its fragment.
		if(mKey == null)
		{
			mKey = new String(key);
			return addContent(value);
		}
		
		CharTree<T> subkey = null;
		
		int pos;
		// pos ends at the length of the common prefix of mKey and key.
		for(pos = 0;
			pos < ((mKey.length() < key.length()) ? mKey.length() : key.length())
				&& mKey.charAt(pos) == key.charAt(pos);
			++pos);
		
		// Example: root "car" holds x, then add("cat", y) runs. pos is 2, so the root becomes "ca"
		// with child 'r' holding ("r", [x]), and a new child 't' takes ("t", [y]); add returns
		// true.
		if(pos < mKey.length()) {
			//split node, because we found a different prefix
			subkey = new CharTree<T>(mKey.substring(pos), mContent, mChildren);
			mContent = null;
			mChildren = new HashMap<Character, CharTree<T>>();
			mChildren.put(mKey.charAt(pos), subkey);
			mKey = mKey.substring(0, pos);
		}
		
		if(pos < key.length()) {
			//if we have a subkey left, simply get the next node
			subkey = getChildCreate(key.charAt(pos));
			if(subkey == null)
				return false;
			// The child's fragment begins with key.charAt(pos), so it matches at least one
			// character; a fresh child takes the whole remainder.
			return subkey.add(key.substring(pos), value);
		} else {
			//if we're at the end of the key, set the content at this position
			return addContent(value);
		}
	}
	
	public CharTreeNavigator<T> navigate()
	{
		return new CharTreeNavigator<T>(this);
	}
	
	/**
	 * Lists values depth first, each preceded by a newline; child order follows the HashMap and is
	 * unspecified.
	 */
	public String toString()
	{
		String s = "";
		
		if (mContent != null)
		{
			for(T t : mContent)
				s += "\n" + t.toString();
		}
		
		for(CharTree<T> t : mChildren.values())
			s += t.toString();
		
		return s;
	}
	
	public String toTreeString()
	{
		String s = "+- ";
		if(mKey != null) {
			s += mKey;
		}
		s += "  [";
		if(mContent != null && mContent.size() > 0) {
			for(T t : mContent)
				s+= "(" + t.toString() + ")";
		}
		s += "]";
		
		if(mChildren != null && mChildren.size() > 0)
		{
			String prev = "|";
			for(CharTree<T> t : mChildren.values())
			{
				// Each child's drawing is written one step late, so every child but the last gets
				// a '|' continuation on its lines, while the last child gets spaces.
				s+= "\n   " + prev.replaceAll("\n", "\n   |");
				prev = t.toTreeString();
			}
			s+= "\n   " + prev.replaceAll("\n", "\n    ");
		}
		return s;
	}
}
