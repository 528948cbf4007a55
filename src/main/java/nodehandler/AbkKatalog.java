/*
 * Holds one abbreviation with the expression it stands for, plus a use counter that starts at 1
 * and changes only through setnumUsed.
 */
package nodehandler;

public class AbkKatalog {
	private String abk;
	private String ausdruck;
	int numUsed = 1;

	public AbkKatalog (String abk,String ausdruck){
		this.abk = abk;
		this.ausdruck = ausdruck;
	}
	
	public String getAbk() {
		return abk;
	}

	public void setAbk(String abk) {
		this.abk = abk;
	}

	public String getAusdruck() {
		return ausdruck;
	}

	public void setAusdruck(String ausdruck) {
		this.ausdruck = ausdruck;
	}
	
	public void setnumUsed(int num) {
		this.numUsed = num;
	}
	
	public int getNumUsed() {
		return this.numUsed;
	}
}
