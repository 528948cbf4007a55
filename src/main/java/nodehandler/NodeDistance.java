package nodehandler;

/**
 * Offset of a selected position from the pointer, recorded when a drag starts.
 */
public class NodeDistance {

	private Position p;
	private double distX;
	private double distY;

	public NodeDistance(Position p, double distX, double distY){
		this.p = p;
		this.distX = distX;
		this.distY = distY;
	}

	public double getDistX() {
		return distX;
	}

	public double getDistY() {
		return distY;
	}
}
