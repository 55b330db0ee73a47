package com.evrevan.game;

/**
 * One event for the engine: its type code (see MConstants), its name and its parameters.
 */
public class MEventInfo {

	public int _type;
	public String _name;
	public int[] _intParams;
	public String[] _stringParams;
	public float[] _floatParams;
	public boolean[] _booleanParams;

	/**
	 * Keeps the given arrays themselves, not copies, so the shared MConstants defaults must not be
	 * changed in place.
	 */
	public MEventInfo(int type, String name, int[] intParams, String[] stringParams, float[] floatParams, boolean[] booleanParams) {
		_type = type;
		_name = name;
		_intParams = intParams;
		_stringParams = stringParams;
		_floatParams = floatParams;
		_booleanParams = booleanParams;
	}
}
