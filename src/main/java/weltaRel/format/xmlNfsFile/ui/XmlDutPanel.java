package weltaRel.format.xmlNfsFile.ui;

import com.eldavel.configPanel.ConfigPanel;
import com.valvaNex.getter.GetterString;
import com.zenveza.geom.geom3D.Dimension3D;

import weltaRel.format.xmlNfsFile.userData.PCB;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Locale;

import javax.swing.JPanel;

/**
 * Config panel tied to a single PCB, shown in the DUT tab.
 */
public class XmlDutPanel extends ConfigPanel{
	
	private PCB dut;
	private GetterString name;
	private GetterString offset;
	private GetterString size;
	
	public XmlDutPanel(PCB dut){
		this.dut = dut;
	}

	@Override
	protected JPanel buildPanel() {
		// Read only, like the header panel.
		// Offsets and sizes are held in metres and shown in millimetres.
		name = new GetterString("Name    ",25);
		offset = new GetterString("Offset  ",25,"mm (x, y, z)");
		size = new GetterString("Size    ",25,"mm (x, y)");

		JPanel infoPanel = new JPanel(new GridLayout(0,1,5,5));
		infoPanel.add(name.getPanel());
		infoPanel.add(offset.getPanel());
		infoPanel.add(size.getPanel());

		name.setEnabled(false);
		offset.setEnabled(false);
		size.setEnabled(false);

		JPanel desk = new JPanel(new BorderLayout(5,5));
		desk.add(infoPanel, BorderLayout.NORTH);
		return desk;
	}

	@Override
	public void refreshPanel() {
		// A file without a DUT image gives a null PCB or a PCB with no shape (named "noDut").
		if( dut==null || dut.getShape()==null)
		{
			name.setItemValue("no DUT");
			offset.setItemValue("");
			size.setItemValue("");
			return;
		}
		Dimension3D dim = dut.getShape().getSize();
		name.setItemValue(dut.getName());
		offset.setItemValue(mm(dim.getxMin())+", "+mm(dim.getyMin())+", "+mm(dim.getzMin()));
		size.setItemValue(mm(dim.getWidth())+", "+mm(dim.getHeight()));
	}

	private static String mm(double val) {
		return String.format(Locale.ROOT, "%.3f", val*1e3);
	}

}
