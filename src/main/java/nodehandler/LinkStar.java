/*
 * Per-person tally used by the network analysis: the number of link ends touching the person, the
 * quadrant sector 1 to 4, and whether any link joins the person to someone in another sector.
 */
package nodehandler;

class LinkStar {

	Position p;
	int links = 0;
	int sektor = 0;
	boolean isBruecke = false;
	
	public LinkStar (Position position){
		this.p = position;
	}
	
	public void count(){
		links++;
	}
	
	public Position getP() {
		return p;
	}
	public void setP(Position p) {
		this.p = p;
	}
	public int getCount() {
		return links;
	}
	
	public int getSektor() {
		return sektor;
	}
	
	public void setSektor(int sektor) {
		this.sektor = sektor;
	}
	
	public boolean isIsBruecke() {
		return isBruecke;
	}
	
	public void setIsBruecke(boolean isBruecke) {
		this.isBruecke = isBruecke;
	}
	
}
