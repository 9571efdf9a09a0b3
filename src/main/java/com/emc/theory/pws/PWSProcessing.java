/*
 * Runs PWS extrapolation on paired Hx and Hy planar field measurements. process checks the two
 * input arrays and optionally noise-filters them, then pairs them by index into a
 * FieldPlanarList3D. It also builds an output FieldEM3DPlanarList whose component flags come from
 * the parameters. The private pwsProcess overloads then walk the pairs one by one. For each pair
 * they build empty output planes at d=0 and at every requested distance, fill them per frequency
 * from a PwsField, and in curve mode also plot per-distance maxima on a shared chart. A
 * ProgressBox reports progress, lets the user cancel, and is closed in a finally block.
 */
package com.emc.theory.pws;

import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldEM3DPlanar;
import com.emc.field.data.planar.FieldEM3DPlanarList;
import com.emc.field.data.planar.FieldPlanar;
import com.emc.field.data.planar.FieldPlanarList;
import com.emc.field.data.planar.FieldPlanarList3D;
import com.valvaNex.MsgBox;
import com.valvaNex.ProgressBox;
import com.zenveza.curve.data.XYZCurve.XYZCurveComplex;
import com.zenveza.curve.data.list.XYCurves;
import com.zenveza.fourier.FFTParameters;
import com.zenveza.geom.geom3D.OrthogonalReper;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.number.Complex;
import com.zenveza.vector.VectorUtility;
import com.zenveza.vector.matrix.MatrixC;
import com.zenveza.xyploter.data.XYPlot;
import com.zenveza.xyploter.data.renderer.XYZLineRenderer;
import com.britera.mystring.MyStringUtilities;

import weltaRel.postProcessing.filter.NoiseFilterProcessing;
import weltaRel.postProcessing.pws.PwsProcessingParameters;

import java.util.Arrays;
import java.util.Iterator;

import touchstoneEditor.GuiTouchstoneEditor;

public class PWSProcessing
{
 		/**
 		 * Returns the filled output list, or null in curve mode, where results live only on the
 		 * chart and in the list built here. Validation failures and user cancellation surface as
 		 * plain Exceptions.
 		 */
 		public static FieldEM3DPlanarList process(FieldPlanar[] xComponents,FieldPlanar[] yComponents,PwsProcessingParameters parameters) throws Exception
		{		
				// The count check runs before filtering, so both arrays hold the same number of
				// planes from here on.
				if(xComponents.length!=yComponents.length) throw new Exception("Please select two files with same number of plan.");
				
				if(parameters.getPwsParameters().getInputNoiseFilter()!=null)
				{
						// Arrays.copyOf retypes the filter result as FieldPlanar[] with the
						// original array length, so the later index-based pairing still lines up.
						xComponents=Arrays.copyOf(NoiseFilterProcessing.process(xComponents, parameters.getPwsParameters().getInputNoiseFilter()), xComponents.length, FieldPlanar[].class);
						yComponents=Arrays.copyOf(NoiseFilterProcessing.process(yComponents, parameters.getPwsParameters().getInputNoiseFilter()), yComponents.length, FieldPlanar[].class);
				}
				
				FieldPlanarList xPlans;
				FieldPlanarList yPlans;
				
				//Get Component
				{
						FieldPlanar xField;
						FieldPlanar yField;
										
						//Check Header Compatibility: Same Data Size && same freq   
						xPlans=new FieldPlanarList("Hx");
						yPlans=new FieldPlanarList("Hy");
						// Pairs planes strictly by index, so xComponents[i] is checked and stored
						// alongside yComponents[i].
						int nb=Math.min(xComponents.length, yComponents.length);
						for(int i=0;i<nb;i++)
						{
								xField=xComponents[i];
								yField=yComponents[i];
								//Check: Comp=Hx then Hy
								if(!xField.getFieldComponent().toLowerCase().contentEquals("hx")) 
								{
										MsgBox msg=new MsgBox("Error","First file must be defined Hx component. Would you like to continue?");
										if(msg.click_Annuler()) throw new Exception("Operation abort by user");
								}
								if(!yField.getFieldComponent().toLowerCase().contentEquals("hy"))
								{
										MsgBox msg=new MsgBox("Error","Second file must be defined Hy component. Would you like to continue?");
										if(msg.click_Annuler()) throw new Exception("Operation abort by user");
								}
								// Unit, frequency list and point count must match exactly per
								// pair, because later steps read geometry and frequencies from the
								// x plane alone.
								if(!xField.getFieldUnity().equalsIgnoreCase(yField.getFieldUnity())) throw new Exception("Please select files with same unit of data.");					
								if(!xField.getFreqVector().equals(yField.getFreqVector())) throw new Exception("Please select files with same list of frequency.");
								if(xField.getCount()!=yField.getCount()) throw new Exception("Please select two files with same number of point.");
								if(!(xField instanceof FieldPlanar)) throw new Exception("Please select only planar surface data.");
								if(!(yField instanceof FieldPlanar)) throw new Exception("Please select only planar surface data.");
								xPlans.add(xField);
								yPlans.add(yField);
						}
				
						// Repeats the frequency check at list level after all pairs have been
						// added.
						if(!xPlans.getFreqVector().equals(yPlans.getFreqVector())) throw new Exception("Frequency vectors for both files are not equal.");
						// The output-component requirement applies only when distances are given;
						// with no distances, the d=0 Ez/Hz planes can still be produced through
						// the Z0 flag.
						if(parameters.getPwsParameters().getDistanceZ().length>0 )
						{
								if( !parameters.getPwsParameters().isExdProcess()  
											&& !parameters.getPwsParameters().isEydProcess() 
											&& !parameters.getPwsParameters().isEzdProcess()
											&& !parameters.getPwsParameters().isHxdProcess()
											&& !parameters.getPwsParameters().isHydProcess()
											&& !parameters.getPwsParameters().isHzdProcess())                                     
                            throw new Exception("Please select one output component at least.");  
						}
				}
				
				// Only x and y lists are supplied; the third component is passed as null.
				FieldPlanarList3D inputFields=FieldPlanarList3D.built(xPlans, yPlans, null);
				// The Z0 option adds Ez for electric input or Hz for magnetic input, so the list
				// reserves those components even when Ezd or Hzd is off.
				FieldEM3DPlanarList pwsFields=new FieldEM3DPlanarList(
																							xPlans.getName(),
																							parameters.getPwsParameters().isExdProcess(), 
																							parameters.getPwsParameters().isEydProcess(),
																							parameters.getPwsParameters().isEzdProcess() || (inputFields.isElectric() && parameters.getPwsParameters().isZ0Process()),
																							parameters.getPwsParameters().isHxdProcess(), 
																							parameters.getPwsParameters().isHydProcess(),
																							parameters.getPwsParameters().isHzdProcess() || (inputFields.isMagnetic() && parameters.getPwsParameters().isZ0Process())
																						);
				
				
				pwsProcess(inputFields, pwsFields,parameters.getPwsParameters(),parameters.isModeCurve());
								
				
				if(parameters.isModeCurve()) return null;
				else return pwsFields;
		}
		
