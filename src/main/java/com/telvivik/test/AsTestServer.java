/*
 * Listens on a TCP port and serves one client at a time on a single background thread. Each
 * connection's stream is read as Java-serialized objects through an ObjectInputStream that refuses
 * any class not named in ALLOWED_CLASSES, and that stream is handed in turn to each registered
 * ClientInputResolver. The constructor only binds the socket; accepting starts with run(). stop()
 * clears the running flag and closes the socket, which makes a blocked accept() throw and end the
 * loop.
 */
package com.telvivik.test;

import android.util.Log;

import com.telvivik.test.utils.ClassParam;
import com.telvivik.test.utils.ParamList;
import com.telvivik.test.utils.Process;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AsTestServer {
	private static final boolean DEBUG = true;
	private static final String TAG = "AsTestServer";
	// The classes a test client's Process is built from; the stream may name no other.
	private static final List<String> ALLOWED_CLASSES = Arrays.asList(Process.class.getName(),
			ClassParam.class.getName(), ParamList.class.getName(), ArrayList.class.getName(),
			Integer.class.getName(), Long.class.getName(), Number.class.getName());
	/**
	 * Guarded by its own monitor; readSocket iterates over a copy, so resolvers can be added or
	 * removed while a client is being read.
	 */
	private ArrayList<ClientInputResolver> mResolvers = new ArrayList<ClientInputResolver>();
	/**
	 * Volatile so the accept thread sees the flag cleared by stop() from another thread.
	 */
	private volatile boolean mRunning;

	private ServerThread mServer;
	private ServerSocket mServerSocket;

	/**
	 * If binding fails, for example because the port is in use, the socket is closed and mServer
	 * stays null, so run() starts nothing.
	 */
	public AsTestServer(int port) {
		ServerSocket server = null;
		try {
			server = new ServerSocket();
			// Must be set before bind() to take effect; it lets a restarted server rebind a port
			// whose old connections are still closing.
			server.setReuseAddress(true);
			SocketAddress socketAddress = new InetSocketAddress(port);
			server.bind(socketAddress);
		} catch (Exception e) {
			e.printStackTrace();
			if (server != null) {
				try {
					server.close();
				} catch (IOException ce) {
					ce.printStackTrace();
				}
				server = null;
			}
		}
		if (server != null) {
			mServerSocket = server;
			mServer = new ServerThread(server);
		}
	}

	public void setInputResolver(ClientInputResolver handler) {
		synchronized (mResolvers) {
			mResolvers.add(handler);
		}
	}

	public void removeInputResolver(ClientInputResolver handler) {
		synchronized (mResolvers) {
			mResolvers.remove(handler);
		}
	}

	public void run() {
		mRunning = true;
		if (mServer != null) {
			mServer.start();
		}
	}

	/**
	 * Closing the socket makes a pending accept() throw, which breaks the accept loop.
	 */
	public void stop() {
		log("Stop server");
		mRunning = false;
		if (mServerSocket != null) {
			try {
				mServerSocket.close();
				mServerSocket = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void readSocket(Socket socket) {

		InputStream input = null;
		ObjectInputStream objInput = null;
		try {
			input = socket.getInputStream();
			// Every class descriptor in the stream is checked by name before it is loaded; any
			// other name aborts the read with InvalidClassException, which the catch below logs.
			objInput = new ObjectInputStream(input) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					if (!ALLOWED_CLASSES.contains(desc.getName())) {
						throw new InvalidClassException(desc.getName(), "not part of a test call");
					}
					return super.resolveClass(desc);
				}
			};
			ArrayList<ClientInputResolver> resolvers;
			synchronized (mResolvers) {
				resolvers = new ArrayList<ClientInputResolver>(mResolvers);
			}
			// All resolvers read from the same stream in order, so each sees only what earlier
			// resolvers left unread.
			for (ClientInputResolver resolver : resolvers) {
				resolver.resolveInput(objInput);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Each close has its own try, so a null stream or a failed close cannot skip the other
			// one; closing a socket's input stream also closes the socket.
			try {
				objInput.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				input.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private class ServerThread extends Thread {
		private ServerSocket server;

		ServerThread(ServerSocket server) {
			this.server = server;
		}

		public void run() {
			Socket client = null;
			if (server != null) {
				String address = server.getInetAddress().toString();
				int port = server.getLocalPort();
				log("mRunning " + address + ":" + port);
				// readSocket runs on this thread, so the next accept() waits until the current
				// client has been fully read.
				while (mRunning) {
					try {
						client = server.accept();
						log("Server accept client connect...");
					} catch (Exception e) {
						e.printStackTrace();
						break;
					}

					if (!server.isClosed() && client != null) {
						readSocket(client);
					} else
						break;
				}
				// Only the last accepted client is closed here; earlier ones were closed when
				// readSocket closed their input streams.
				if (client != null) {
					try {
						client.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				log("Server closed...");
			}
		}
	};

	/**
	 * Implementations read the objects they expect from the shared stream; a runtime exception
	 * they throw reaches readSocket, which logs it and closes the connection.
	 */
	public interface ClientInputResolver {

		public void resolveInput(ObjectInputStream objInput);

	}

	private void log(String msg) {
		Log.i(TAG, msg);
	}
}
