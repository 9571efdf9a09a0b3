/*
 * Holds the picking flag, which MainRenderer sets on a pick request and clears after one frame,
 * and an id counter that getRGBA and getID convert to and from a color.
 */
package com.fenredex.renderer;

public class PickingInfo {
	
	private boolean isPickingMode;
	private int currentId;

	public PickingInfo() {
		this(false);
	}
	
	public PickingInfo(boolean state) {
		isPickingMode = state;
		currentId = 0;
	}

	public boolean isPickingMode() {
		return isPickingMode;
	}

	public void setPickingMode(boolean isPickingMode) {
		this.isPickingMode = isPickingMode;
	}

	public int getCurrentId() {
		return currentId;
	}

	public void setCurrentId(int currentId) {
		this.currentId = currentId;
	}
	public void incCurrentId() {
		currentId++;
	}

	public int[] getRGBA() {
		// Alpha holds 255 minus the top byte, so ids below 2^24 give an opaque color; id 300 gives
		// {44, 1, 0, 255}.
		return new int[] {
			currentId & 0xff,
			(currentId >> 8) & 0xff,
			(currentId >> 16) & 0xff,
			255 - ((currentId >> 24) & 0xff),
		    };
	}
	
	public int getID(int[] rgba) {
		// rgba[0] is the lowest byte: {3, 2, 1, 255} gives 0x010203.
		return rgba[0] + 256 * (rgba[1] + 256 *( rgba[2] + 256 * (255 - rgba[3])));
	}
	
}
