package weltaRel.properties.fieldProperties;

import static org.junit.Assert.assertEquals;

import com.emc.field.data.FieldPoint;
import com.file.manager.Filepath;

import weltaRel.format.xmlNfsFile.FieldFileNFS;
import weltaRel.format.xmlNfsFile.XmlNfsFileDataList;
import weltaRel.format.xmlNfsFile.XmlNfsFormat;
import weltaRel.io.NFSFileSaveConfigPanel;
import weltaRel.ui.WeltaRel;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Setup toggle of the Display Properties panel takes the setup transfer function out of the
 * loaded values and puts it back.
 */
public class MainFieldPropertiesTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void setupToggleMultipliesBySetupAndRestores() throws Exception
	{
		// Setup gain 10 at 100 MHz and 20 at 200 MHz, probe factor 2 and 4: one raw point 1+2i, 3+4i.
		File f = tmp.newFile("ft.xml");
		Files.write(f.toPath(), ("<EmissionScan><Probe><Field>Hx</Field><Frequencies><Unit>MHz</Unit><List>100 200</List>"
				+ "</Frequencies><Perf_factor><Unit>ohm.m</Unit><Format>ri</Format><List>2 0 4 0</List></Perf_factor></Probe>"
				+ "<Setup><Transducer><Frequencies><Unit>MHz</Unit><List>100 200</List></Frequencies><Format>ri</Format>"
				+ "<Gain>10 0 20 0</Gain></Transducer></Setup><Data><Coordinates>xyz</Coordinates><Frequencies><Unit>MHz"
				+ "</Unit><List>100 200</List></Frequencies><Measurement><Unit>V</Unit><Format>ri</Format><List>\n"
				+ "0 0 0 1 2 3 4\n1 0 0 1 2 3 4\n0 1 0 1 2 3 4\n</List></Measurement></Data></EmissionScan>").getBytes("UTF-8"));
		WeltaRel viewer = new WeltaRel(new JFrame());
		XmlNfsFileDataList files = FieldFileNFS.getInstance().open(new Filepath(f.getAbsolutePath()));
		viewer.add(files);
		FieldPoint pt = files.toArray()[0].iterator().next().iterator().next();
		assertEquals(1 / 20., pt.getValue(0).getReal(), 1e-6);
		assertEquals(4 / 80., pt.getValue(1).getImag(), 1e-6);

		viewer.getMainFieldProperties().setFtSetupActive(false);
		assertEquals(1 / 2., pt.getValue(0).getReal(), 1e-6);
		assertEquals(2 / 2., pt.getValue(0).getImag(), 1e-6);
		assertEquals(4 / 4., pt.getValue(1).getImag(), 1e-6);
		// The colour scale (max view, dB) follows: every point now peaks at |3+4i|/4 = 1.25.
		assertEquals(20 * Math.log10(1.25), viewer.getMainFieldProperties().getRangeValue().getLowerBound(), 1e-4);
		// Saved meanwhile (the tree's Save runs it so), the file holds the values as read; the view stays off.
		Filepath saved = new Filepath(tmp.getRoot().getPath(), "saved.xml");
		NFSFileSaveConfigPanel panel = new NFSFileSaveConfigPanel();
		panel.initPanel(files.toArray()[0]);
		viewer.getMainFieldProperties().runWithFts(() -> {
			try { XmlNfsFormat.saveFile(saved, panel.getData()); } catch (Exception e) { throw new RuntimeException(e); }
		});
		assertEquals(1 / 2., pt.getValue(0).getReal(), 1e-6);
		FieldPoint reopened = FieldFileNFS.getInstance().open(saved).toArray()[0].iterator().next().iterator().next();
		assertEquals(1 / 20., reopened.getValue(0).getReal(), 1e-6);
		assertEquals(4 / 80., reopened.getValue(1).getImag(), 1e-6);
		// Switching off twice changes nothing more.
		viewer.getMainFieldProperties().setFtSetupActive(false);
		assertEquals(1 / 2., pt.getValue(0).getReal(), 1e-6);

		viewer.getMainFieldProperties().setFtSetupActive(true);
		assertEquals(1 / 20., pt.getValue(0).getReal(), 1e-6);
		assertEquals(2 / 20., pt.getValue(0).getImag(), 1e-6);
		assertEquals(4 / 80., pt.getValue(1).getImag(), 1e-6);
		assertEquals(20 * Math.log10(Math.sqrt(5) / 20), viewer.getMainFieldProperties().getRangeValue().getUpperBound(), 1e-4);
	}
}
