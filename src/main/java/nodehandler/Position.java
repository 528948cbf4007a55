/*
 * Places a Node at fractional coordinates of the drawing area and draws it as a grey or red shape,
 * with its name and an optional line to the centre. The shape is an oval when n.isWeiblich() is
 * true and a square otherwise. calcDistance turns the distance from the centre into a ring number
 * and clears kante once that number drops to zero or below. The OnLabel variants draw the same
 * node around any given centre point, using the Field size taken from the shared static
 * NodeMetaHandler.
 */
package nodehandler;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import alnorio.NodeMetaHandler;

public class Position {

	public Position(NodeMetaHandler parent, int id_nhandler, Node n, double posX, double posY, int kante){
		
		nmhandler = parent;
		
		this.id_nhandler=id_nhandler;
		this.n = n;
		this.posX = posX;
		this.posY = posY;
		this.kante = kante;
		
		// Runs at construction so distanz is set before the first draw and an out-of-range kante
		// is already cleared.
		calcDistance();
	}
	
	/**
	 * Diese Methode nimmt die Standard X und Y Koordinaten und rechnet daraus 
	 * die Distanz zu dem Zentrum der Map. Innerhalb von 0.05555555555555555
	 * ist ein Abstand von 1
	 * 
	 */
	public void calcDistance(){
		
		// Offsets are measured from the map centre at (0.5,0.5).
		double dis_zentrumX = this.posX-0.5;
		double dis_zentrumY = this.posY-0.5;
		double dis = Math.hypot(dis_zentrumX, dis_zentrumY);
		
		dis = dis / KANTE_AREA;
		
		// Each KANTE_AREA step outward lowers the ring by one: the centre gives 9, and (0.5,0.95)
		// lies 0.45 away, about 8.1 steps, giving 1. From roughly 0.5 away the value reaches 0 or
		// less.
		distanz = 9 - (int)dis;
		
		// ausserhalb der Karte: keine Kante
		if(distanz <= 0){
			this.kante = 0;
		}
	}
	
	/**
	 * Zeichnet Linie und Kreis bzw. Rechteck
	 */
	public void draw(Graphics g, int width, int height){
		
		drawLine(g, width, height);
		drawCircle(g, width, height);
		
	}
	
	/**
	 * Zeichnet am Mousezeiger ein kreis -> bzw. Rechteck
	 * @param g
	 * @param mouse_posX
	 * @param mouse_posY
	 */
	public void drawMouse(Graphics g, int mouse_posX, int mouse_posY){
		
		// The caller's colour is saved and restored so the name is drawn in it rather than in red
		// or grey.
		Color c = g.getColor();
		
		int radius = Node.getRadius();
		
		if(selected) {
			g.setColor(Color.RED);
		}else {
			g.setColor(Color.GRAY);
		}
		
		if(n.isWeiblich()) {
			g.fillOval(
				mouse_posX - radius,
				mouse_posY - radius,
				radius*2, radius*2);
		}else {
			g.fillRect(
					mouse_posX - radius,
					mouse_posY - radius,
					radius*2, radius*2);
		}
		
		g.setColor(c);
		
		g.setFont(new Font("Dialog", Font.BOLD, 12));
		
		g.drawString(n.getName(), 
				mouse_posX + Node.getRadius(), 
				mouse_posY - Node.getRadius());
	}
	
	public void drawLine(Graphics g, int width, int height){
		Color c = g.getColor();
		// Only kante 1 (current colour) and 2 (red) draw a line to the panel centre; 0 and any
		// other value draw none.
		if(kante == 1){
			g.drawLine((int)(posX*width), (int)(posY*height), width/2, height/2);
		}
		if(kante == 2){
			g.setColor(Color.RED);
			g.drawLine((int)(posX*width), (int)(posY*height), width/2, height/2);
			g.setColor(c);
		}
	}
	
	public void drawCircle(Graphics g, int width, int height){
		
		Color c = g.getColor();
		int radius = Node.getRadius();
		
		if(selected) {
			g.setColor(Color.RED);
		}else {
			g.setColor(Color.GRAY);
		}
		if(n.isWeiblich()) {
			// Fractions are scaled by width and height, then shifted by radius so the 2*radius
			// shape is centred on the point.
			g.fillOval(
				(int)(posX*width - radius),
				(int)(posY*height - radius),
				radius*2, radius*2);
		}else{
			g.fillRect(
					(int)(posX*width - radius),
					(int)(posY*height - radius),
					radius*2, radius*2);
		}
		
		g.setColor(c);
	}
	
