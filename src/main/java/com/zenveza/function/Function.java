package com.zenveza.function;

/**
 * @param <T> Numerical type
 */
public interface Function<T extends Number> 
{
	/**
	 * May throw a checked exception, so every caller has to handle or propagate it.
	 */
	public T eval(double x) throws Exception;
}
