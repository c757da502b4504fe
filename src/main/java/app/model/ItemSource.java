package app.model;

import java.util.List;

/**
 * Source of item pages. The body here is empty and always throws.
 */
public class ItemSource
{
	/**
	 * Always throws NullPointerException, so no caller ever receives a list.
	 */
	public List<Object> getItems(final int offset)
	{
		throw null;
	}
}
