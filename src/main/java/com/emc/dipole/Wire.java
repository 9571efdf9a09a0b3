package com.emc.dipole;

import com.emc.elements.Line3D;
import com.emc.field.EMFieldCartesian;
import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldEM3DPlanar;
import com.emc.theory.FreeSpace;
import com.valvaNex.ProgressBox;
import com.zenveza.curve.data.XYCurveComplex;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.geom3D.Vector3D;
import com.zenveza.number.Complex;
import com.britera.MySystem;

/**
 * this class is a model of a wire it could be electric or magnetic dipole
 *
 */
public class Wire extends Line3D{

	public enum TYPE{
		/**
		 * toString gives the display name instead of the constant name.
		 */
		ELECTRIC{
			public String toString(){
				return "Electric";
			}
		},
		MAGNETIC{
			public String toString(){
				return "Magnetic";
			}
		}
	}
	private TYPE type;
	/**
	 * Filled by meshing(double), with one dipole between each pair of consecutive mesh points;
	 * getField(Point3D,...) needs it set first.
	 */
	private DipoleRadiated[] dipoles;

	public Wire(Point3D ptIn, Point3D ptOut, double radius,TYPE type) {
		super(ptIn, ptOut, radius, 0);
		this.type = type;
	}

	public TYPE getType(){
		return type;
	}

	@Override
	public Wire clone(){
		Wire o = (Wire)super.clone();
		return o;
	}

	/*
	 * mesh related
	 */

	/**
	 * compute the minimum distance between the origin of this wire and the points of the plan.<br>
	 * returns 0 for an empty plan.
	 * @param plan
	 */
	public double getMinDistance(Point3D[] plan){
		if(plan.length>0){
			// Distances are taken from getOrigin() only, not from the whole segment.
			double minRadius=new Vector3D(getOrigin(), plan[0]).norme().doubleValue();
			for(int i=1;i<plan.length;i++){
				Vector3D vect = new Vector3D(getOrigin(), plan[i]);				
				minRadius=Math.min(vect.norme().doubleValue(),minRadius);
			}

			return minRadius;

		}else return 0;


	}

	public void meshing(double maxFreq,Point3D[] plan){
		//compute where is the most senstive plan in comparison of this wire
		if(plan.length>0){
			meshing(maxFreq,getMinDistance(plan));
		}
	}
	
	public void meshing(double maxFreq,double minRadius){
			//get the distance needed for the frequencies
				double freqSize=FreeSpace.getLanda(maxFreq)/10;
			//get the distance for the geometry
				double geomSize=minRadius/2;

				// The step is the smaller of a tenth of a wavelength and half the closest
				// distance, but never under 100 um. For example, freqSize 0.3 m and minRadius 0.2
				// m give dl = 0.1 m, and minRadius 0 gives 100 um.
				double dl=Math.max(100e-6,Math.min(freqSize, geomSize));

				meshing(dl);
	}

	@Override
	public Point3D[] meshing(double dl) {
		Point3D[] pts = super.meshing(dl);
		// Only a warning; the mesh is kept whatever its size.
		if (pts.length>1000) System.out.println("!!!Warning!!!: Number of dipole for this line is upper than 1000");

		if(this.type == TYPE.ELECTRIC){
			// One point gives no dipoles; zero points gives a negative array size and throws.
			dipoles = new DipoleElectric[pts.length-1];//on a un dipole entre chaque couple de points
			for(int i=0;i<dipoles.length;i++){
				dipoles[i] = new DipoleElectric(pts[i],pts[i+1]);
			}
		}else{
			dipoles = new DipoleMagnetic[pts.length-1];//on a un dipole entre chaque couple de points
			for(int i=0;i<dipoles.length;i++){
				dipoles[i] = new DipoleMagnetic(pts[i],pts[i+1]);
			}
		}
		return pts;
	}

	/**
	 * get the value of the electric field for all the points
	 * @param name
	 * @param pts points in wich we want to localize the field
	 * @param freqCurrent current for all the frequencies wanted to measures
	 * @param isGroundPlan
	 * @param isProgressDisplay
	 * @param isEx
	 * @param isEy
	 * @param isEz
	 * @param isHx
	 * @param isHy
	 * @param isHz
	 */
	public FieldEM3DPlanar getField(String name,Point3D[] pts,XYCurveComplex freqCurrent,boolean isGroundPlan,boolean isProgressDisplay,boolean isEx,boolean isEy,boolean isEz,boolean isHx,boolean isHy,boolean isHz){
		FieldEM3DPlanar emField = new FieldEM3DPlanar(name,freqCurrent.getXVector(),
				isEx, isEy, isEz, isHx, isHy,isHz);

		// Every point is registered before computation, because emField.add addresses results by
		// point index and frequency index.
		for(int id=0;id<pts.length;id++){
			if(isEx) emField.getEx().addPt(new FieldPoint(pts[id],freqCurrent.getCount()));
			if(isEy) emField.getEy().addPt(new FieldPoint(pts[id],freqCurrent.getCount()));
			if(isEz) emField.getEz().addPt(new FieldPoint(pts[id],freqCurrent.getCount()));

			if(isHx) emField.getHx().addPt(new FieldPoint(pts[id],freqCurrent.getCount()));
			if(isHy) emField.getHy().addPt(new FieldPoint(pts[id],freqCurrent.getCount()));
			if(isHz) emField.getHz().addPt(new FieldPoint(pts[id],freqCurrent.getCount()));
		}

		getField(emField,pts, freqCurrent,isGroundPlan, isProgressDisplay);
		return emField;
	}

