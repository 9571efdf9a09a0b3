package org.scilab.modules.javasci;

/**
 * STAND-IN, not the real thing: the Scilab engine (Scilab's javasci v2 API, with a native
 * libjavasci2 and a Scilab installation), which cannot be had here. It is used only as a type by externalTools.scilab.MyScilab, whose bodies
 * were lost, so it has no members.
 */
public class Scilab
{
}
