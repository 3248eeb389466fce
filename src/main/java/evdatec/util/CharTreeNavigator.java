/*
 * Follows a path through a CharTree one character at a time, remembering the current node and how
 * many characters of its fragment have been matched. Content is reported only where a whole
 * fragment has been matched.
 */
package evdatec.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CharTreeNavigator<T> {

	private CharTree<T> mRoot;
	private CharTree<T> mNode;
	private int mCharPos = 0;
	
	public CharTreeNavigator(CharTree<T> start)
	{
		mNode = start;
		mRoot = start;
	}
	
	/**
	 * Copies the position, so both navigators move on independently over the same tree.
	 */
	public CharTreeNavigator(CharTreeNavigator<T> start)
	{
		mRoot = start.mRoot;
		mNode = start.mNode;
		mCharPos = start.mCharPos;
	}
	
	public void reset()
	{
		mNode = mRoot;
		mCharPos = 0;
	}
	
	/**
	 * Inside a fragment the next character must match. At the fragment's end the child for c is
	 * entered with mCharPos 1, because that child's fragment begins with c. On failure the
	 * position is unchanged.
	 */
	public boolean forward(Character c)
	{
		String key = mNode.getKey();
		
		if(mCharPos < key.length())
		{
			if(key.charAt(mCharPos) != c)
				return false;
			++mCharPos;
		}
		else 
		{
			CharTree<T> newnode = mNode.getChild(c);
			if(newnode == null)
				return false;
			mNode = newnode;
			mCharPos = 1;
		}
		
		return true;
	}
	
	/**
	 * Stops at the first mismatch and leaves the characters before it consumed.
	 */
	public boolean forward(String s)
	{
		for(Character c : s.toCharArray())
		{
			if (!forward(c))
				return false;
		}
		return true;
	}
	
	public List<T> getContent()
	{
		if(mNode == null
			|| mCharPos < mNode.getKey().length())
			return null;
		return mNode.getContent();
	}
	
	/**
	 * Adds the content at this position to list, creating a new list only when list is null and
	 * content exists; otherwise list is returned as given.
	 */
	public List<T> addContent(List<T> list)
	{
		if(mNode != null
			&& mCharPos >= mNode.getKey().length())
		{
			List<T> cnt = mNode.getContent();
			if(cnt != null)
			{
				if(list == null) {
					list = new ArrayList<T>(cnt);
				} else {
					list.addAll(cnt);
				}
			}
		}
		
		return list;
	}
	
	public Iterator<T> iterContent()
	{
		if(mNode == null
			|| mCharPos < mNode.getKey().length())
			return null;
			
		List<T> l = mNode.getContent();
		return (l == null) ? null : l.iterator(); 
	}
}
