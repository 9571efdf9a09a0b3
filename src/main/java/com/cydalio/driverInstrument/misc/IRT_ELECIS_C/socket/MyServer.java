/*
 * Runs a local TCP server that accepts any number of line-based clients, broadcasts text to all of
 * them and turns each line they send into an ActionEvent for registered listeners. The constructor
 * binds the socket and starts a GuestManagement thread, which blocks in accept and wraps every
 * connection in a MySocket thread with its own numeric id. Each MySocket reads lines and calls
 * dataReceiveAction, so listeners run on the client threads, one at a time. Writes pass from
 * MyServer through GuestManagement to every open MySocket, and close shuts the clients down before
 * the listening socket.
 */
package com.cydalio.driverInstrument.misc.IRT_ELECIS_C.socket;

import com.britera.WatchDog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.event.EventListenerList;

public class MyServer {
	private ServerSocket serverSocket;
	private GuestManagement guestManagement;

	private final EventListenerList listeners = new EventListenerList();

	/**
	 * Construct server socket on the local host, port 1024
	 * 
	 * @throws Exception if the server socket can't be opened
	 */
	public MyServer() throws Exception  {
		try {
			// Binds port 1024 with a backlog of 10 on the address from getLocalHost, so only
			// connections to that address are accepted.
			serverSocket = new ServerSocket(1024, 10, InetAddress.getLocalHost());
		} catch (IOException e) {
			throw new Exception("Open server socket failed.\n"+e.getMessage());
		}

		// The accept thread is created only after the bind succeeds; a bind failure throws before
		// any thread exists.
		guestManagement = new GuestManagement(serverSocket);
		guestManagement.start();

		System.out.println("Server socket is open (@"+serverSocket.getInetAddress()+":"+serverSocket.getLocalPort()+")");
	}

