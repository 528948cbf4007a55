/*
 * Writes the network of the current node handler as an SVG file: a fixed background of concentric
 * circles and axes splitting four labelled quadrants, an optional header naming the ego person,
 * then lines and shapes for the people. Positions hold coordinates as fractions of the drawing
 * area, so every coordinate is scaled by width or height. The drawing order is spokes to the
 * centre, then links between people, then node shapes and names, so later elements paint over
 * earlier ones.
 */
package alnorio;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

import nodehandler.Link;
import nodehandler.Node;
import nodehandler.Position;

public class SVGExport {
	/**
	 * Source of the metadata handler whose positions, links and ego details are exported.
	 */
	private Field field;

	public SVGExport(Field field){
		this.field = field;
	}

	// Maskiert XML-Sonderzeichen in Texten, die in das SVG geschrieben werden
	private static String escapeXml(String text){
		if (text == null){
			return null;
		}
		// The ampersand is replaced first so that entities produced by the later replacements are
		// not escaped again; "a<b" becomes "a&lt;b", whereas replacing & last would turn it into
		// "a&amp;lt;b".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * Creates or overwrites the file at path; width and height set both the canvas size and the
	 * scale applied to every stored position.
	 */
	public void store(String path, int width, int height) throws IOException {
		// The extension check ignores case, so "net.SVG" is kept as is while "net" becomes
		// "net.svg".
		if(!path.toUpperCase().endsWith(".SVG")){
			path += ".svg";
		}
		BufferedWriter bwrite = new BufferedWriter(new FileWriter(path));
		bwrite.write("<?xml version=\"1.0\"?>");
		bwrite.newLine();
		bwrite.write("<!DOCTYPE svg PUBLIC \"-//W3C//DTD SVG 1.1//EN\"");
		bwrite.newLine();
		bwrite.write("  \"http://www.w3.org/Graphics/SVG/1.1/DTD/svg11.dtd\">");
		bwrite.newLine();
		bwrite.newLine();
		bwrite.write("<svg version=\"1.1\"");
		bwrite.newLine();
		bwrite.write("     xmlns=\"http://www.w3.org/2000/svg\"");
		bwrite.newLine();
		bwrite.write("     xmlns:xlink=\"http://www.w3.org/1999/xlink\">");
		bwrite.newLine();
		bwrite.write("<rect x=\"0\" y=\"0\" width=\""+width+"\" height=\""+height+"\" fill=\"rgb(239, 239, 239)\" />");
		bwrite.newLine();
		// The rings have radii width/2, width/3 and width/6 around the centre; with width 600 that
		// is 300, 200 and 100, drawn largest first so each smaller circle sits on top.
		bwrite.write("<circle cx=\""+width/2+"\" cy=\""+height/2+"\" r=\""+width/2+"\" fill=\"rgb(120, 254, 119)\"/>");
		bwrite.newLine();
		bwrite.write("<circle cx=\""+width/2+"\" cy=\""+height/2+"\" r=\""+width/3+"\" fill=\"rgb(255, 255, 255)\"/>");
		bwrite.newLine();
		bwrite.write("<circle cx=\""+width/2+"\" cy=\""+height/2+"\" r=\""+width/6+"\" fill=\"rgb(120, 254, 119)\"/>");
		bwrite.newLine();
		// The two axes cross at the centre and split the canvas into the quadrants named by the
		// corner texts.
		bwrite.write("<line x1=\""+width/2+"\" y1=\"0\" x2=\""+width/2+"\" y2=\""+height+"\" stroke=\"black\" />");
		bwrite.newLine();
		bwrite.write("<line x1=\"0\" y1=\""+height/2+"\" x2=\""+width+"\" y2=\""+height/2+"\" stroke=\"black\" />");
		bwrite.newLine();
		bwrite.write("<text x=\"10\" y=\"30\" style=\"font-family:Arial;font-size:28px\">FreundInnen/Bekannte</text>");
		bwrite.newLine();
		bwrite.write("<text x=\""+(width-100)+"\" y=\"30\" style=\"font-family:Arial;font-size:28px\">Familie</text>");
		bwrite.newLine();
		bwrite.write("<text x=\"10\" y=\""+(height-30)+"\" style=\"font-family:Arial;font-size:28px\">KollegInnen</text>");
		bwrite.newLine();
		bwrite.newLine();
		bwrite.write("<text x=\""+(width - 220)+"\" y=\""+(height - 30)+"\" " +
		"style=\"font-family:Arial;font-size:28px\">"+"prof. HelferInnen</text>");
		bwrite.newLine();
		// Header lines appear only when an ego person name is set and non-empty; the name is
		// escaped, while the age and creation date are written as returned.
		if (this.field.getNodeMetaHandler().getEgo_person()!=null && !field.getNodeMetaHandler().getEgo_person().equals("")){
			bwrite.write("<text x=\""+(int)(0.52*width)+"\" y=\"20\" style=\"font-family:Arial;font-size:16px\">" +"Netzwerk von</text>");
			bwrite.newLine();
			bwrite.write("<text x=\""+(int)(0.52*width)+"\" y=\"40\" " +
					"style=\"font-family:Arial;font-size:16px\">"+escapeXml(field.getNodeMetaHandler().getEgo_person())+
					" ("+field.getNodeMetaHandler().getAlter()+"a), am "+field.getNodeHandler().getErstelldatum()+"</text>");
			bwrite.newLine();
		}
		bwrite.newLine();
		String nodeinfo = "";
		//knoten in einem Status 1 und 2 werden gezeichnet
		for (Position p : this.field.getNodeMetaHandler().getPositions()){
			// Only positions of the current node handler with a nonzero Kante get a spoke to the
			// centre; Kante 1 draws it black and Kante 2 draws it red.
			if (p.getId_nhandler() == field.getNodeMetaHandler().getNodeHandler().getNh_id() && p.getKante()!=0){
				nodeinfo = "<line x1=\""+(int)(p.getPosX()*width)+"\" y1=\""+(int)(p.getPosY()*height)+"\" x2=\""+width/2+"\" y2=\""+height/2;
				if (p.getKante()==1){
					nodeinfo+="\" stroke=\"black\" />";
				}else if (p.getKante()==2){
					nodeinfo+="\" stroke=\"red\" />";
				}
				bwrite.write(nodeinfo);
				bwrite.newLine();
			}
		}
		bwrite.newLine();
		for (Link l : this.field.getNodeMetaHandler().getLinks()){
			// Links are filtered by node handler id only, and each is drawn between the scaled
			// positions of its two ends.
			if (l.getId_nhandler() == this.field.getNodeMetaHandler().getNodeHandler().getNh_id()){
				nodeinfo = "<line x1=\""+(int)(l.getPos_1().getPosX()*width)+"\" y1=\""+(int)(l.getPos_1().getPosY()*height)
				+"\" x2=\""+(int)(l.getPos_2().getPosX()*width)+"\" y2=\""+(int)(l.getPos_2().getPosY()*height)
				+"\" stroke=\"black\" />";
				bwrite.write(nodeinfo);
				bwrite.newLine();
				bwrite.newLine();
			}
		}
		for (Position p : this.field.getNodeMetaHandler().getPositions()){
			if (p.getId_nhandler() == this.field.getNodeMetaHandler().getNodeHandler().getNh_id()){
				// Female nodes become circles of the shared Node radius; the others become squares
				// of side twice the radius, shifted back by the radius so they are centred on the
				// point. Example: radius 3 at (100, 50) gives a 6 by 6 square starting at (97,
				// 47).
				if (p.getN().isWeiblich()){
					nodeinfo = "<circle cx=\""+(int)(p.getPosX()*width)+"\" cy=\""+(int)(p.getPosY()*height) +
					"\" r=\""+Node.getRadius()+"\" fill=\"#808080\" />";
				}else{
					nodeinfo = "<rect x=\""+(int)(p.getPosX()*width-Node.getRadius())+"\" y=\""+(int)(p.getPosY()*height-Node.getRadius()) +
					"\" width=\""+(Node.getRadius()*2)+"\" height=\""+(Node.getRadius()*2)+"\" fill=\"#808080\" />";
				}
				bwrite.write(nodeinfo);
				bwrite.newLine();
				// The name is placed one radius to the right of and above the point.
				nodeinfo = "<text x=\""+(int)(p.getPosX()*width+Node.radius)+"\" y=\""+(int)(p.getPosY()*height-Node.radius) +
				"\" style=\"font-family:Arial;font-size:16px\">"+escapeXml(p.getN().getName())+"</text>";
				bwrite.write(nodeinfo);
				bwrite.newLine();
				bwrite.newLine();
			}
		}
		bwrite.write("</svg>");
		// Closing flushes the buffered output into the file.
		bwrite.close();
	}

}
