/*
 * Records one brush stroke: its path, its brush index and whether it erases.
 */
package l.a.a.brush;

import android.graphics.Path;

public class PathStroke
{
	public boolean erase;
	public int index;
	public Path path;

	public PathStroke(int size, int brushIndex, Path path, boolean erase)
	{
		this.index = brushIndex;
		this.path = path;
		this.erase = erase;
	}
}
