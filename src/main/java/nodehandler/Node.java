/*
 * Represents one person with a numeric ID, a name, a sex flag, an anonymised name and
 * abbreviation, and a note. Nodes are ordered by ID. The drawing radius is static and shared by
 * all nodes.
 */
package nodehandler;

public class Node implements Comparable<Node>{

private int id;
/**
 * Shared by every node; the SVG export uses it for shape size and label offset.
 */
public static int radius = 3;
private String name = "";
/**
 * false means male and true means female, so new nodes start as male.
 */
private boolean sex= false;
private String anonAbk = "";
private String anonName = "";
private String notiz = "";

public Node(int id,String name) {
	this.id = id;
	this.name = name;
}

public int compareTo(Node o) {
    // Compares the IDs without subtraction, so extreme values cannot overflow.
    return id < o.id ? -1 : id > o.id ? 1 : 0;
    }

public boolean isWeiblich() {
	return this.sex;
}
public boolean isMaennlich() {
	return !sex ;
}
public void setWeiblich() {
	sex=true;
}
public void setMaennlich() {
	sex =false;
}

public String toString() {
	return id+": "+name;
}

public int getID() {
	return id;
}

public void setID(int id) {
	this.id = id;
}

public String getName() {
	return name;
}

public void setName(String name) {
	this.name = name;
}

public static int getRadius() {
	return radius;
}

public static void setRadius(int radius) {
	Node.radius = radius;
}

public String getNotiz() {
	return notiz;
}

public void setNotiz(String notiz) {
	this.notiz = notiz;
}

public String getAnonAbk() {
	return anonAbk;
}

public String getAnonName() {
	return anonName;
}

public void setAnonName(String name) {
	this.anonName = name;
}

public void setAnonAbk(String abk) {
	this.anonAbk = abk;
}

}
