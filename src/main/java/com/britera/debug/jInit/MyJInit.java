package com.britera.debug.jInit;

import com.zenveza.number.Complex;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reflection-based test helper. It calls named methods on the wrapped object and prints "Ok" or
 * "KO ..." instead of throwing.
 */
public class MyJInit {

	private Object o;

	/**
	 * Wrapper class names mapped to primitive types. They are used when lookup with the boxed
	 * argument classes fails, so a method taking int can be found from an Integer argument.
	 */
	private final static Map<String, Class> BUILT_IN_MAP = new ConcurrentHashMap<String, Class>();

	static {
		BUILT_IN_MAP.put("java.lang.Integer", int.class);
		BUILT_IN_MAP.put("java.lang.Long", long.class);
		BUILT_IN_MAP.put("java.lang.Double", double.class);
		BUILT_IN_MAP.put("java.lang.Float", float.class);
		BUILT_IN_MAP.put("java.lang.Boolean", boolean.class);
		BUILT_IN_MAP.put("java.lang.Character", char.class);
		BUILT_IN_MAP.put("java.lang.Byte", byte.class);
		BUILT_IN_MAP.put("java.lang.Short", short.class);
	}

	public MyJInit(Object o) {
		this.o = o;
	}

	/**
	 * "Ok" is printed whenever testassert returns. Lookup or invocation errors are printed by
	 * testassert before it.
	 */
	public void assertVoid(String method, Object... param) {
		testassert(method, param);
		System.out.println("Ok");
	}

	public void assertEqual(double res, String method, Object... param) {
		Object r = testassert(method, param);
		// A null result, whether from a void method, a failed call or a method returning null,
		// prints nothing more.
		if (r != null) {
			if (r instanceof Number) {
				MyJInit.test((Number) r, res);
			} else {
				System.out.println("Return method is not a number!!! : " + this.o.getClass().getName() + "." + method);
			}
		}
	}

	public void testassertTrue(String method, Object... param) {
		testassertBoolean(true, method, param);
	}

	public void testassertFalse(String method, Object... param) {
		testassertBoolean(false, method, param);
	}

	private void testassertBoolean(boolean res, String method, Object... param) {
		Object r = testassert(method, param);
		if (r != null) {
			if (r instanceof Boolean) {
				System.out.println((((Boolean) r).booleanValue() == res) ? "Ok" : "KO");
			} else {
				System.out.println("Return is not boolean!!! : " + this.o.getClass().getName() + "." + method);
			}
		}
	}

	/**
	 * Test if double a==res
	 *
	 * @param a
	 * @param res
	 */
	public static void test(double a, double res) {
		// Exact comparison with no tolerance.
		System.out.println((a == res) ? "Ok"
				: "KO (result=" + a + " \t!= " + res + " \tdiff(" + Math.abs(a - res) + ")");
	}

	/**
	 * Test if double a==res
	 *
	 * @param a
	 * @param res
	 */
	public static void test(Number a, double res) {
		test(a.doubleValue(), res);
	}

	/**
	 * Test if a and res agree on more than i digits (relative difference).
	 *
	 * @param a
	 * @param res
	 * @param i
	 */
	public static void test(Number a, Number res, int i) {
		// Relative difference against res, with log10 truncated toward zero. For example, a=1.001
		// and res=1 give s=0.001 and ii=-3, which passes when i < 3.
		double s = Math.abs(a.doubleValue() - res.doubleValue()) / Math.abs(res.doubleValue());
		int ii = (int) Math.log10(s);
		if (ii > 0) {
			System.out.println("KO (result=" + a + " \t!= " + res + " \tdiff(>100%)");
		} else {
			// s == 0 is tested separately because log10(0) is -Infinity. Its int cast is
			// Integer.MIN_VALUE, and Math.abs of that stays negative.
			System.out.println((s == 0 || Math.abs(ii) > i) ? "Ok"
					: "KO (result=" + a + " \t!= " + res + " \tdiff(" + ii + "digits)");
		}
	}

	/**
	 * Test if Number a==res
	 *
	 * @param a
	 * @param res
	 */
	public static void test(Number a, Number res, Double resolution) {
		// With a resolution the absolute difference must be strictly below it. Without one,
		// equals() also compares the boxed type, so Integer 1 and Double 1.0 differ.
		if (resolution != null) {
			double s = Math.abs(a.doubleValue() - res.doubleValue());
			System.out.println((s < resolution.doubleValue()) ? "Ok"
					: "KO (result=" + a + " \t!= " + res + " \tdiff(" + Math.abs(s) + ")");
		} else {
			System.out.println((a.equals(res)) ? "Ok" : "KO (result=" + a + " \t!= " + res + ")");
		}
	}

