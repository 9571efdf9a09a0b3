package com.zenveza.function;

import static java.lang.Math.*;

public class MathFunctionUtility
{
	public static double[] df(Function<Double> f, double[] x) throws Exception
	{
		double[] res = new double[x.length];
		if (x.length > 0)
		{
			double dx;

			// The step comes from the smallest gap between consecutive points; a single point uses
			// its own value. Example: {1, 2, 3} gives dx = 1/10000 = 1E-4.
			if (x.length != 1) // pas base sur le plus petit ecart entre deux points
			{
				dx = abs(x[0] - x[1]);
				for (int i = 2; i < x.length; i++)
					dx = min(dx, abs(x[i - 1] - x[i]));

			} else
				dx = x[0];

			dx = dx / 10000.;
			if (dx == 0.)
				dx = 1E-5; // pas absolu si le point est nul

			for (int i = 0; i < x.length; i++)
				res[i] = df(f, x[i], dx);
			return res;
		}

		return res;
	}

	public static double[] dfLeft(Function<Double> f, double[] x) throws Exception
	{
		double[] res = new double[x.length];
		if (x.length > 0)
		{
			double dx = (x.length != 1) ? abs(x[0] - x[1]) : x[0];
			for (int i = 2; i < x.length; i++)
				dx = min(dx, abs(x[i - 1] - x[i]));

			dx = dx / 10000.;
			if (dx == 0.)
				dx = 1E-5; // pas absolu si le point est nul

			for (int i = 0; i < x.length; i++)
				res[i] = dfLeft(f, x[i], dx);
			return res;
		}

		return res;
	}

	public static double[] dfRight(Function<Double> f, double[] x) throws Exception
	{
		double[] res = new double[x.length];
		if (x.length > 0)
		{
			double dx = (x.length != 1) ? abs(x[0] - x[1]) : x[0];
			for (int i = 2; i < x.length; i++)
				dx = min(dx, abs(x[i - 1] - x[i]));

			dx = dx / 10000.;
			if (dx == 0.)
				dx = 1E-5; // pas absolu si le point est nul

			for (int i = 0; i < x.length; i++)
				res[i] = dfRight(f, x[i], dx);
			return res;
		}

		return res;
	}

	/**
	 * Approximation de la derivee par difference centralisee.
	 */
	public static double df(Function<Double> f, double x, double dx) throws Exception
	{
		return (f.eval(x + dx) - f.eval(x - dx)) / (2.0 * dx);
	}

	public static double dfLeft(Function<Double> f, double x, double dx) throws Exception
	{
		return (f.eval(x + dx) - f.eval(x)) / dx;
	}

	public static double dfRight(Function<Double> f, double x, double dx) throws Exception
	{
		return (f.eval(x) - f.eval(x - dx)) / dx;
	}

	/**
	 * Approximation de la dérivée par la méthode de Ridders.
	 */
	public static double dfByRidders(Function<Double> f, double x, double dx) throws Exception
	{
		if (dx == 0.)
			throw new IllegalArgumentException("dx must be uper than zero");

		final int NTAB = 10; // taille du tableau de Neville
		final double CON = 1.4; // le pas est divise par CON a chaque iteration
		final double CON2 = (CON * CON);
		final double SAFE = 2.0; // arret si l'erreur augmente d'un facteur SAFE

		double[][] a = new double[NTAB + 1][NTAB + 1];

		boolean end = false;
		double dxh = dx;
		double ans = 0;
		// Starting at MAX_VALUE makes the first extrapolation always accepted.
		double err = Double.MAX_VALUE;

		a[0][0] = (f.eval(x + dxh) - f.eval(x - dxh)) / (2.0 * dxh);

		for (int i = 1; i < NTAB && !end; i++) // successive
												// columns in
												// the
												// Neville
												// tableau will
												// go to
												// smaller
												// values of dx
		{
			dxh = dxh / CON;
			a[0][i] = (f.eval(x + dxh) - f.eval(x - dxh)) / (2. * dxh);

			double fac = CON * CON;
			for (int j = 1; j <= i; j++) // compute extrapolations of various
											// orders, requires no new function
											// evaluations
			{
				a[j][i] = (a[j - 1][i] * fac - a[j - 1][i - 1]) / (fac - 1.0);
				fac = CON2 * fac;
				double errt = max(abs(a[j][i] - a[j - 1][i]), abs(a[j][i] - a[j - 1][i - 1]));

				if (errt <= err) // if error is decrease, save the better
									// answer
				{
					err = errt;
					ans = a[j][i];
				}
			}

			// if higher order is worse by a significant factor SAFE, then
			// quit early.
			end = abs(a[i][i] - a[i - 1][i - 1]) >= SAFE * err;
		}

		return ans;
	}

