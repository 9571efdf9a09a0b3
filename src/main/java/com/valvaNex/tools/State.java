/*
 * A three-valued boolean (true, false, or undefined as null) whose logic operations each return a
 * new State and leave both operands unchanged.
 */
package com.valvaNex.tools;

public class State {

	private Boolean state;

	public State(Boolean state) {
		this.state = state;
	}

	public boolean isTrue() {
		if (state != null && state == true) {
			return true;
		}
		return false;
	}

	public boolean isFalse() {
		if (state != null && state == false) {
			return true;
		}
		return false;
	}

	public boolean isUndefined() {
		if (state == null) {
			return true;
		}
		return false;
	}

	public void setTrue() {
		state = true;
	}

	public void setFalse() {
		state = false;
	}

	public void setUndefined() {
		state = null;
	}

	public void setState(State isVisible) {
		if(isVisible.isFalse()) 
			setFalse();
		else if (isVisible.isTrue()) 
			setTrue();
		else 
			setUndefined();
	}

	@Override
	public State clone() {
		return new State(state);
	}

	/**
	 * Undefined negates to false, not to undefined.
	 */
	public State neg() {
		if (isUndefined())
			return new State(false);
		return new State(!state);
	}

	public State or(State state) {
		if (isUndefined() || state.isUndefined())
			return new State(null);
		return new State(isTrue() || state.isTrue());
	}

	/**
	 * Here undefined acts as the identity: undefined and x gives a copy of x. In or, by contrast,
	 * any undefined operand makes the result undefined.
	 */
	public State and(State state) {
		if (isUndefined())
			return state.clone();
		if (state.isUndefined())
			return clone();
		return new State(isTrue() && state.isTrue());
	}
	
	/**
	 * Compares Boolean references; autoboxed true and false are shared instances and two nulls
	 * match. Agreeing values give a copy, and any disagreement gives undefined.
	 */
	public State combine(State state){
		if(this.state==state.state)
			return state.clone();
		return new State(null);
	}

	@Override
	public String toString() {
		if (state == null)
			return "Undefined";
		return state.toString();
	}
}
