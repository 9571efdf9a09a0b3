/*
 * Unchecked exception carrying the exceeded limit; for a limit of 100 the message reads Max Count
 * Exceeded (100).
 */
package com.zenveza.exception;

public class MaxCountException extends IllegalArgumentException {
	private int maxCount;

	public MaxCountException(final int maxCount) {
		this.maxCount = maxCount;
	}

	@Override
	public String getMessage() {
		return new StringBuilder("Max Count Exceeded (").append(this.maxCount).append(")").toString();
	}
}
