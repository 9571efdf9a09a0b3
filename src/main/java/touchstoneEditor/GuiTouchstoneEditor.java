package touchstoneEditor;

import com.zenveza.xyploter.XYChart;
import com.zenveza.xyploter.ui.XYChartPanel;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

/**
 * Chart windows of the Touchstone editor, kept by name. Processing code asks for a chart by name
 * and adds its curves to it; the window is opened on the first request, in the same way as
 * MyDebug.draw keeps its debug plots.
 */
public class GuiTouchstoneEditor {
	private static final Map<String, XYChartPanel> chartPanels = new HashMap<String, XYChartPanel>();

	/**
	 * Returns the chart of the window with this name. A name never opened, or whose window was
	 * closed, opens a new visible window under that title.
	 */
	public static synchronized XYChart getXYChartInstance(String name) {
		XYChartPanel chartPanel = chartPanels.get(name);
		if (chartPanel == null) {
			final JFrame frame = new JFrame(name);
			frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			chartPanel = new XYChartPanel(name, new Dimension(620, 500));
			chartPanels.put(name, chartPanel);

			frame.add(chartPanel);
			frame.pack();
			frame.setVisible(true);
			final XYChartPanel framePanel = chartPanel;
			frame.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent evt) {
					// Only this window's entry goes, so a later request for the name opens a
					// fresh window.
					synchronized (GuiTouchstoneEditor.class) {
						chartPanels.remove(frame.getTitle(), framePanel);
					}
				}
			});
		}
		return chartPanel.getChart();
	}
}
