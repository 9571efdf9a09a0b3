package com.emc.elements;

// *********************************************************************
/**
 * Corner element <b>--- ⚠️ not finish ---</b>.<p>
 * 
 */
public class Track_Corner extends RLCLumpedTrack {

	// *****************************************************************
	// VARIABLE
	  /**
     * Physical track width 
     */
    private double w;

    // *****************************************************************
	// METHODS
    public double getWeff() {
        // The effective width is w times about sqrt(2). Example: w = 1 gives 1.414.
        return w*1.414;  // sqrt(2)
    }
    
	@Override
    public double getCperMeter() {
        return 61 * this.getWeff() * Math.sqrt( getEreff() ) / this.getZ0();
    }
}
