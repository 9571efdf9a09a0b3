/*
 * Declares a file format for SpiceGraph data under the cir, lib, asc and txt extensions.
 */
package com.file.format.spiceFile;

import com.file.manager.FormatedFile;

import spice.SpiceGraph;

public class SpiceFile extends FormatedFile<SpiceGraph> {

    public SpiceFile() {
	super(new String[] { "cir", "lib", "asc", "txt" }, " spice File");
	
    }
}