	/**
	 * Test if Number a==res
	 *
	 * @param a
	 * @param res
	 */
	public static void test(Number a, Number res) {
		test(a, res, null);
	}

	/**
	 * Test if all element of Number array (a) is == to the same element of Number
	 * array (res).
	 *
	 * @param a
	 * @param res
	 */
	public static void test(Number[] a, Number[] res, Double resolution) {
		if (a.length != res.length) {
			System.out.println("KO (length of both parameters are different)");
		} else {
			boolean r = true;
			int i = 0;
			if (resolution != null) {
				// The loop stops at the first mismatch. i is then one past that index, so a
				// mismatch at index 2 is reported as 3.
				for (; i < a.length && r; i++) {
					r = Math.abs(a[i].doubleValue() - res[i].doubleValue()) < resolution.doubleValue();
				}
			} else {
				for (; i < a.length && r; i++) {
					r = a[i].equals(res[i]);
				}
			}
			System.out.println((r) ? "Ok" : "KO (The " + i + "n element is different");
		}
	}

	/**
	 * Test if all element of Number array (a) is == to the same element of Number
	 * array (res).
	 *
	 * @param a
	 * @param res
	 */
	public static void test(Number[] a, Number[] res) {
		test(a, res, null);
	}

	/**
	 * Test if all element of Number array (a) is == to the same element of double
	 * array (res).
	 *
	 * @param a
	 * @param res
	 */
	public static void test(Number[] a, double[] res, Double resolution) {
		if (a.length != res.length) {
			System.out.println("KO (length of both parameters are different)");
		} else {
			boolean r = true;
			int i = 0;
			if (resolution != null) {
				for (; i < a.length && r; i++) {
					r = Math.abs(a[i].doubleValue() - res[i]) < resolution.doubleValue();
				}
			} else {
				for (; i < a.length && r; i++) {
					r = (a[i].doubleValue() == res[i]);
				}
			}
			System.out.println((r) ? "Ok" : "KO (The " + i + "n element is different");
		}
	}

	/**
	 * Test if all element of Number array (a) is == to the same element of double
	 * array (res).
	 *
	 * @param a
	 * @param res
	 */
	public static void test(Number[] a, double[] res) {
		test(a, res, null);
	}

	/**
	 * Test if all element of double array (a) is == to the same element of double
	 * array (res).
	 *
	 * @param a
	 * @param res
	 */
	public static void test(double[] a, double[] res, Double resolution) {
		if (a.length != res.length) {
			System.out.println("KO (length of both parameters are different)");
		} else {
			boolean r = true;
			int i = 0;
			if (resolution != null) {
				for (; i < a.length && r; i++) {
					r = Math.abs(a[i] - res[i]) < resolution.doubleValue();
				}
			} else {
				for (; i < a.length && r; i++) {
					r = (a[i] == res[i]);
				}
			}
			System.out.println((r) ? "Ok" : "KO (The " + i + "n element is different");
		}
	}

	/**
	 * Test if all element of double array (a) is == to the same element of double
	 * array (res).
	 *
	 * @param a
	 * @param res
	 */
	public static void test(double[] a, double[] res) {
		test(a, res, null);
	}

	/**
	 * Test if all element of double2d array (m) is == to the same element of double2d
	 * array (res).
	 *
	 * @param m
	 * @param res
	 */
	public static void test(double[][] m, double[][] res) {
		test(m, res, null);
	}

	/**
	 * Test if all element of double2d array (m) is == to the same element of double2d
	 * array (res).
	 *
	 * @param m
	 * @param res
	 */
	public static void test(double[][] m, double[][] res, Double resolution) {
		if (m.length != res.length) {
			System.out.println("KO (length of both parameters are different)");
		} else if (m.length > 0 && m[0].length != res[0].length) {
			System.out.println("KO (length of both parameters are different)");
		} else {
			boolean r = true;
			double[][] resD = new double[m.length][m[0].length];
			boolean[][] resB = new boolean[m.length][m[0].length];
			int i = 0, j = 0;
			if (resolution != null) {
				for (; i < m.length; i++) {
					for (j = 0; j < m[i].length; j++) {
						resD[i][j] = m[i][j] - res[i][j];
						resB[i][j] = Math.abs(resD[i][j]) < resolution.doubleValue();
						r &= resB[i][j];
					}
				}
			} else {
				for (; i < m.length; i++) {
					for (j = 0; j < m[i].length; j++) {
						resB[i][j] = m[i][j] == res[i][j];
						resD[i][j] = m[i][j] - res[i][j];
						r &= resB[i][j];
					}
				}
			}
			// On failure, prints one line per row: T/_F_ flags on the left and the differences on
			// the right.
			System.out.println((r) ? "Ok" : "KO");
			if (!r) {
				for (i = 0; i < resD.length; i++) {
					String str = "|  ";
					String strD = "";
					for (j = 0; j < resD[0].length; j++) {
						strD += resD[i][j] + "\t";
						str += (resB[i][j]) ? " T  " : "_F_ ";
					}
					System.out.println(str + "|\t|" + strD + "|");
				}
			}
		}
	}

