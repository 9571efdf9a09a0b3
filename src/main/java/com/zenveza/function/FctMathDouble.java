/*
 * Base for functions built on another function f: subclasses apply an operation to f's value,
 * while every parameter method forwards to f.
 */
package com.zenveza.function;

/**
 * Fonction construite a partir d'une autre fonction f dont elle partage les parametres.
 */
public abstract class FctMathDouble extends FunctionDerivedDouble
{
    protected FunctionDerivedDouble f;

    public FctMathDouble(FunctionDerivedDouble f)
    {
        this.f = f;
    }

    @Override
    public double[] eval(double[] xi, double... parameters)
    {
        double[] yi = new double[xi.length];

        for (int i = 0; i < xi.length; i++)
            yi[i] = eval(xi[i], parameters);

        return yi;
    }

    // METHODES PARAMETRES ////

    @Override
    public int getNbParameter()
    {
        return f.getNbParameter();
    }

    @Override
    public double getParameter(int id)
    {
        return f.getParameter(id);
    }

    @Override
    public double[] setParameters(double... parameters)
    {
        // Writes through to f, so anything else holding the same f sees the new parameters; a
        // clone of this wrapper also shares f since the inherited clone is shallow.
        return f.setParameters(parameters);
    }

    @Override
    public double[] getParameters()
    {
        return f.getParameters();
    }
}