	public InetAddress getAddress() {
		return serverSocket.getInetAddress();
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public boolean isOpen() {
		if (serverSocket != null && !serverSocket.isClosed()) {
			return true;
		}

		return false;
	}

	public void finalize() {
		close();
	}

	/**
	 * Clients are closed first. Closing the listening socket then makes the blocked accept in
	 * GuestManagement throw, which ends that thread.
	 */
	public void close() {
		try {
			guestManagement.close();
			serverSocket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		System.out.println("Server socket is closed (@"+serverSocket.getInetAddress()+":"+serverSocket.getLocalPort()+")");
	}

	/**
	 * Encodes with the platform default charset; GuestManagement adds the trailing newline.
	 */
	public void write(String msg){
		write(msg.getBytes());
	}

	public void write(byte data) {
		write(new byte[]{data});
	}

	public void write(byte[] data) {
		guestManagement.write(data);
	}

	public void addActionListener(ActionListener actionListener) {
		listeners.add(ActionListener.class, actionListener);
	}

	/**
	 * Synchronized on this server, so lines arriving on several client threads reach listeners one
	 * at a time. The event id carries the client id, and the command carries the line without its
	 * terminator.
	 */
	private synchronized void dataReceiveAction(int idSocket, String data) {
		ActionEvent event = new ActionEvent(this, idSocket, data);
		for(ActionListener listener : listeners.getListeners(ActionListener.class)) {
			listener.actionPerformed(event);
		}
	}

	/**
	 * Accepts clients and owns the id-to-client map. A ConcurrentHashMap lets write iterate and
	 * prune the map while run adds new clients.
	 */
	private class GuestManagement extends Thread {
		private ServerSocket serverSocket;
		private Map<Integer, MySocket> guestSockets;
		private boolean isAlive;
		private int nextId;

		public GuestManagement(ServerSocket serverSocket) {
			this.serverSocket = serverSocket;
			this.guestSockets = new ConcurrentHashMap<Integer, MySocket>();
		}

		public void run() {
			try{
				isAlive = true;
				while(isAlive ) {
					Socket socket =serverSocket.accept();

					// If the listening socket was closed in the meantime, the loop stops instead
					// of starting a client.
					if (!serverSocket.isClosed()) {
						// The client id counts accepted connections, so after clients 0 and 1
						// the next one gets 2.
						MySocket mySocket = new MySocket(socket, nextId);
						mySocket.start();
						guestSockets.put(nextId, mySocket);
						System.out.println("Server : New guest connected ("+nextId+")");
						nextId++;
					}
					else {
						isAlive = false;
					}
				}
			}catch(Exception e) {
				// Reached when close makes accept throw, which is the usual way this loop ends;
				// the close call below then closes every client.
				isAlive = false;
			}

			close();
		}

		/**
		 * Empty data sends nothing. Otherwise a missing newline is appended, so "55" goes out as
		 * '5', '5', '\n' and clients always receive whole lines.
		 */
		public void write(byte[] data) {
			if (data.length > 0) {
				if (data[data.length -1] != '\n') {
					byte[] data1 = new byte[data.length+1];

					for( int i=0; i<data.length; i++) {
						data1[i] = data[i];
					}
					data1[data.length] = '\n';
					data = data1;
				}

				MySocket mySocket;
				// Closed clients are dropped from the map during a broadcast, so the map is pruned
				// only when something is written.
				Iterator<MySocket> it = guestSockets.values().iterator();
				while(it.hasNext()) {
					mySocket = it.next();
					if (mySocket.isClose()) {
						it.remove();
					}
					else {
						mySocket.write(data);
					}
				}
			}
		}

		public void close() {
			isAlive = false;
			for(MySocket mySocket : guestSockets.values()) {
				mySocket.close();
			}
			guestSockets.clear();
		}

		public void finalize() {
			close();
		}
	}

	/**
	 * Represents one connected client. Received lines and successful writes both call reInit on a
	 * watchdog built with 60000, this client and the name "close".
	 */
	public class MySocket extends Thread {
		private Socket socket;
		private boolean isAlive;
		private int id;
		
		private WatchDog watchdog;

		public MySocket(Socket socket, int id) {
			this.socket = socket;
			this.id = id;
			
			watchdog = new WatchDog(60000, this, "close");
		}

		public void write(byte[] data) {
			try {
				// Reads the field once, so a concurrent close that nulls it cannot swap the
				// reference between the check and the write. A failed write is only logged and
				// leaves the client open.
				Socket s = socket;
				if (s == null) {
					throw new IOException("socket closed");
				}
				s.getOutputStream().write(data);
				watchdog.reInit();
			} catch (IOException e) {
				System.out.println("Socket("+id+") error : write operation failed.");
			}
		}

		public void run() {
			String message = null;
			BufferedReader in = null;

			try {
				in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
				isAlive = true;
			} catch (IOException e1) {
				System.out.println("Socket("+id+") error : getInputStream of server can not be read.");
				isAlive =false;
			}

			// readLine returns null when the client closes its end. An exception, for example from
			// the socket being closed by another thread, also ends the loop, and close runs either
			// way.
			while(isAlive && !socket.isClosed()) {
				try {
					message = in.readLine();
					if (message == null) {
						break;
					}
					watchdog.reInit();

					System.out.println("Socket("+id+") msg :"+message);
					dataReceiveAction(id, message);
				} catch (Exception e) {
					isAlive =false;
				}
			}

			close();
		}
		
		public boolean isClose() {
			// close() releases the socket, so a null socket counts as closed
			return socket == null || socket.isClosed();
		}
		
		/**
		 * Nulling the socket after closing it makes a repeated close skip the socket and makes
		 * isClose report true.
		 */
		public void close() {
			isAlive = false;
			watchdog.close();

			if (socket != null) {
				try {
					System.out.println("Socket("+id+") is close");
					socket.close();
					socket = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		public void finalize() {
			close();
			try {
				super.finalize();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
}