		/**
		 * Advances both iterators together and stops at the end of the shorter list. Each pair
		 * adds its own planes to the shared pwsFields.
		 */
		private static void pwsProcess(FieldPlanarList3D inputFields,FieldEM3DPlanarList pwsFields,PwsParameters parameters,boolean isCurveMode) throws Exception
		{
					Iterator<FieldPlanar> itxField,ityField;
					
					itxField=inputFields.getX().iterator();
					ityField=inputFields.getY().iterator();
					
					while(itxField.hasNext() && ityField.hasNext()) 
					{
							pwsProcess(itxField.next(), ityField.next(), pwsFields, parameters,isCurveMode);
					}
		}
		
 		/**
 		 * Builds and fills the output planes for one x/y plane pair. pwsFields accumulates planes
 		 * across calls in the order d=0, then each distance.
 		 */
 		private static void pwsProcess(FieldPlanar xField,FieldPlanar yField,FieldEM3DPlanarList pwsFields,PwsParameters parameters,boolean isCurveMode) throws Exception
		{
				//Result Object
				FieldPlanar 	ez0 = null;
				FieldPlanar 	hz0 = null;
				FieldPlanar[]  exd = null;
				FieldPlanar[]  eyd = null;
				FieldPlanar[]  ezd = null;
				FieldPlanar[]  hxd = null;
				FieldPlanar[]  hyd = null;
				FieldPlanar[]  hzd = null;
				
				
				// Created before the try so that the finally block always closes it, whether the
				// pair finishes, fails or is cancelled.
				ProgressBox progressBox=new ProgressBox(null,"PWS algorithm progress","Waiting during PWS algorithm progress.");
				try
				{
				
				//APPLY INTERPOLATION FILTER ON FIELD INPUT DATA
				if(parameters.getInterpolationParameters()!=null)
				{
						progressBox.setSubMsg("Apply data interpolation...");
						// The interpolated fields replace the local references only; the caller's
						// planes are left untouched.
						xField=xField.interpolation2D(
																	xField.getName()+"_"+parameters.getInterpolationParameters().toString()+")", 
																	parameters.getInterpolationParameters().getDim(), 
																	parameters.getInterpolationParameters().getInterpolator());
						yField=yField.interpolation2D(
													yField.getName()+"_"+parameters.getInterpolationParameters().toString()+")", 
													parameters.getInterpolationParameters().getDim(), 
													parameters.getInterpolationParameters().getInterpolator());
				}
		
				//Check 2*Field same vector XY
				double[] dz;
				double[] vx;
				double[] vy;
				
				dz=parameters.getDistanceZ();
				vx=xField.getXvector_plan2D();
				vy=xField.getYvector_plan2D();
				
				// Every later step uses vx and vy from the x field, so the y field must sit on a
				// nearly equal grid.
				if(!VectorUtility.equalsNearly(vx,yField.getXvector_plan2D()) || !VectorUtility.equalsNearly(vy,yField.getYvector_plan2D())) throw new Exception("Please select two files with same data area.");

				if(progressBox.isUserActionEvent()) throw new Exception("Operation abord by user");
				progressBox.setSubMsg("PWS initialization...");
				
				//Recalcul vector for extrapolation
				Point3D[] ptdz;
				OrthogonalReper base;
				
				ptdz=new Point3D[dz.length];
		 		// Cloned so the rotations below do not alter the x field's own reper.
		 		base=xField.getReper().clone();
				
						// If the base's local unit-z point has a negative Z after moveIn, the base
						// is turned by π about Y and π/2 about Z before any offset is computed.
						if(base.moveIn(new Point3D(0, 0, 1)).getZ().doubleValue()<0)
						{
								base.rotateY(Math.PI);
								base.rotateZ(Math.PI/2);
						}
						// Example: dz = {0.01, 0.02} gives two points at local z = 0.01 and z =
						// 0.02, expressed through the adjusted base.
						for(int j=0;j<dz.length;j++) ptdz[j]=base.moveIn(new Point3D(0, 0, dz[j]));
					
						
						//Empty output file
						FieldEM3DPlanar em3Dplan;
						
						// The d=0 plane carries only Ez or Hz, and only when Z0 is requested for
						// an input of matching type. Otherwise it is still added, with no
						// component.
						em3Dplan=new FieldEM3DPlanar(
																						"Plan_d=0", //Plan displacement
																						xField.getFreqVector(),
																						false,false,//Ex,Ey
																						xField.isElectric() && parameters.isZ0Process() , //Ez ...
																						false,false, //Hx,Hy
																						xField.isMagnetic() && parameters.isZ0Process() //Hz
																					);
						
						pwsFields.add(em3Dplan);
						ez0=em3Dplan.getEz();
						hz0=em3Dplan.getHz();

						
						Iterator<FieldPoint> it;
						FieldPoint pt;
						it=xField.iterator();
						while(it.hasNext())
						{
								pt=it.next();
								// Copies the measurement positions unchanged into the d=0 plane.
								// Hz takes them if it exists, otherwise Ez does.
								if(hz0!=null) hz0.addPt(new FieldPoint(pt.X(), pt.Y(), pt.Z()));
								else if(ez0!=null) ez0.addPt(new FieldPoint(pt.X(), pt.Y(), pt.Z()));
						}
						
						int length;
						// Curve mode keeps one plane per component and writes every distance into
						// it; with no distance only the d=0 curves are drawn.
						if(isCurveMode) length=Math.min(1, dz.length);
						else length=dz.length;
						// An array exists only for a requested component, so a null array means
						// that component is skipped in the fill and compute loops below.
						if(parameters.isExdProcess()) exd = new FieldPlanar[length];//Ex
						if(parameters.isEydProcess()) eyd = new FieldPlanar[length];//Ey
						if(parameters.isEzdProcess()) ezd = new FieldPlanar[length];//Ez
						if(parameters.isHxdProcess()) hxd = new FieldPlanar[length];//Hx
						if(parameters.isHydProcess()) hyd = new FieldPlanar[length];//Hy
						if(parameters.isHzdProcess()) hzd = new FieldPlanar[length];//Hz
	
	
						// One output plane per slot. Example: three distances give three planes in
						// normal mode but only one in curve mode.
						for(int j=0;j<length;j++)
						{
							em3Dplan=new FieldEM3DPlanar(
																											"Plan_d="+dz[j], //Plan displacement
																											xField.getFreqVector(),
																											parameters.isExdProcess(), parameters.isEydProcess(),  parameters.isEzdProcess(),//Ex,Ey,Ez
																											parameters.isHxdProcess(), parameters.isHydProcess(), parameters.isHzdProcess() //Hx,Hy,Hz
																										);
							pwsFields.add(em3Dplan);
							
							// Slot j of each component array points at the matching component of
							// this plane, so later writes through the array fill pwsFields
							// directly.
							if(parameters.isExdProcess()) exd[j]=em3Dplan.getEx(); else exd=null;
							if(parameters.isEydProcess()) eyd[j]=em3Dplan.getEy(); else eyd=null;
							if(parameters.isEzdProcess()) ezd[j]=em3Dplan.getEz(); else ezd=null;
							if(parameters.isHxdProcess()) hxd[j]=em3Dplan.getHx(); else hxd=null;
							if(parameters.isHydProcess()) hyd[j]=em3Dplan.getHy(); else hyd=null;
							if(parameters.isHzdProcess()) hzd[j]=em3Dplan.getHz(); else hzd=null;
							
						}	
					
						if(pwsFields.getCount()<1) throw new Exception("Please select one output plan at least.");	
							
						//Fill With PT
						for(int j=0;j<ptdz.length && j<length;j++)
						{
								it=xField.iterator();
								while(it.hasNext())
								{
										pt=it.next();
										Point3D newPt=ptdz[j].add(pt);
										if(hxd!=null) hxd[j].addPt(new FieldPoint(newPt.X(), newPt.Y(), newPt.Z()));
										if(hyd!=null) hyd[j].addPt(new FieldPoint(newPt.X(), newPt.Y(), newPt.Z()));
										if(hzd!=null) hzd[j].addPt(new FieldPoint(newPt.X(), newPt.Y(), newPt.Z()));	
										if(exd!=null) exd[j].addPt(new FieldPoint(newPt.X(), newPt.Y(), newPt.Z()));
										if(eyd!=null) eyd[j].addPt(new FieldPoint(newPt.X(), newPt.Y(), newPt.Z()));
										if(ezd!=null) ezd[j].addPt(new FieldPoint(newPt.X(), newPt.Y(), newPt.Z()));
								}
						}
						
						//Graphique object									
						XYZCurveComplex curveHxd = null;
						XYZCurveComplex curveHyd = null;
						XYZCurveComplex curveHzd = null;
						XYZCurveComplex curveExd = null;
						XYZCurveComplex curveEyd = null;
						XYZCurveComplex curveEzd = null;
						
						XYPlot xyPlot=null;
		
						if(isCurveMode)
						{
								//Create output curve data
								{
										XYCurves curves=new XYCurves();
										// Fetches a chart shared under the "PWSProcessing" key, so
										// curves from every plane pair and every call are drawn on
										// the same plot.
										xyPlot=GuiTouchstoneEditor.getXYChartInstance("PWSProcessing").getPlot();
										
										// Example: zero padding at 256x256 gives the suffix
										// "_ZeroPad(256x256)"; any other padding type is labelled
										// "_ProgPad(...)".
										String txtParam=(parameters.getPaddingParameters().getPaddingType() == FFTParameters.PADDING.ZERO ? "_ZeroPad(" : "_ProgPad(" )
																	+ parameters.getPaddingParameters().getDimension().width+ "x" 
																	+ parameters.getPaddingParameters().getDimension().height+ ")" ;
								
										if(hxd!=null) {curveHxd=new XYZCurveComplex("MaxHxd"+txtParam,"m","Hz","A/m");curves.add(curveHxd);}
										if(hyd!=null) {curveHyd=new XYZCurveComplex("MaxHyd"+txtParam,"m","Hz","A/m");curves.add(curveHyd);}
										// Hz and Ez curves also exist when only the d=0 plane has
										// that component, because d=0 maxima are plotted on them.
										if(hzd!=null || hz0!=null) {curveHzd=new XYZCurveComplex("MaxHzd"+txtParam,"m","Hz","A/m");curves.add(curveHzd);}
										if(exd!=null) {curveExd=new XYZCurveComplex("MaxExd"+txtParam,"m","Hz","V/m");curves.add(curveExd);}
										if(eyd!=null) {curveEyd=new XYZCurveComplex("MaxEyd"+txtParam,"m","Hz","V/m");curves.add(curveEyd);}
										if(ezd!=null || ez0!=null) {curveEzd=new XYZCurveComplex("MaxEzd"+txtParam,"m","Hz","V/m");curves.add(curveEzd);}
										xyPlot.addCurves(curves);
								}
						}
								
						//Plan separator
						PwsField pws = new PwsField(vx, vy, xField.get2DPlan(), yField.get2DPlan(),
															  parameters.getPaddingParameters(),
																xField.isMagnetic()
															   );
						float freqX;
						Iterator<Float> itFreq=xField.getFreqVector().iterator();
						
						// Example: 10 frequencies and 3 distances give bounds of 40. An empty dz
						// still counts one step per frequency.
						progressBox.setBounds(0, xField.getFreqVector().length()*(1+dz.length));
						progressBox.setStepMode();
						progressBox.checkDisplay();
						MatrixC mat;
						// Each frequency does one d=0 step and then one step per distance, which
						// matches the progress bounds set above.
						while(itFreq.hasNext())
						{
									if(progressBox.isUserActionEvent()) throw new Exception("Operation abord by user");
							
									freqX=itFreq.next();
									progressBox.incFactor("Extrapolation plan at: +0m - Frequency: "+freqX+" Hz");
									// Must run before any component getter, since the getters
									// below read results at this frequency.
									pws.setFrequency(freqX);
									
									//Plan to plan
									if(hz0!=null) 
									{
											// Distance 0 yields the field on the measurement plane
											// itself.
											mat=pws.getHz(0);
											hz0.add2DPlan(mat, freqX);
											if(isCurveMode) addItem(xyPlot, curveHzd, 0, freqX, mat.getMax());
									}
									if(ez0!=null) 
									{
											mat=pws.getEz(0);
											ez0.add2DPlan(mat, freqX);
											if(isCurveMode) addItem(xyPlot, curveEzd, 0, freqX, mat.getMax());
									}
									// Rescales the chart after each batch of points so the new
									// maxima are visible.
									if(isCurveMode) xyPlot.setRangeAuto();
									
									for(int i=0;i<dz.length;i++)
									{
												if(progressBox.isUserActionEvent()) throw new Exception("Operation abord by user");																																			
									
												progressBox.incFactor("Extrapolation plan at:+"+MyStringUtilities.value2String(dz[i])+"m - Frequency: "+freqX+" Hz");
												// Example: in normal mode id equals i. In curve mode
												// with three distances, i = 0, 1 and 2 all map to id
												// 0, so every distance writes into the single plane.
												int id=Math.min(i, length-1);//length=1 if isCurveMode
												if(hxd!=null) 
												{
														mat=pws.getHx(dz[i]);      
														hxd[id].add2DPlan(mat, freqX);
														// Plots the peak value of the computed matrix
														// against distance and frequency.
														if(isCurveMode) addItem(xyPlot, curveHxd, dz[i], freqX, mat.getMax());
												}
												if(hyd!=null)
												{
														mat=pws.getHy(dz[i]);
														hyd[id].add2DPlan(mat, freqX);
														if(isCurveMode) addItem(xyPlot, curveHyd, dz[i], freqX, mat.getMax());
												}
												if(hzd!=null)
												{
														mat=pws.getHz(dz[i]);
														hzd[id].add2DPlan(mat, freqX);
														if(isCurveMode) addItem(xyPlot, curveHzd, dz[i], freqX, mat.getMax());
												}
												if(exd!=null)
												{
														mat=pws.getEx(dz[i]);
														exd[id].add2DPlan(mat, freqX);		
														if(isCurveMode) addItem(xyPlot, curveExd, dz[i], freqX, mat.getMax());
												}
												if(eyd!=null)
												{
														mat=pws.getEy(dz[i]);
														eyd[id].add2DPlan(mat, freqX);
														if(isCurveMode) addItem(xyPlot, curveEyd, dz[i], freqX, mat.getMax());
												}
												if(ezd!=null)
												{
														mat=pws.getEz(dz[i]);
														ezd[id].add2DPlan(mat, freqX);
														if(isCurveMode) addItem(xyPlot, curveEzd, dz[i], freqX, mat.getMax());
												}												
												if(isCurveMode) xyPlot.setRangeAuto();
											}//for dz
						} //for freq	
					}
					finally
					{
							progressBox.close();
					}				
			}
			
			
 		 
 		/**
 		 * Adds one (distance, frequency, value) point to the curve and records freqX as the
 		 * second-axis value on its renderer. This assumes the chart gave the curve an
 		 * XYZLineRenderer; otherwise the cast throws.
 		 */
 		private static void addItem(XYPlot xyPlot,XYZCurveComplex curve,double distance,float freqX,Complex value)
 		{
 				curve.addItem(distance, freqX, value);
 				((XYZLineRenderer)xyPlot.getCurveRenderer(curve)).setSecondAxisValue(freqX);
 		}
}
