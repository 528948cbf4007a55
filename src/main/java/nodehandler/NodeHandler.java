/*
 * Keeps a node-handler id and a creation-date string that is built once, at construction, from the
 * current date.
 */
package nodehandler;

import java.util.Date;

import alnorio.NodeMetaHandler;

public class NodeHandler {

	private String erstelldatum=null;
	private Date date;
	
	private NodeMetaHandler nm_handler;
	private int nh_id = 0;
	
	public NodeHandler(NodeMetaHandler nmhandler){
		this.nm_handler = nmhandler;
		
		date = new Date();
		// Date counts months from zero and years from 1900, hence the two corrections; the parts
		// have no zero padding.
		erstelldatum = date.getDate() +"."+ (date.getMonth()+1)+"."+(1900 +date.getYear());
	}

	public void setNH_id(int nh_id) {
		this.nh_id = nh_id;
	}
	
	public String getErstelldatum() {
		return erstelldatum;
	}

	public void setErstelldatum(String erstelldatum) {
		this.erstelldatum = erstelldatum;
	}

	public int getNh_id() {
		return nh_id;
	}

	public void setNh_id(int nh_id) {
		this.nh_id = nh_id;
	}
	
	
}
