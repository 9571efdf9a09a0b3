package com.emc.elements;

import static org.junit.Assert.assertEquals;

import com.emc.theory.FreeSpace;
import com.emc.theory.Material;

import org.junit.Test;

/**
 * The wire of a loop and the materials it and the wavelength tool are made of.
 */
public class LoopTest
{
	@Test
	public void resistanceCountsEveryTurnAndMaterialsKeepTheirNature()
	{
		Loop one = new Loop(0.011, 0.009), three = new Loop(0.011, 0.009, 3);
		assertEquals(3 * one.getR(), three.getR(), 1e-12 * one.getR());

		// An insulator neither conducts nor changes the permeability.
		Material ptfe = Material.getMaterial("PTFE");
		assertEquals(1, ptfe.getUr(), 0);
		assertEquals(0, ptfe.getElecConductivity(20), 0);
		assertEquals(0, ptfe.getLossTangent(1e9, 20), 0);
		// Sea water at 1 GHz: sigma / (w eps0 er), with er = 1 as listed.
		double w = 2 * Math.PI * 1e9;
		assertEquals(4.8 / (w * FreeSpace.E0), Material.getMaterial("Water (Sea)").getLossTangent(1e9, 20), 1e-9);
		// Copper's resistivity grows by 0.39 % a degree.
		Material copper = Material.getMaterial("Copper");
		assertEquals(1.39, copper.getElecResistivity(120) / copper.getElecResistivity(20), 1e-9);
	}
}
