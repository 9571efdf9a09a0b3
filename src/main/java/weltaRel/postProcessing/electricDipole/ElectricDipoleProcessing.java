package weltaRel.postProcessing.electricDipole;

import com.emc.dipole.Wire;
import com.emc.elements.Line3D;
import com.emc.elements.PlanSurfaceMesh;
import com.emc.field.EMFieldCartesian;
import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanar;
import com.emc.field.data.planar.FieldPlanarList;
import com.emc.field.ui.ComponentProperties;
import com.valvaNex.InfoBox;
import com.valvaNex.ProgressBox;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.geom3D.Vector3D;
import com.zenveza.geom.shape.shape3D.shape3D.Shape3D;
import com.zenveza.group.list.order.OrderListFloat;
import com.zenveza.number.Complex;
import com.britera.MySystem;
import com.britera.debug.MyDebug;

import weltaRel.ui.WeltaRel;

/**
 * Classe permettant de lancer le calcul des champs electrique et magnetique
 * a partir d'un dipole electrique pour une shape 3D
 */
public class ElectricDipoleProcessing {

    /**
     * Calcul et ajoute le resultat dans le field viewer.<br>
     * Une ProgressBox affiche l'avancement du calcul.
     *
     * @param params Parametres de calcul
     * @param weltaRel Visualiseur de champ
     */
    public static void process(ElectricDipoleParameters params,WeltaRel weltaRel) {
	// Boite de progression du calcul
	ProgressBox progress=new ProgressBox(null, "Electric Dipole calculation", "Please wait...");

	// The finally block closes the progress box even if a shape calculation throws.
	try {
	    // Recuperation des parametres de calcul
	    Shape3D[] shapes=params.getShapeList();
			
	    Wire ed = params.getWire();
	    Complex current = params.getCurrent();
	    double[] freq = params.getFrequencies();
	    ComponentProperties cp=params.getProperties();
	    boolean isGroundPlan = params.isGroundPlan();
			
	    // A null list computes nothing, but the box is still closed.
	    if (shapes != null) {
		// traitement de tous les shapes definis
		for (int i=0 ;i<shapes.length; i++) {
		    Shape3D shape = shapes[i];
					
		    // Les deux seuls cas geres sont les lignes et les plans
		    progress.setMsg(shape+"...");
		    // Each shape is handled on its own. An unsupported shape only shows a message, and the
		    // loop moves on to the next one.
		    if (shape instanceof Line3D) {
			addShape(ed, (Line3D)shape, current, freq, cp, isGroundPlan, progress);
		    }
		    else if (shape instanceof PlanSurfaceMesh) {
			addShape(ed, (PlanSurfaceMesh)shape, current, freq, cp, isGroundPlan, progress, weltaRel);
		    }
		    else {
			// Impossible a l'heure actuelle
			new InfoBox("Error", "Shape ("+shape+") not yet implemented in this version");
		    }
		}
	    }
	}
	finally {
	    // En fin de calcul, on ferme la boite de progression
	    progress.close();
	}
    }

