/*
 * Gives a 3D shape a Long key so it can be a group item. When no key is supplied, a random one is
 * drawn from the low 64 bits of a random UUID. The key can never be null, because the constructor
 * and setKey both throw. hashCode and toString derive only from it. clone and copy give the copy a
 * fresh random key, so it becomes a distinct item.
 */
package com.zenveza.geom.shape.shape3D;

import com.zenveza.geom.geom3D.OrthogonalReper;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.group.ItemGroup;

import java.util.UUID;

public abstract class PrimitiveShape3DItem extends PrimitiveShape3D implements ItemGroup<Long> {
	// ---------------
	// Constructor
	// ---------------
	public PrimitiveShape3DItem() {
		this(UUID.randomUUID().getLeastSignificantBits());
	}
	public PrimitiveShape3DItem(Long key) {
		this(key, null, new Point3D());
	}
	public PrimitiveShape3DItem(OrthogonalReper reper, Point3D origin) {
		this(UUID.randomUUID().getLeastSignificantBits(), reper, origin);
	}
	public PrimitiveShape3DItem(Long key, OrthogonalReper reper, Point3D origin) {
		super(reper, origin);
		
		// The null check runs after super, so the reper and origin are already set when it throws.
		if(key==null)
			throw new IllegalArgumentException("Null 'key' argument.");

		this.key = key;
	}
	
	// -------------
	// METHODS
	// -------------
	@Override
	public Long getKey() {
		return key;
	}
	@Override
	public void setKey(Long key) {
		if(key==null)
			throw new IllegalArgumentException("Null 'key' argument.");
		
		this.key = key;
	}
	
	@Override
	public int hashCode() {
		int result;
		// Two items with equal keys hash alike whatever their geometry.
		result = key.hashCode();
		
		return result;
	}

	@Override
	public PrimitiveShape3DItem copy() {
		return clone();
	}
	@Override
	public PrimitiveShape3DItem clone() {
		PrimitiveShape3DItem o = (PrimitiveShape3DItem) super.clone();
		// A fresh key keeps the copy from sharing an identity with its source in a group.
		o.setKey(UUID.randomUUID().getLeastSignificantBits());
		
		return o;
	}
	
	@Override
	public void finalize() throws Throwable {
		// Clearing the key before super.finalize means toString and hashCode would throw on this
		// object afterwards.
		key = null;
		
		super.finalize();
	}

	@Override
	public String toString() {
		return key.toString();
	}
	
	// -------------
	// VARIABLES
	// -------------
	private Long key;
}
