package com.zenveza.filterProcess.convolution;

/**
 * A convolution kernel, indexed kernel[row][col], with odd sizes of at least 3 so that its centre
 * is at length/2. When normalize is set, ConvolutionFilter divides each cell by the sum of the
 * weights it used.<br>
 * KERNELS holds the predefined kernels; they are shared, so setNormalize changes them for every
 * user.
 */
public class Kernel_Filter {
	public static final Kernel_Filter[] KERNELS = new Kernel_Filter[]{
		new Kernel_Filter("Mean 3x3", new double[][]{
			{1, 1, 1},
			{1, 1, 1},
			{1, 1, 1}}, true),
		new Kernel_Filter("Gaussian 3x3", new double[][]{
			{1, 2, 1},
			{2, 4, 2},
			{1, 2, 1}}, true),
		new Kernel_Filter("Gaussian 5x5", new double[][]{
			{1,  4,  6,  4, 1},
			{4, 16, 24, 16, 4},
			{6, 24, 36, 24, 6},
			{4, 16, 24, 16, 4},
			{1,  4,  6,  4, 1}}, true),
		new Kernel_Filter("Sharpen", new double[][]{
			{ 0, -1,  0},
			{-1,  5, -1},
			{ 0, -1,  0}}, true),
		new Kernel_Filter("Laplacian", new double[][]{
			{ 0, -1,  0},
			{-1,  4, -1},
			{ 0, -1,  0}}, false),
		new Kernel_Filter("Sobel X", new double[][]{
			{-1, 0, 1},
			{-2, 0, 2},
			{-1, 0, 1}}, false),
		new Kernel_Filter("Sobel Y", new double[][]{
			{-1, -2, -1},
			{ 0,  0,  0},
			{ 1,  2,  1}}, false),
		new Kernel_Filter("Emboss", new double[][]{
			{-2, -1, 0},
			{-1,  1, 1},
			{ 0,  1, 2}}, true)
	};

	private String name;
	private double[][] kernel;
	private boolean normalize;

	public Kernel_Filter(String name, double[][] kernel, boolean normalize) {
		this.name = name;
		this.kernel = kernel;
		this.normalize = normalize;
	}

	public double[][] getKernel() {
		return kernel;
	}

	public boolean isNormalize() {
		return normalize;
	}

	public void setNormalize(boolean normalize) {
		this.normalize = normalize;
	}

	/**
	 * The name shown in the kernel list
	 */
	public String toString() {
		return name;
	}
}
