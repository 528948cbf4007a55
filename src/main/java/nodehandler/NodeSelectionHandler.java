/*
 * Tracks which Positions are selected on a Field and applies group actions to them. These actions
 * link or unlink every selected pair through the Field's NodeMetaHandler, toggle selection inside
 * a dragged rectangle, delete nodes and drag them. Dragging depends on status: the first
 * moveSelected call records offsets, later calls move the nodes, and setStatus(STATUS_SELECTED)
 * ends the drag.
 */
package nodehandler;

import java.util.LinkedList;
import java.util.List;

import alnorio.Field;

public class NodeSelectionHandler {

	private Field field;
	private List<NodeDistance> n_dist=null;
	
	public final static int STATUS_MOVING = 1;
	public final static int STATUS_SELECTED = 2;
	int status = STATUS_SELECTED;

	private List<Position> pos;
	
	public NodeSelectionHandler(Field field){
		
		this.field = field;
		pos = new LinkedList<Position>();
		n_dist = new LinkedList<NodeDistance>();
	}
	
	public NodeSelectionHandler(Position p, Field field){
		this(field);
		
		pos.add(p);
		p.setSelected(true);
		field.repaint();
	}
	
	public void selectNode(Position p, boolean select){
		if(select) {
			pos.add(p);
			p.setSelected(select);
		}else {
			// Position defines no equals, so this removes by reference, unlike the ID comparisons
			// used elsewhere here.
			pos.remove(p);
			p.setSelected(select);
		}
	}
	
	/**
	 * Walks every ordered pair, so for each two selected nodes newLink is called once as (p,m) and
	 * once as (m,p).
	 */
	public void linkAllNodes(){
		
		for(Position p : pos){
			
			for(Position m : pos){
				// Pairs are matched by node ID, not by reference, so two positions holding the
				// same node are never linked.
				if(p.getN().getID() == m.getN().getID()){
					continue;
				}
				field.getNodeMetaHandler().newLink(p,m);
			}
		}
		field.repaint();
	}
	
	public void deleteAllLinks(){
		
		for(Position n : pos){
			for(Position m : pos){
				
				if(n.getN().getID() == m.getN().getID()){
					continue;
				}
				field.getNodeMetaHandler().deleteLink(n, m);
			}
		}
		field.repaint();
	}
	
	/**
	 * Links n to each selected node with a different ID; unlike linkAllNodes it does not repaint.
	 */
	public void linkToNode(Position n){
		for(Position m : pos){
			if(m.getN().getID() == n.getN().getID()){
				continue;
			}
			field.getNodeMetaHandler().newLink(n,m);
		}
	}
	
	public void deleteLinksToNode(Position n){
		for(Position m : pos){
			if(m.getN().getID() == n.getN().getID()){
				continue;
			}
			
			field.getNodeMetaHandler().deleteLink(m, n);
		}
	}
	
	public int countSelected(){
		return pos.size();
	}
	
	public void removeAll(){
		for(Position n : pos){
			n.setSelected(false);
		}
		pos.clear();
	}
	
	public boolean hasSelectedNodes(){
		if(pos.size() == 0){
			return false;
		}else{
			return true;
		}
	}
	
	public boolean isSelected(Position n){
		for(Position m : pos){
			if(m.getN().getID() == n.getN().getID()){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * The first call after selection records each node's offset from the pointer, so a node at x
	 * 0.3 with the pointer at 0.4 stores 0.1. Later calls set x to the pointer minus that offset,
	 * so a pointer at 0.6 puts the node at 0.5.
	 */
	public void moveSelected(double posX, double posY){
		
		if(hasSelectedNodes() == false){
			return;
		}
		
		
		//---
		if(status == STATUS_SELECTED){
			n_dist.clear();
			for(Position n : pos){
				n_dist.add(
						new NodeDistance(
								n, 
								posX - n.getPosX(), 
								posY - n.getPosY()));
			}
			status = STATUS_MOVING;
			return;
		}
		//---
		if(status == STATUS_MOVING){
			int i=0;
			
			// i pairs each offset with its node by list order, so pos must not change between the
			// recording call and the moving calls.
			for(Position n : pos){
				n.setPosX(posX - n_dist.get(i).getDistX());
				n.setPosY(posY - n_dist.get(i).getDistY());
				i++;
			}
			field.repaint();
			return;
		}
	}
	
	public void selectInRect(double posX1, double posY1, double posX2, double posY2){
		
		double mod=0,distX=0,distY=0;
		boolean isInList=false;
		
		if(	posX1<0 ||
			posX2<0 ||
			posY1<0 ||
			posY2<0		){
			return;
		}
		
		if(posX1 > posX2){
			mod = posX1;
			posX1 = posX2;
			posX2 = mod;
		}
		if(posY1 > posY2){
			mod = posY1;
			posY1 = posY2;
			posY2 = mod;
		}
		
		distX = posX2 - posX1;
		distY = posY2 - posY1;
		
		// A rectangle under 0.01 in both directions, such as a plain click, selects nothing.
		if(distX < 0.01 && distY < 0.01){
			return;
		}
		
		for(Position n : field.getNodeMetaHandler().getPositions()){
			
			double x = n.getPosX() - posX1;
			double y = n.getPosY() - posY1;
			
			// Only positions whose handler id matches the current NodeHandler's id are toggled.
			if(n.getId_nhandler() != field.getNodeMetaHandler().getNodeHandler().getNh_id()){
				continue;
			}
			if(	x >= 0 &&
				y >= 0 &&
				x <= distX &&
				y <= distY		){
				int i = 0;
				isInList = false;
				
				for(Position m : pos){
					if(n.getN().getID() == m.getN().getID()){
						isInList = true;
						// The break right after removal by index ends the loop over pos before it
						// could go on past the change.
						pos.remove(i);
						n.setSelected(false);
						break;
					}
					i++;
				}
				if(!isInList){
					pos.add(n);
					n.setSelected(true);
				}
			}
		}
	}
	
	
	public void deleteNodes(){
		
		for(Position posi : pos){
			field.getNodeMetaHandler().remove(posi.getN().getID(),posi.getId_nhandler());
		}
		pos.clear();
	}

	public Field getField() {
		return field;
	}

	public void setField(Field field) {
		this.field = field;
	}

	public List<Position> getPositions() {
		return pos;
	}

	public void setPositions(List<Position> pos) {
		this.pos = pos;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Returning to STATUS_SELECTED recomputes each selected node's ring distance, since dragging
	 * changed its coordinates.
	 */
	public void setStatus(int status) {
		this.status = status;
		if(status == STATUS_SELECTED){
			for(Position n : pos){
				n.calcDistance();
			}
		}
	}
	
}
