/*
 * Computes figures for one field's network: head counts per distance ring, quadrant and sex,
 * summed distances per quadrant, link densities, bridge counts and the people with the most links.
 * The constructor copies in only the positions and links of the given field, dropping people with
 * Kante 0 and any link touching them. analyse must then be called; until it runs, every figure
 * keeps its initial zero or empty value. Calling it again adds to the counters a second time.
 */
package nodehandler;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class NetworkAnalysis {
	/**
	 * The constructor keeps these in a HashSet, so a link equal to one already added, by
	 * Link.equals, is stored once.
	 */
	private Collection<Link> links;
	/**
	 * gesamt counts everyone kept, kreis3, kreis32 and kreis321 are nested distance rings, and the
	 * other four are quadrant counts.
	 */
	private int network_gesamt = 0;
	private int network_familie = 0;
	private int network_prof_beziehung = 0;
	private int network_beruf = 0;
	private int network_freunde = 0;
	private int network_kreis3 = 0;
	private int network_kreis32 = 0;
	private int network_kreis321 = 0;
	
	/**
	 * Sum of getDistanz over the people in each quadrant.
	 */
	private int naehensumme_familie = 0;
	private int naehensumme_prof_beziehung = 0;
	private int naehensumme_beruf = 0;
	private int naehensumme_freunde = 0;
	
	/**
	 * Ratio of links to possible pairs, left at 0 when a group has fewer than two people.
	 */
	private double dichte_gesamt = 0;
	private double dichte_kreis3 = 0;
	private double dichte_kreis32 = 0;
	private double dichte_kreis321 = 0;
	private double dichte_familie = 0;
	private double dichte_prof_beziehung = 0;
	private double dichte_beruf = 0;
	private double dichte_freunde = 0;
	/**
	 * People with the highest link count, ties included; only analyse fills it.
	 */
	private LinkedList<Position> zentralpersons_list = new LinkedList<Position>();
	private int person_without_links = 0;
	/**
	 * bruecken_num counts links whose ends lie in different sectors; bruecken_num_personen counts
	 * the people touched by at least one such link.
	 */
	private int bruecken_num = 0;
	private int bruecken_num_personen = 0;
	/**
	 * Number of this field's people that the constructor dropped for having Kante 0.
	 */
	private int person_edge_zero = 0;
	private int male = 0;
	private int female = 0;
	
	private List<Position> pos ;
	
	/**
	 * Leaves pos and links null; setPosition and setLinks must supply them before analyse.
	 */
	public NetworkAnalysis(){
		this.pos = null;
		this.links = null;
	}
	public NetworkAnalysis(List<Position> pos, Collection<Link> links, int id_feld){
		this.pos = new LinkedList<Position>();
		this.links = new HashSet<Link>();
		for (Position n : pos){
			if (n.getId_nhandler() == id_feld){
				// Leute mit Kantenstatus Null werden ausgeschlossen
				if (n.getKante() == 0){
					person_edge_zero++;
				}else{
					this.pos.add(n);
				}
			}
		}
		for (Link l : links){
			if (l.getId_nhandler() == id_feld){
				// Kanten von Leuten mit Kantenstatus Null werden ausgeschlossen
				if (l.getPos_1().getKante() != 0 && l.getPos_2().getKante() != 0){
					this.links.add(l);
				}
			}
		}
	}
	
	public void analyse(){
		double paare;
		for (Position n : pos){
			network_gesamt++;
			// The rings nest: distance over 6 counts into all three rings, over 3 into kreis32 and
			// kreis321, and every person into kreis321.
			if (n.getDistanz()>6){
				network_kreis3++;
			}
			if (n.getDistanz()>3){
				network_kreis32++;
			}
			network_kreis321++;
			// isMaennlich is the negation of isWeiblich, so each person falls into exactly one of
			// male or female.
			if (n.getN().isMaennlich()){
				male++;
			}else{
				female++;
			}
			// The quadrants split at 0.5: x ≥ 0.5 and y ≤ 0.5 is familie, x ≥ 0.5 and y > 0.5 is
			// prof_beziehung, x < 0.5 and y ≥ 0.5 is beruf, and the rest is freunde. Example:
			// (0.7, 0.2) counts as familie.
			if (n.getPosX()>=0.5){
				if (n.getPosY()<=0.5){
					network_familie++;
					naehensumme_familie += n.getDistanz();
				}else{
					network_prof_beziehung++;
					naehensumme_prof_beziehung += n.getDistanz();
				}
			}else{
				if (n.getPosY()>=0.5){
					network_beruf++;
					naehensumme_beruf += n.getDistanz();
				}else{
					network_freunde++;
					naehensumme_freunde += n.getDistanz();
				}
			}
		}
		// Density is links divided by possible pairs n(n-1)/2. Example: 5 people give 10 pairs,
		// and 4 links give 0.4. The 1d forces double arithmetic. The paare>0 check leaves the
		// density at 0 for fewer than two people.
		paare =  (pos.size()*(pos.size()-1d))/2;
		if (paare>0){
			dichte_gesamt = links.size() / paare;
			dichte_kreis321 = dichte_gesamt;
		}
		paare =  (network_kreis3*(network_kreis3-1d))/2;
		if (paare>0){
			// Both ends must have a distance from 7 to 9 inclusive for the link to count towards
			// this ring.
			dichte_kreis3 = countLinksWithDist(7,9)/ paare;
		}
		paare =  (network_kreis32*(network_kreis32-1d))/2;
		if (paare>0){
			dichte_kreis32 = countLinksWithDist(4,9)/ paare;
		}
		paare =  (network_familie*(network_familie-1d))/2;
		if (paare>0){
			// Sector numbers 1 to 4 stand for familie, prof_beziehung, beruf and freunde, in that
			// order.
			dichte_familie = countLinksinSector(1) / paare;
		}
		paare =  (network_prof_beziehung*(network_prof_beziehung-1d))/2;
		if (paare>0){
			dichte_prof_beziehung = countLinksinSector(2) / paare;
		}
		paare =  (network_beruf*(network_beruf-1d))/2;
		if (paare>0){
			dichte_beruf = countLinksinSector(3) / paare;
		}
		paare =  (network_freunde*(network_freunde-1d))/2;
		if (paare>0){
			dichte_freunde = countLinksinSector(4) / paare;
		}
		// The bridge and central-person figures are computed only when there are people and links.
		// Otherwise zentralpersons_list stays empty.
		if (pos.size() != 0 && links.size() != 0){
			// One LinkStar per person, in the order of pos, with its sector chosen by the same
			// quadrant bounds as above.
			LinkStar[] star = new LinkStar[pos.size()];
			List<LinkStar> zentPer_list = new LinkedList<LinkStar>();
			if ( links.size() != 0){
				int j = 0;
				for (Position p : pos){
					star[j] = new LinkStar (p);
					if (p.getPosX()>=0.5){
						if (p.getPosY()<=0.5){
							star[j].setSektor(1);
						}else{
							star[j].setSektor(2);
						}
					}else{
						if (p.getPosY()>=0.5){
							star[j].setSektor(3);
						}else{
							star[j].setSektor(4);
						}
					}
					j++;
				}
				LinkStar l1 = null;
				LinkStar l2 = null;
				// For each link every star is scanned by node ID, and each end found is counted
				// once. If the two ends sit in different sectors, both people are marked as
				// bridges and the link adds one to bruecken_num. Example: a link from a familie
				// person to a freunde person adds 1 and flags both.
				for (Link l : links){
					for (LinkStar ls : star){
						if (ls.getP().getN().getID() == l.getNode_1().getID()){
							l1 = ls;
							ls.count();
						}
						if (ls.getP().getN().getID() == l.getNode_2().getID()){
							l2 = ls;
							ls.count();
						}
					}
					if (l1.getSektor() != l2.getSektor()){
						l1.setIsBruecke(true);
						l2.setIsBruecke(true);
						bruecken_num ++;
					}
				}
				// Seeded with the first star, the list keeps every star with the highest count
				// seen so far: a higher count replaces the list, and an equal count joins it. The
				// first star is skipped on equality so it is not added twice. Example: counts 2,
				// 3, 3 give [s0], then [s1], then [s1, s2].
				zentPer_list.add(star[0]);
				for (LinkStar l : star){
					if (l.getCount()==0){
						// Counts come from link ends, so a person touched by no kept link adds to
						// person_without_links.
						person_without_links++;
					}
					if (l.isIsBruecke()){
						bruecken_num_personen++;
					}
					if (zentPer_list.get(0).getCount()<l.getCount()){
						zentPer_list.clear();
						zentPer_list.add(l);
					}else{
						if (zentPer_list.get(0).getCount() == l.getCount() && l != star[0]){
							zentPer_list.add(l);
						}
					}
					
				}
				zentralpersons_list = new LinkedList<Position>();
				for (int k=0; k < zentPer_list.size();k++){
					zentralpersons_list.add(zentPer_list.get(k).getP());
				}
				// Prints the number of central persons to standard output.
				System.out.println("Length zentralpersons_list: "+zentralpersons_list.size());
			}
		}
	}
	
	/**
	 * Counts links whose two ends both lie in the given sector. The bounds are those that analyse
	 * uses to tally the people, so an end lying exactly on 0.5 matches one sector only.
	 */
	private int countLinksinSector(int sector){
		int count = 0;
		for (Link l : links){
			if (sector == 1){
				if (l.getPos_1().getPosX()>=0.5 && l.getPos_1().getPosY()<=0.5 &&
					l.getPos_2().getPosX()>=0.5 && l.getPos_2().getPosY()<=0.5){
					count ++;
				}
			}
			if (sector == 2){
				if (l.getPos_1().getPosX()>=0.5 && l.getPos_1().getPosY()>0.5 &&
					l.getPos_2().getPosX()>=0.5 && l.getPos_2().getPosY()>0.5){
					count ++;
				}
			}
			if (sector == 3){
				if (l.getPos_1().getPosX()<0.5 && l.getPos_1().getPosY()>=0.5 &&
					l.getPos_2().getPosX()<0.5 && l.getPos_2().getPosY()>=0.5){
					count ++;
				}
			}
			if (sector == 4){
				if (l.getPos_1().getPosX()<0.5 && l.getPos_1().getPosY()<0.5 &&
					l.getPos_2().getPosX()<0.5 && l.getPos_2().getPosY()<0.5){
					count ++;
				}
			}

		}
		return count;
	}
	
	/**
	 * Counts links whose two ends both have a distance between the limits, inclusive at both
	 * sides.
	 */
	private int countLinksWithDist(int lower_limit, int upper_limit){
		int count = 0;
		for (Link l : links){
			if (l.getPos_1().getDistanz()>=lower_limit && 
				l.getPos_1().getDistanz()<=upper_limit&&
				l.getPos_2().getDistanz()>=lower_limit &&
				l.getPos_2().getDistanz()<=upper_limit){
				count++;
			}
		}
		return count;
	}



	public Collection<Link> getLinks() {
		return links;
	}

	public void setLinks(Collection<Link> links) {
		this.links = links;
	}

	public List<Position> getPosition() {
		return pos;
	}

	public void setPosition(List<Position> pos) {
		this.pos = pos;
	}

	public int getBruecken_num() {
		return bruecken_num;
	}

	public int getBruecken_num_personen() {
		return bruecken_num_personen;
	}

	public double getDichte_beruf() {
		return dichte_beruf;
	}

	public double getDichte_familie() {
		return dichte_familie;
	}

	public double getDichte_freunde() {
		return dichte_freunde;
	}

	public double getDichte_gesamt() {
		return dichte_gesamt;
	}

	public double getDichte_kreis3() {
		return dichte_kreis3;
	}

	public double getDichte_kreis32() {
		return dichte_kreis32;
	}

	public double getDichte_kreis321() {
		return dichte_kreis321;
	}

	public double getDichte_prof_beziehung() {
		return dichte_prof_beziehung;
	}

	public int getNaehensumme_beruf() {
		return naehensumme_beruf;
	}

	public int getNaehensumme_familie() {
		return naehensumme_familie;
	}

	public int getNaehensumme_freunde() {
		return naehensumme_freunde;
	}

	public int getNaehensumme_prof_beziehung() {
		return naehensumme_prof_beziehung;
	}

	public int getNetwork_beruf() {
		return network_beruf;
	}

	public int getNetwork_familie() {
		return network_familie;
	}

	public int getNetwork_freunde() {
		return network_freunde;
	}

	public int getNetwork_gesamt() {
		return network_gesamt;
	}

	public int getNetwork_kreis3() {
		return network_kreis3;
	}

	public int getNetwork_kreis32() {
		return network_kreis32;
	}

	public int getNetwork_kreis321() {
		return network_kreis321;
	}

	public int getNetwork_prof_beziehung() {
		return network_prof_beziehung;
	}

	/**
	 * Returns the list held by this object, so the caller's changes show here.
	 */
	public LinkedList<Position> getzentralpersons_list() {
		return zentralpersons_list;
	}

	public int getPerson_without_links() {
		return person_without_links;
	}

	public int getFemale() {
		return female;
	}

	public void setFemale(int female) {
		this.female = female;
	}

	public int getMale() {
		return male;
	}

	public void setMale(int male) {
		this.male = male;
	}
	public int getPerson_edge_zero() {
		return person_edge_zero;
	}
	public void setPerson_edge_zero(int person_edge_zero) {
		this.person_edge_zero = person_edge_zero;
	}
}
