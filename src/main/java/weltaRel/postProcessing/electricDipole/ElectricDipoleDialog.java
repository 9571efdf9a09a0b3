package weltaRel.postProcessing.electricDipole;

import com.valvaNex.MsgBox;

import weltaRel.ui.WeltaRel;

/**
 * Boite de dialogue permettant de definir les parametres permettant le calcul d'un dipole electrique.<br>
 * @see ElectricDipoleParameters
 */
public class ElectricDipoleDialog extends MsgBox {

    /** Visualiseur de champ */
    private WeltaRel weltaRel;

    /** Panel contenant la definition des parametres */
    private ElectricDipolepanel panel;

    /**
     * Creation de la boite de dialogue.
     *
     * @param weltaRel WeltaRel
     */
    public ElectricDipoleDialog(WeltaRel  weltaRel) {
	super("Electric Dipoles");

	// Non-modal, so the field viewer stays usable while a calculation runs.
	setModal(false);

	this.weltaRel = weltaRel;

	panel = new ElectricDipolepanel();
	addPanel(panel.getPanel());
    }

    /**
     * Start the calculation
     */
    @Override
    public void okPerformed() {
	// The calculation runs on its own thread so the dialog returns at once. The parameters are
	// also read from this thread.
	Thread t=new Thread() {
		@Override
		public void run() {
		    ElectricDipoleParameters params=panel.getParameters();

		    // A null result means input was rejected and an error box has already been shown.
		    if (params!=null) {
			ElectricDipoleProcessing.process(params, weltaRel);
		    }
		}
	    };
	t.start();
    }
}
