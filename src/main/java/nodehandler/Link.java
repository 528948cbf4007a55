/*
 * Represents an undirected connection between two positions within one node handler, stored with
 * the lower node ID first so that ordering and text output do not depend on argument order. It
 * draws itself either scaled onto the full field or offset around a given centre. Its equality,
 * hash and ordering let collections treat a link and its reverse as the same entry.
 */
package nodehandler;

import java.awt.Graphics;

import alnorio.NodeMetaHandler;

public class Link implements Comparable<Link> {
	private Position pos_1 = null;
	private Position pos_2 = null;
	private int id_nhandler;

	
	public Link(int id_nhandler, Position pos_1, Position pos_2) {
		this.id_nhandler = id_nhandler;
		// Example: positions for nodes 5 and 2 are stored as pos_1 = node 2 and pos_2 = node 5;
		// with equal IDs the second argument becomes pos_1.
		if (pos_1.getN().getID() < pos_2.getN().getID()) {
			this.pos_1 = pos_1;
			this.pos_2 = pos_2;
		} else {
			this.pos_1 = pos_2;
			this.pos_2 = pos_1;
		}
	}
	
	public void draw(Graphics g, int width, int height) {
		g.drawLine((int)(pos_1.getPosX()*width), (int)(pos_1.getPosY()*height), (int)(pos_2.getPosX()*width), (int)(pos_2.getPosY()*height));
	}

	public void drawOnLabel(Graphics g, int width, int height, int centerX, int centerY) {
		NodeMetaHandler nmhandler = Position.getNmhandler();
		int fwidth = nmhandler.getField().getWidth();
		int fheight = nmhandler.getField().getHeight();
		// Each end is converted to field pixels, and half the field size is subtracted to give an
		// offset from the field centre, which is then added to the given centre; posX 0.75 with
		// field width 400 gives 300 - 200 = 100, so x lands at centerX + 100.
		int nX1 = (int)((pos_1.getPosX() * fwidth)-fwidth/2);
		int nY1 = (int)((pos_1.getPosY() * fheight)-fheight/2);
		int nX2 = (int)((pos_2.getPosX() * fwidth)-fwidth/2);
		int nY2 = (int)((pos_2.getPosY() * fheight)-fheight/2);
		g.drawLine(centerX+nX1, centerY+nY1, centerX+nX2, centerY+nY2);
	}
	
	public boolean equals(Object obj) {
		if (obj instanceof Link) {
			Link link = (Link) obj;
			// Beide Positionen muessen in beliebiger Reihenfolge uebereinstimmen
			if ((link.pos_1 == pos_1 || link.pos_1 == pos_2) &&
					(link.pos_2 == pos_1 || link.pos_2 == pos_2)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	public int hashCode() {
		// The sum of the two IDs is the same in either order, which matches equals accepting both
		// orders.
		return pos_1.getN().getID() + pos_2.getN().getID();
	}
	
	public String toString() {
		return pos_1.getN().getID() + ": " + pos_1.getN().getName() + " - " +  pos_2.getN().getID() + ": " + pos_2.getN().getName();
	}
	
	public int compareTo(Link o) {
        // Compares the smaller IDs first and then the larger ones, relying on the constructor
        // having put them in that order.
        if (this.pos_1.getN().getID() < o.pos_1.getN().getID()) {
            return -1;
        }
        if (this.pos_1.getN().getID() > o.pos_1.getN().getID()) {
            return 1;
        }
        if (this.pos_2.getN().getID() < o.pos_2.getN().getID()) {
            return -1;
        }
        if (this.pos_2.getN().getID() > o.pos_2.getN().getID()) {
            return 1;
        }
		return 0;
	}
	
	public Node getNode_1() {
		return pos_1.getN();
	}

	public Node getNode_2() {
		return pos_2.getN();
	}

	public int getId_nhandler() {
		return id_nhandler;
	}

	public void setId_nhandler(int id_nhandler) {
		this.id_nhandler = id_nhandler;
	}

	public Position getPos_1() {
		return pos_1;
	}

	public void setPos_1(Position pos_1) {
		this.pos_1 = pos_1;
	}

	public Position getPos_2() {
		return pos_2;
	}

	public void setPos_2(Position pos_2) {
		this.pos_2 = pos_2;
	}
}
