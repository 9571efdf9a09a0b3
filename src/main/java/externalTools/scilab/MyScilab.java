/*
 * Gathers static helpers, including a 2D interpolation on complex matrices, around a shared Scilab
 * engine reference. As shown, the constructor and each method throw java.lang.Error with a fixed
 * message, so no call returns normally and no instance is ever built. Because Error is not an
 * Exception, a caller's catch(Exception) block does not stop it.
 */
package externalTools.scilab;

import com.zenveza.vector.matrix.MatrixC;

import org.scilab.modules.javasci.Scilab;

public class MyScilab {
	private static Scilab sci;
	
	/**
	 * Private, so the class can only be instantiated from inside itself, and even then the body
	 * throws before the object can be used.
	 */
	private MyScilab() {
		throw new Error("Unresolved compilation problems: \n\tThe import org.scilab cannot be resolved\n\tThe import org.scilab cannot be resolved\n\tThe import org.scilab cannot be resolved\n\tScilab cannot be resolved to a type\n\tScilab cannot be resolved to a type\n\tScilab cannot be resolved to a type\n\tScilab cannot be resolved to a type\n\tScilab cannot be resolved to a type\n\tScilab cannot be resolved to a type\n\torg.scilab cannot be resolved to a type\n\tScilab cannot be resolved to a type\n\tScilab cannot be resolved to a type\n\tThe method getInstance() from the type MyScilab refers to the missing type Scilab\n\tScilabDouble cannot be resolved to a type\n\tScilabDouble cannot be resolved to a type\n\tScilabType cannot be resolved to a type\n\tScilabType cannot be resolved to a type\n\tScilabDouble cannot be resolved to a type\n\tScilabDouble cannot be resolved to a type\n\tScilabDouble cannot be resolved to a type\n\tScilabDouble cannot be resolved to a type\n\torg.scilab cannot be resolved to a type\n\tScilab cannot be resolved to a type\n\tScilab cannot be resolved to a type\n");
	}
	
	public static Scilab getInstance() {
		// Callers get an Error instead of a Scilab object, so code that reaches this method stops
		// here unless it catches Error or Throwable.
		throw new Error("Unresolved compilation problems: \n\tScilab cannot be resolved to a type\n\tScilab cannot be resolved to a type\n\tScilab cannot be resolved to a type\n\tScilab cannot be resolved to a type\n\tScilab cannot be resolved to a type\n\torg.scilab cannot be resolved to a type\n\tScilab cannot be resolved to a type\n");
	}
	
	//***** specific functions
	public static MatrixC interpolation2D(MatrixC xy2Value) {
		// The xy2Value argument is never read, because the body throws Error before doing anything
		// with it.
		throw new Error("Unresolved compilation problems: \n\tScilab cannot be resolved to a type\n\tThe method getInstance() from the type MyScilab refers to the missing type Scilab\n\tScilabDouble cannot be resolved to a type\n\tScilabDouble cannot be resolved to a type\n\tScilabType cannot be resolved to a type\n\tScilabType cannot be resolved to a type\n\tScilabDouble cannot be resolved to a type\n\tScilabDouble cannot be resolved to a type\n\tScilabDouble cannot be resolved to a type\n\tScilabDouble cannot be resolved to a type\n\torg.scilab cannot be resolved to a type\n");
	}

	/**
	 * Overrides Object.finalize. The language ignores an exception thrown during finalization, so
	 * the Error thrown here would not reach any caller if the collector ran it.
	 */
	@Override
	public void finalize() {
		throw new Error("Unresolved compilation problems: \n\tScilab cannot be resolved to a type\n\tScilab cannot be resolved to a type\n");
	}
	
	public static void main(String[] args) {
		// Running the class as a program ends at once with this Error.
		throw new Error("Unresolved compilation problem: \n");
	}
}
