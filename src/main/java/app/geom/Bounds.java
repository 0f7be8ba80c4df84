/*
 * Mutable rectangle edges as ints, all zero when constructed.
 */
package app.geom;

public class Bounds {
	public int left,top,right,bottom;
	public Bounds(){
		super();
		this.left = 0;
		this.top =0;
		this.right =0;
		this.bottom = 0;
	}
}