	/**
	 * Test if all element of Complex 2d array (m) is == to the same element of Complex
	 * 2d array (res).
	 *
	 * @param m
	 * @param res
	 */
	public static void test(Complex[][] m, Complex[][] res, Double resolution) {
		if (m.length != res.length) {
			System.out.println("KO (length of both parameters are different)");
		} else if (m.length > 0 && m[0].length != res[0].length) {
			System.out.println("KO (length of both parameters are different)");
		} else {
			boolean r = true;
			double[][] resD = new double[m.length][m[0].length];
			boolean[][] resB = new boolean[m.length][m[0].length];
			int i = 0, j = 0;
			if (resolution != null) {
				for (; i < m.length; i++) {
					for (j = 0; j < m[i].length; j++) {
						// With a resolution, the difference is the modulus of the complex
						// difference. Without one, the printed value comes from doubleValue() of
						// the difference.
						resD[i][j] = m[i][j].sub(res[i][j]).getAbs();
						resB[i][j] = resD[i][j] < resolution.doubleValue();
						r &= resB[i][j];
					}
				}
			} else {
				for (; i < m.length; i++) {
					for (j = 0; j < m[i].length; j++) {
						resB[i][j] = m[i][j].equals(res[i][j]);
						resD[i][j] = m[i][j].sub(res[i][j]).doubleValue();
						r &= resB[i][j];
					}
				}
			}
			System.out.println((r) ? "Ok" : "KO");
			if (!r) {
				for (i = 0; i < resD.length; i++) {
					String str = "|  ";
					String strD = "";
					for (j = 0; j < resD[0].length; j++) {
						strD += resD[i][j] + "\t";
						str += (resB[i][j]) ? " T  " : "_F_ ";
					}
					System.out.println(str + "|\t|" + strD + "|");
				}
			}
		}
	}

	/**
	 * Test if all element of Complex 2d array (m) is == to the same element of Complex
	 * 2d array (res).
	 *
	 * @param m
	 * @param res
	 */
	public static void test(Complex[][] m, Complex[][] res) {
		test(m, res, null);
	}

	/**
	 * Test if a.equals(res).
	 *
	 * @param a
	 * @param res
	 */
	public static void test(Object a, Object res) {
		// a must be non-null.
		System.out.println((a.equals(res)) ? "Ok" : "KO");
	}

	private Object testassert(String method, Object... param) {
		try {
			// Overloads are picked from the runtime class of each argument, so arguments must be
			// non-null.
			Class[] listP = new Class[param.length];
			for (int i = 0; i < param.length; i++) {
				listP[i] = param[i].getClass();
			}
			Method m;
			try {
				m = this.o.getClass().getMethod(method, listP);
			} catch (NoSuchMethodException e) {
				// Every wrapper type is swapped to its primitive at once. A method mixing boxed
				// and primitive parameters is therefore not found.
				for (int i = 0; i < listP.length; i++) {
					Class c = BUILT_IN_MAP.get(listP[i].getName());
					if (c != null) {
						listP[i] = c;
					}
				}
				m = this.o.getClass().getMethod(method, listP);
			}
			// Reflection failures are printed and give null, the same result a void method gives.
			return m.invoke(this.o, param);
		} catch (NoSuchMethodException e) {
			System.out.println("NoSuchMethodException!!! : " + this.o.getClass().getSimpleName() + "." + method + "("
					+ paramToString(param) + ")");
		} catch (SecurityException e) {
			System.out.println("SecurityException!!! : " + this.o.getClass().getSimpleName() + "." + method + "("
					+ paramToString(param) + ")");
		} catch (IllegalAccessException e) {
			System.out.println("IllegalAccessException!!! : " + this.o.getClass().getSimpleName() + "." + method + "("
					+ paramToString(param) + ")");
		} catch (IllegalArgumentException e) {
			System.out.println("IllegalArgumentException!!! : " + this.o.getClass().getSimpleName() + "." + method
					+ "(" + paramToString(param) + ")");
		} catch (InvocationTargetException e) {
			System.out.println("InvocationTargetException!!! : " + this.o.getClass().getSimpleName() + "." + method
					+ "(" + paramToString(param) + ")");
		}
		return null;
	}

	/**
	 * Comma-separated toString of the arguments, used in error messages.
	 */
	private String paramToString(Object... param) {
		String s = "";
		for (int i = 0; i < param.length; i++) {
			if (i != 0) {
				s += ", " + param[i].toString();
			} else {
				s += param[i].toString();
			}
		}
		return s;
	}

}