    /**
     * Calcule le champ sur une ligne et l'affiche
     *
     * @param ed Wire
     * @param ligne Line3D
     * @param current Complex
     * @param freq double[]
     * @param cp ComponentProperties
     * @param isGroundPlan boolean
     * @param progress ProgressBox
     */
    private static void addShape(Wire ed, Line3D ligne, Complex current, double[] freq, ComponentProperties cp, boolean isGroundPlan, ProgressBox progress) {
	// Debut du chronometrage
	MySystem.tic("Electric Dipole calculation: "+ed.toString());

	Point3D[] pts=ligne.meshing();
	// This distance is computed once from the line points. It is then reused to re-mesh the wire
	// at every frequency.
	double minDist=ed.getMinDistance(pts);

	// Creation des tableaux de resultats
	double[] x = new double[pts.length];

	// Results are indexed [point][frequency], matching the x and freq axes given to the plots.
	Complex[][] fieldHx = new Complex[pts.length][freq.length];
	Complex[][] fieldHy = new Complex[pts.length][freq.length];
	Complex[][] fieldHz = new Complex[pts.length][freq.length];

	Complex[][] fieldEx = new Complex[pts.length][freq.length];
	Complex[][] fieldEy = new Complex[pts.length][freq.length];
	Complex[][] fieldEz = new Complex[pts.length][freq.length];

	// Progress counts frequencies here, not points.
	progress.setBounds(0, freq.length);
	for (int j=0 ;j<freq.length; j++) {
	    // The wire mesh is rebuilt before each frequency, so all points at that frequency share
	    // one mesh.
	    ed.meshing(freq[j], minDist);
			
	    for (int i=0; i<pts.length; i++) {
		EMFieldCartesian ripple = ed.getField(pts[i], current, freq[j], isGroundPlan);
				
		fieldHx[i][j] = ripple.getH().getX();
		fieldHy[i][j] = ripple.getH().getY();
		fieldHz[i][j] = ripple.getH().getZ();
		
		fieldEx[i][j] = ripple.getE().getX();
		fieldEy[i][j] = ripple.getE().getY();
		fieldEz[i][j] = ripple.getE().getZ();
	    }
	    progress.incFactor();
	}
		
	// The x axis assumes evenly spaced points, using the distance between the first two. With a
	// step of 0.01 m, point 5 is at 0.05 m. The line mesh therefore needs at least two points.
	double xStep = new Vector3D(pts[0], pts[1]).norme().doubleValue();
	for (int i=0; i<pts.length; i++) {
	    x[i] = i*xStep;
	}
		
	// Fin du chronometrage
	MySystem.tac();

	// Only the selected components are plotted, each named after the wire plus a suffix.
	if (cp.isHx()) {
	    MyDebug.draw(ed.toString()+"_Hx", x, freq, fieldHx, "m", "Hz", "A/m");
	}
	if (cp.isHy()) {
	    MyDebug.draw(ed.toString()+"_Hy", x, freq, fieldHy, "m", "Hz", "A/m");
	}
	if (cp.isHz()) {
	    MyDebug.draw(ed.toString()+"_Hz", x, freq, fieldHz, "m", "Hz", "A/m");
	}
	if (cp.isEx()) {
	    MyDebug.draw(ed.toString()+"_Ex", x, freq, fieldEx, "m", "Hz", "V/m");
	}
	if (cp.isEy()) {
	    MyDebug.draw(ed.toString()+"_Ey", x, freq, fieldEy, "m", "Hz", "V/m");
	}
	if (cp.isEz()) {
	    MyDebug.draw(ed.toString()+"_Ez", x, freq, fieldEz, "m", "Hz", "V/m");
	}
    }

