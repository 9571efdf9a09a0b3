/*
 * Swing test window that loads an image, applies the chosen kernel with ConvolutionFilter_Color,
 * optionally through processZoom with the typed factor, and shows the input and the result side by
 * side at 800 by 800. The path panel's actionEvent does all the work, and the kernel list, zoom
 * checkbox and zoom field each call it again, so any change reloads the file and filters it from
 * scratch.
 */
package com.zenveza.filterProcess.convolution;

import com.file.format.ioImage.ByteImage;
import com.file.manager.Filepath;
import com.valvaNex.getter.GetFilenamePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class Debug_ConvolutionFilter_Dialog {

	public static void main(String[] args) {
		final JFrame win = new JFrame("Test Convolution filter.");
		final JPanel desk = new JPanel(new BorderLayout());
		final JPanel imgs = new JPanel(new GridLayout(1, 2, 0, 0));
		// Raw combo box over Kernel_Filter.KERNELS; the selected item is cast back to
		// Kernel_Filter when filtering.
		final JComboBox cListKernel = new JComboBox(Kernel_Filter.KERNELS);
		final JCheckBox optZoom = new JCheckBox("Apply zoom operation.");
		final JTextField kZoom = new JTextField(5);
		kZoom.setText("2");
		kZoom.setEnabled(false);
		optZoom.setSelected(false);
		final GetFilenamePanel path = new GetFilenamePanel("Result path", ".*"){
			public void actionEvent() {
				Filepath filepath = getSelectedFile();
				// Paths of three characters or fewer are ignored and nothing is redrawn.
				if(filepath.toString().length() > 3){
					// Lecture de l'image
					final ByteImage in = new ByteImage(filepath);
					final Kernel_Filter kernel = (Kernel_Filter) cListKernel.getSelectedItem();

					// Création de l'image localement
					final ByteImage out;
					if(optZoom.isSelected()){
						int k;
						try{
							k = Integer.valueOf(kZoom.getText());
						}catch(Exception e){ return; }
						out = new ConvolutionFilter_Color().processZoom(in, k, kernel);
					}else{
						// init
						kernel.setNormalize(true);
						out = new ConvolutionFilter_Color().process(in, kernel);
					}
					
					// Affichage
					JPanel inImg = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 1)){
						public void paint(Graphics g){
							g.drawImage(in.getBufferedImage(), 0, 0, 800, 800, this);
						}
					};
					inImg.setPreferredSize(new Dimension(800, 800));
					JPanel outImg = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 1)){
						public void paint(Graphics g){
							g.drawImage(out.getBufferedImage(), 0, 0, 800, 800, this);
						}
					};
					outImg.setPreferredSize(new Dimension(800, 800));
					
					// The image row is detached, emptied and re-added before pack, so the new
					// panels replace the old ones.
					desk.remove(imgs);
					imgs.removeAll();
					imgs.add(inImg);
					imgs.add(outImg);
					desk.add(imgs, BorderLayout.NORTH);
					
					win.pack();
				}
			}
		};
		cListKernel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				path.actionEvent();
			}
		});
		optZoom.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				kZoom.setEnabled(optZoom.isSelected());
				path.actionEvent();
			}
		});
		// Fires on every caret move in the zoom field, so each keystroke refilters the whole
		// image.
		kZoom.addCaretListener(new CaretListener() {
			@Override
			public void caretUpdate(CaretEvent arg0) {
				path.actionEvent();
			}
			
		});
		
		
		// Prints JVM memory figures in mebibytes of 1048576 bytes each.
		Runtime run = Runtime.getRuntime();
		System.out.println("Free memory  :" + run.freeMemory() / 1048576.0  + " Mo");
		System.out.println("Total memory :" + run.totalMemory() / 1048576.0  + " Mo");
		System.out.println("Max memory   :" + run.maxMemory() / 1048576.0  + " Mo");
		
		
		JPanel pOpt = new JPanel(new FlowLayout());
		pOpt.add(path);
		pOpt.add(cListKernel);
		pOpt.add(optZoom);
		pOpt.add(kZoom);
		desk.add(pOpt, BorderLayout.SOUTH);
		
		win.add(desk);
		win.pack();
		win.setVisible(true);
	}

}