	public static double[] dfByRidders(Function<Double> f, double[] x) throws Exception
	{
		if (x.length > 0)
		{
			double[] ans = new double[x.length];
			double dx;

			// Example: {1, 2, 3} gives dx = 1/10 = 0.1; a single point 3 gives 0.3. A single point
			// at 0 gives dx 0, which the scalar overload rejects.
			if (x.length != 1) // pas base sur le plus petit ecart entre deux points
			{
				dx = abs(x[0] - x[1]);
				for (int i = 2; i < x.length; i++)
					dx = min(dx, abs(x[i - 1] - x[i]));

			} else
				dx = x[0];

			dx = dx / 10.0;

			for (int i = 0; i < x.length; i++)
				ans[i] = dfByRidders(f, x[i], dx);
			return ans;
		}

		return new double[0];
	}

	/**
	 * Derivee partielle : f(x, a, b, c ...) -> d f(x, a, b, c ...)/dc
	 */
	public static double[] pdf(FunctionDerivedDouble f, int id, double[] x) throws Exception
	{
		// id may equal getNbParameter, which selects the derivative with respect to x.
		if (id < 0 || id > f.getNbParameter())
			throw new IllegalArgumentException(
					"FunctionDoubleDerivable.getPartialDerived : invalide id. Out of range parameters.");

		if (x.length > 0)
		{
			if (id == f.getNbParameter()) // pdf par rapport à x
				return f.getDerived(x);

			double dx = 0;
			double[] ans = new double[x.length];

			double[] params1 = new double[f.getNbParameter()];
			double[] params2 = new double[f.getNbParameter()];

			for (int j = 0; j < f.getNbParameter(); j++)
			{
				if (j == id)
				{
					// The step is relative to the parameter; a parameter at 0 uses an absolute step.
					dx = abs(f.getParameter(id) * 0.0001);
					if (dx == 0.)
						dx = 1E-5; // pas absolu si le parametre est nul
					System.out.println("dx=" + dx);
					params1[j] = f.getParameter(id) + dx;
					params2[j] = f.getParameter(id) - dx;
				} else
				{
					params1[j] = f.getParameter(j);
					params2[j] = params1[j];
				}
			}

			for (int i = 0; i < x.length; i++)
			{
				ans[i] = (f.eval(x[i], params1) - f.eval(x[i], params2)) / (2.0 * dx);
			}

			return ans;
		}

		return null;
	}

	/**
	 * Derivée partielle par rapport aux paramètres de la fonction
	 */
	public static double[] pdf2(FunctionDerivedDouble f, int id, double[] x) throws Exception
	{
		// id may equal getNbParameter, which selects the derivative with respect to x.
		if (id < 0 || id > f.getNbParameter())
			throw new IllegalArgumentException(
					"MathFunction.partialDerived : Invalide id. Out of range parameters.");

		if (x.length > 0)
		{
			if (id == f.getNbParameter()) // pdf par rapport à x
				return dfByRidders(f, x);

			final int NTAB = 10; // taille du tableau de Neville
			final double CON = 1.4; // le pas est divise par CON a chaque
									// iteration
			final double CON2 = (CON * CON);
			final double SAFE = 2.0; // arret si l'erreur augmente d'un
										// facteur SAFE
			double[][] a = new double[NTAB + 1][NTAB + 1];
			double[] ans = new double[x.length];

			// par1 and par2 are changed in place, so they must not share an array with the
			// function; FctDerivableDouble returns a copy.
			double[] par1 = f.getParameters();
			double[] par2 = par1.clone();
			double d = 0;
			double paramId = par1[id];

			// Initial step: 10% of the parameter, capped at 1E5. Example: a parameter of 10 gives
			// d = 1, and 2E6 gives 1E5.
			if (paramId != 0.)
				d = min(1E5, abs(paramId * 0.1));
			else
				d = 1E-5; // pas absolu si le parametre est nul

			for (int n = 0; n < x.length; n++)
			{
				boolean end = false;
				double dx = d;
				ans[n] = 0.;
				double err = Double.MAX_VALUE;
				par1[id] = paramId + dx;
				par2[id] = paramId - dx;

				a[0][0] = (f.eval(x[n], par1) - f.eval(x[n], par2)) / (2. * dx);

				for (int i = 1; i < NTAB && !end; i++) // successive columns in
														// the Neville tableau
														// will go to smaller
														// values of dx
				{
					dx = dx / CON;
					par1[id] = paramId + dx;
					par2[id] = paramId - dx;
					a[0][i] = (f.eval(x[n], par1) - f.eval(x[n], par2)) / (2. * dx);
					double fac = CON * CON;

					for (int j = 1; j <= i; j++) // Compute extrapolations of
													// various orders, requiring
													// no new function
													// evaluations.
					{
						a[j][i] = (a[j - 1][i] * fac - a[j - 1][i - 1]) / (fac - 1.);
						fac = CON2 * fac;
						double errt = max(abs(a[j][i] - a[j - 1][i]),
								abs(a[j][i] - a[j - 1][i - 1]));

						if (errt <= err) // if error is decrease, save the
											// better answer
						{
							err = errt;
							ans[n] = a[j][i];
						}
					}

					// if higher order is worse by a significant factor SAFE,
					// then quit early.
					end = abs(a[i][i] - a[i - 1][i - 1]) >= SAFE * err;
				}
			}

			return ans;
		}

		return new double[0];
	}
}