	public void drawCircleOnLabel(Graphics g, int width, int height, int centerX, int centerY){
		
		Color c = g.getColor();
		int radius = Node.getRadius();
		
		int fwidth = nmhandler.getField().getWidth();
		int fheight = nmhandler.getField().getHeight();
		
		// This is the node's offset from the Field's centre in Field pixels: posX 0.75 on a
		// 400-wide Field gives 300-200=100, drawn 100 right of centerX.
		int nX = (int)(posX*fwidth - fwidth/2);
		int nY = (int)(posY*fheight - fheight/2);
		
		if(selected) {
			g.setColor(Color.RED);
		}else {
			g.setColor(Color.GRAY);
		}
		if(n.isWeiblich()) {
			g.fillOval(	centerX+nX-radius,
						centerY+nY-radius,	radius*2, radius*2);
		}else{
			g.fillRect(	centerX+nX-radius,
						centerY+nY-radius,	radius*2, radius*2);
		}
		
		g.setColor(c);
	}
	
	public void drawString(Graphics g, int width, int height, boolean anonym){
		
		g.setFont(new Font("Dialog", Font.BOLD, 12));
		
		// Anonymous mode shows getAnonName; otherwise the name and getAnonAbk are joined by a
		// slash, placed one radius up and right of the node.
		if(anonym){
			g.drawString(n.getAnonName(), 
					(int)(posX*width) + Node.getRadius(), 
					(int)(posY*height) - Node.getRadius());
		}else{
			g.drawString(n.getName()+"/"+n.getAnonAbk(),
					(int)(posX*width) + Node.getRadius(), 
					(int)(posY*height) - Node.getRadius());
		}
	}
	
	public void drawStringOnLabel(Graphics g, int width, int height, boolean anonym, int centerX, int centerY){
		
		g.setFont(new Font("Dialog", Font.BOLD, 12));
		
		int fwidth = nmhandler.getField().getWidth();
		int fheight = nmhandler.getField().getHeight();
		
		int nX = (int)(posX*fwidth - fwidth/2);
		int nY = (int)(posY*fheight - fheight/2);
		
		if(anonym){
			g.drawString(n.getAnonName(), 
					centerX+nX + Node.getRadius(), 
					centerY+nY - Node.getRadius());
		}else{
			// Unlike drawString, the non-anonymous label here shows only the name.
			g.drawString(n.getName(), 
					centerX+nX + Node.getRadius(), 
					centerY+nY - Node.getRadius());
		}
	}
	
	public void drawLineOnLabel(Graphics g, int width, int height, int centerX, int centerY){
		
		Color c = g.getColor();
		
		int fwidth = nmhandler.getField().getWidth();
		int fheight = nmhandler.getField().getHeight();
		
		int nX = (int)(posX*fwidth - fwidth/2);
		int nY = (int)(posY*fheight - fheight/2);
		
		if(kante == 1){
			g.drawLine(centerX + nX,centerY + nY,
						centerX, centerY);
		}
		if(kante == 2){
			g.setColor(Color.RED);
			g.drawLine(centerX + nX,centerY + nY,
					centerX, centerY);
			g.setColor(c);
		}
	}
	
	public int getId_nhandler() {
		return id_nhandler;
	}

	public void setId_nhandler(int id_nhandler) {
		this.id_nhandler = id_nhandler;
	}
	
	public int getKante() {
		return kante;
	}

	public void setKante(int kante) {
		this.kante = kante;
	}
	
	public double getPosX() {
		return posX;
	}
	public void setPosX(double posX) {
		this.posX = posX;
	}
	public double getPosY() {
		return posY;
	}
	public void setPosY(double posY) {
		this.posY = posY;
	}
	
	public int getDistanz(){
		return this.distanz;
	}
	
	public Node getN() {
		return n;
	}
	
	public void setN(Node n) {
		this.n = n;
	}	
	
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	/**
	 * nmhandler is static, so each constructor call replaces it for every Position, and the
	 * OnLabel methods use whichever handler was stored last.
	 */
	public static NodeMetaHandler getNmhandler() {
		return nmhandler;
	}
	public static void setNmhandler(NodeMetaHandler nmhandler) {
		Position.nmhandler = nmhandler;
	}

	private int id_nhandler;
	
	private Node n;	
	private double posX;
	private double posY;

	private int kante;	
	private int distanz;
	private boolean selected;
	/**
	 * This is one ring's width, half of one ninth, so nine rings span the 0.5 from the centre to
	 * the edge.
	 */
	private final static double KANTE_AREA = (1.0/9.0)/2;
	private static NodeMetaHandler nmhandler;
	
}
