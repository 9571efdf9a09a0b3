/*
 * Opens a window that keeps a background thread busy, then prints memory, processor and
 * thread-time figures to standard output without end. main never creates the dialog; the dialog's
 * constructor only prints heap sizes once. Neither the sampling loop in main nor the background
 * thread started from display() has an exit, so the program runs until it is killed.
 */
package com.valvaNex.monitoring;

import com.valvaNex.MyWindows;
import com.britera.MySystem;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Panel;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * A class to monitor the progress of a process.
 *
 */
public class ProgressMonitoring extends JDialog {
	
	public ProgressMonitoring() {
		this(null,"Progress Monitoring");
	}

	/**
	 * The third argument to super makes the dialog modal; a null parent leaves it without an owner
	 * frame.
	 */
	protected ProgressMonitoring(JFrame parent, String Title) {
		super(parent, Title,true);
		// Reports raw byte counts, read once at construction time.
		System.out.println("Total Mem="+Runtime.getRuntime().totalMemory()+"\n" +
				"Max Mem="+Runtime.getRuntime().maxMemory()+"\n"+
				"Free Mem"+Runtime.getRuntime().freeMemory());

	}

	public static void main(String[] args) {
		MyWindows Princ = new MyWindows("My Windows") {
			@Override
			public void display() {
				// Showing the window comes first, and the load thread starts only after it.
				super.display();
				// background thread that keeps the CPU busy
				Thread t = new Thread(new Runnable() {

					@Override
					public void run() {
						// Each pass does 100000 increments of work (the inner loop gains a net one
						// per round) and then sleeps 10 ms, so the thread alternates between load
						// and rest; an interrupt is printed and the loop goes on.
						while(true) {
							int i = 0;
							while (i < 100000) {
								i++;
								i--;
								i++;
							}
							try {
								Thread.sleep(10);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						
					}
				});
				t.start();
			}
		};
		
		
		// Five labelled buttons, one per BorderLayout region, fill the window so it has visible
		// content.
		java.awt.Panel P = new Panel(new BorderLayout());
		P.add(new Button("NORTH"),BorderLayout.NORTH);
		P.add(new Button("SOUTH"),BorderLayout.SOUTH);
		P.add(new Button("EAST"),BorderLayout.EAST);
		P.add(new Button("WEST"),BorderLayout.WEST);
		P.add(new Button("CENTER"),BorderLayout.CENTER);
		Princ.add(P);
		Princ.display();

		long total,max,free;
		int nbProc;
		long n,n1;
		// Every round reads the runtime figures again, because heap sizes change as the JVM grows
		// or collects.
		while(true) {
			total = Runtime.getRuntime().totalMemory();
			max = Runtime.getRuntime().maxMemory();
			free = Runtime.getRuntime().freeMemory();
			nbProc = Runtime.getRuntime().availableProcessors();
			n = MySystem.getCurrentThreadCpuTime();
			n1 = MySystem.getCurrentThreadUserTime();
			// Byte counts are divided by 1E6, so a maximum of 2147483648 prints as 2147.483648M;
			// diff Mem is how much further the heap may still grow.
			System.out.println("  Max Mem = "+max/1E6+"M\n" +
					" Free Mem = "+free/1E6+"M\n" +
					"Total Mem = "+total/1E6+"M\n" +
					" diff Mem = "+(max - total)/1E6+"M\n" +
					"  Nb Proc = "+nbProc+"\n" +
					"      CPU = "+n/1E6+"M\n" +
					"     User = "+n1/1E6+"M\n"+
					MySystem.getCpuUsage());


			try {
				int i = 0;
				while (i< 10000) {
					i++;
					i--;
					i++;
				}
				// A short spin and a 100 ms sleep give about ten reports per second.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
	}

}
