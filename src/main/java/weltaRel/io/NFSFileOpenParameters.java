/*
 * Options passed when an NFS file is opened: only the fusion flag, false by default; clone returns
 * a new instance with the same flag.
 */
package weltaRel.io;

public class NFSFileOpenParameters {
	private boolean isFusionFileMode;
	
	public NFSFileOpenParameters(){
		this(false);
	}
	
	public NFSFileOpenParameters(boolean isFusionFileMode){
		this.isFusionFileMode = isFusionFileMode;
	}

	public boolean isFusionFileMode() {
		return this.isFusionFileMode;
	}
	
	@Override
	public NFSFileOpenParameters clone(){
		return new NFSFileOpenParameters(this.isFusionFileMode);
	}
}