	/**
	 * get the value of the electric field for all the points
	 * @param emField
	 * @param pts
	 * @param freqCurrent
	 * @param isGroundPlan
	 * @param isProgressDisplay
	 */
	public void getField(FieldEM3DPlanar emField,Point3D[] pts,XYCurveComplex freqCurrent,boolean isGroundPlan,boolean isProgressDisplay){

		MySystem.tic("field computation");

		// The distance is computed once from the observation points and reused for the mesh at
		// each frequency.
		double minDistance = getMinDistance(pts);
		
		double[] frequencies = freqCurrent.getXVector();
		/*
		 * ProgressBox
		 */
		ProgressBox progressBox;
		if(isProgressDisplay) progressBox = new ProgressBox(null,"Electric Dipole calculation","Please wait...",frequencies.length);
		else progressBox=null;

		// The loops stop as soon as the user acts on the progress box; values already added stay
		// in emField.
		for(int i=0;i<frequencies.length && (progressBox==null || !progressBox.isUserActionEvent());i++){
			// The wire is re-meshed at each frequency because the step depends on the wavelength.
			meshing(frequencies[i],minDistance);
			for(int id=0;id<pts.length && (progressBox==null || !progressBox.isUserActionEvent());id++){
				EMFieldCartesian field = getField(pts[id], freqCurrent.getY(i), frequencies[i], isGroundPlan);
				emField.add(field, id, i);
			}

			// progressBox is non-null exactly when isProgressDisplay is true.
			if(isProgressDisplay) progressBox.incFactor();
		}

		if(isProgressDisplay) progressBox.close();		
		MySystem.tac();
	}

	/**
	 * get the field for the current <code>current</code>, by summing the field of all the dipoles
	 * @param position
	 * @param current
	 * @param freq
	 * @param withGroundPlan
	 * @return
	 */
	public EMFieldCartesian getField(Point3D position, Complex current,double freq,boolean withGroundPlan){
		EMFieldCartesian field = new EMFieldCartesian();
		for(int i=0;i<dipoles.length;i++){
			// The sum uses the value returned by add; with no dipoles the field stays the empty
			// EMFieldCartesian.
			field = field.add(dipoles[i].getField(position, current, freq, withGroundPlan));
		}

		return field;
	}

	/*
	 * Multithread
	 */
	private class Manager{
		private final int nbCPUmax = MySystem.getNbProcessors();
		private int nbCPUavailable = nbCPUmax;

		public Manager(){

		}

		private synchronized void takeCPU(){
			nbCPUavailable--;
		}

		private synchronized void releaseCPU(){
			nbCPUavailable++;
		}

		private synchronized int getNbCPUAvailable(){
			return nbCPUavailable;
		}

		/**
		 * the CPU are avalable
		 * @return
		 */
		private synchronized boolean isFree(){
			if(nbCPUavailable==nbCPUmax) return true;
			else return false;
		}

	}


	private class MainProcess extends Thread {

		private int curentId ;

		private Point3D position;
		private Complex current;
		private double freq;
		private boolean withGroundPlan;
		private DipoleElectric[] dipoles;
		private boolean cancelAction=false;
		private EMFieldCartesian field;

		private Manager manager;

		public MainProcess(final DipoleElectric[] dipoles, Point3D position,
				Complex current, double freq,boolean withGroundPlan)  {
			this.dipoles = dipoles;
			this.position = position;
			this.current = current;
			this.freq = freq;
			this.withGroundPlan = withGroundPlan;

			field = new EMFieldCartesian();
			manager=new Manager();

		}

		public void run(){
			try{
				curentId = 0;

				while(curentId<dipoles.length || cancelAction) {
					synchronized (this) {
						int nbCPUavailable=manager.getNbCPUAvailable();
						if(nbCPUavailable>0){
							process p = new process(curentId,this);
							curentId++;
							manager.takeCPU();
							p.start();
						}else wait();
					}
				}

				synchronized (this) {
					while(!manager.isFree()) {
						wait();
					}return;
				}

			}catch(Exception e){
				System.out.println("error :"+e.toString());
			}
		}

		/**
		 * ADD: callBack of the process
		 * @param f 
		 * @param id
		 */
		public synchronized void addField(EMFieldCartesian f,int id){
			field = field.add(f);
			manager.releaseCPU();
			notifyAll();
		}

		/**
		 * Process
		 * @param id Integer number of the process
		 * @return the new addition
		 */
		public EMFieldCartesian process(int id){
			return dipoles[id].getField(position, current, freq, withGroundPlan);
		}

		public EMFieldCartesian getField(){
			if(cancelAction) return null;
			else return field;
		}
	}


	private class process extends Thread{
		private int id;
		private MainProcess mainProcess;

		public process(int id,MainProcess mainProcess){
			this.id=id;
			this.mainProcess=mainProcess;
		}



		public void run(){
			mainProcess.addField(mainProcess.process(id),id);
		}
	}


	/*
	 * Application
	 */
	public static void main(String[] args) {
		Wire w= new Wire(new Point3D(0,0,0), new Point3D(0,1,0), 100e-3,TYPE.ELECTRIC);
		System.out.println("size3d = "+w.getSize());
		w= new Wire(new Point3D(0,1,0), new Point3D(0,2,0), 100e-3,TYPE.ELECTRIC);
		System.out.println("size3d = "+w.getSize());
		w= new Wire(new Point3D(0,1,0), new Point3D(0,2,1), 100e-3,TYPE.ELECTRIC);
		System.out.println("size3d = "+w.getSize());
	}
}