    /**
     * Ajoute un plan au field viewer
     *
     * @param ed Wire
     * @param plan PlanSurfaceMesh
     * @param current Complex
     * @param freq double[]
     * @param cp ComponentProperties
     * @param isGroundPlan boolean
     * @param progress ProgressBox
     * @param weltaRel WeltaRel
     */
    private static void addShape(Wire ed, PlanSurfaceMesh plan, Complex current, double[] freq, ComponentProperties cp, boolean isGroundPlan, ProgressBox progress, WeltaRel weltaRel) {
	// creation des plans de champ suivant les parametres
	FieldPlanar planHx = null;
	FieldPlanar planHy = null;
	FieldPlanar planHz = null;
	FieldPlanar planEx = null;
	FieldPlanar planEy = null;
	FieldPlanar planEz = null;

	if (cp.isHx()) {
	    // Each plane keeps the frequency list in its given order. Every FieldPoint below receives
	    // exactly one value per frequency in that same order.
	    planHx = new FieldPlanar("Plan Hx", "A/m", "Hx", new OrderListFloat(freq, 1e-3));
	}
	if (cp.isHy()) {
	    planHy = new FieldPlanar("Plan Hy", "A/m", "Hy", new OrderListFloat(freq, 1e-3));
	}
	if (cp.isHz()) {
	    planHz = new FieldPlanar("Plan Hz", "A/m", "Hz", new OrderListFloat(freq, 1e-3));
	}

	if (cp.isEx()) {
	    planEx = new FieldPlanar("Plan Ex", "V/m", "Ex", new OrderListFloat(freq, 1e-3));
	}
	if (cp.isEy()) {
	    planEy = new FieldPlanar("Plan Ey", "V/m", "Ey", new OrderListFloat(freq, 1e-3));
	}
	if (cp.isEz()) {
	    planEz = new FieldPlanar("Plan Ez", "V/m", "Ez", new OrderListFloat(freq, 1e-3));
	}

	FieldPoint ptHx = null;
	FieldPoint ptHy = null;
	FieldPoint ptHz = null;

	FieldPoint ptEx = null;
	FieldPoint ptEy = null;
	FieldPoint ptEz = null;

	// Points de la surface
	Point3D[] pts = plan.getListPts();

	// le maillage ne se fait que pour la derniere frequence
	ed.meshing(freq[freq.length-1], pts);
	// Progress counts surface points here, unlike the line case.
	progress.setBounds(0, pts.length);
	// New FieldPoints are made for each surface point, and only for selected components.
	// Unselected ones stay null.
	for (int id=0 ;id<pts.length; id++) {
	    // Creation des points ou le champ est recherche
	    if (planHx != null) {
		ptHx = new FieldPoint(pts[id]);
	    }
	    if (planHy != null) {
		ptHy = new FieldPoint(pts[id]);
	    }
	    if (planHz != null) {
		ptHz = new FieldPoint(pts[id]);
	    }

	    if (planEx != null) {
		ptEx = new FieldPoint(pts[id]);
	    }
	    if (planEy != null) {
		ptEy = new FieldPoint(pts[id]);
	    }
	    if (planEz != null) {
		ptEz = new FieldPoint(pts[id]);
	    }
			
	    // Recherche du champ sur toutes les frequences
	    for (int i=0 ;i<freq.length; i++) {
		// Every frequency uses the single wire mesh built above for the last frequency.
		EMFieldCartesian ripple = ed.getField(pts[id], current, freq[i], isGroundPlan);

		if (planHx != null) {
		    ptHx.addValue(ripple.getH().getX());
		}
		if (planHy != null) {
		    ptHy.addValue(ripple.getH().getY());
		}
		if (planHz != null) {
		    ptHz.addValue(ripple.getH().getZ());
		}

		if (planEx != null) {
		    ptEx.addValue(ripple.getE().getX());
		}
		if (planEy != null) {
		    ptEy.addValue(ripple.getE().getY());
		}
		if (planEz != null) {
		    ptEz.addValue(ripple.getE().getZ());
		}
	    }
			
	    // ajout des points sur le plan du champ
	    if (planHx != null) {
		planHx.addPt(ptHx);
	    }
	    if (planHy != null) {
		planHy.addPt(ptHy);
	    }
	    if (planHz != null) {
		planHz.addPt(ptHz);
	    }

	    if (planEx != null) {
		planEx.addPt(ptEx);
	    }
	    if (planEy != null) {
		planEy.addPt(ptEy);
	    }
	    if (planEz != null) {
		planEz.addPt(ptEz);
	    }
			
	    // Refresh de la progress box
	    progress.setFactor(id);
	}
		
	// Ajout des plans a viewer
	FieldPlanarList plans = new FieldPlanarList(ed.toString());
	// Planes are added in the order Hx, Hy, Hz, Ex, Ey, Ez. Unselected components are still null
	// at this point.
	plans.add(planHx);
	plans.addAll(planHy);
	plans.addAll(planHz);

	plans.addAll(planEx);
	plans.addAll(planEy);
	plans.addAll(planEz);

	// All planes computed for this surface reach the viewer together, as one list named after the
	// wire.
	weltaRel.add(plans);
    }
}
