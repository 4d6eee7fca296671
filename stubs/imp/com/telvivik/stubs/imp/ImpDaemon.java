/*
 * Stand-in for the phone's IMP daemon, the native settings daemon (WAN, SIP, DSP, TR-069 and the
 * other settings of rpc/impv2) that the app reaches through rpc/IMPFactory and rpc/impv2Client:
 * ONC-RPC program 30000 version 1 over TCP at 127.0.0.1, its port taken from the portmapper.
 * It serves every procedure of impv2, with the argument and result types of the impv2Client stub
 * of the same name. A setter stores its value and answers 0; a getter answers what was stored
 * for it, 0 or "" when nothing was.
 */
package com.telvivik.stubs.imp;

import com.telvivik.mtservice.rpc.impv2;
import com.telvivik.mtservice.rpc.impv2Client;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.OncRpcPortmapClient;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;
import org.acplt.oncrpc.XdrInt;
import org.acplt.oncrpc.XdrString;
import org.acplt.oncrpc.server.OncRpcCallInformation;
import org.acplt.oncrpc.server.OncRpcDispatchable;
import org.acplt.oncrpc.server.OncRpcServerTransportRegistrationInfo;
import org.acplt.oncrpc.server.OncRpcTcpServerTransport;

public class ImpDaemon implements OncRpcDispatchable {

	/** One procedure: the client stub that calls it and where its values are kept. */
	private static class Proc {
		Method stub;
		boolean setter;
		/** Getter: keys[0] is the setting it reads. Setter: the setting each argument is stored as (null: none). */
		String[] keys;
		/** Leading arguments (line index, name) that select the entry of a setting. */
		int keyArgs;
	}

	private final Map<Integer, Proc> procs = new HashMap<>();
	private final Map<String, Object> store = new ConcurrentHashMap<>();
	private OncRpcTcpServerTransport transport;

	/** Starts serving in background threads and registers with the portmapper at 127.0.0.1. */
	public static ImpDaemon start() throws OncRpcException, IOException {
		ImpDaemon daemon = new ImpDaemon();
		InetAddress localhost = InetAddress.getByName("127.0.0.1");
		OncRpcPortmapClient portmap = new OncRpcPortmapClient(localhost);
		portmap.unsetPort(impv2.WINLINEPROG, impv2.VP_VERSION);
		portmap.close();
		daemon.transport = new OncRpcTcpServerTransport(daemon, localhost, 0,
				new OncRpcServerTransportRegistrationInfo[] {
						new OncRpcServerTransportRegistrationInfo(impv2.WINLINEPROG, impv2.VP_VERSION) }, 8192);
		daemon.transport.listen();
		daemon.transport.register();
		return daemon;
	}

	/** Unregisters from the portmapper and closes the server and its connections. */
	public void stop() throws OncRpcException {
		transport.unregister();
		transport.close();
	}

	private ImpDaemon() {
		Map<String, Method> stubs = new HashMap<>();
		for (Method m : impv2Client.class.getDeclaredMethods()) {
			stubs.put(m.getName(), m);
		}
		// Field names of the argument structs the client declares inside its multi-argument stubs
		Map<String, Field[]> structs = new HashMap<>();
		for (int i = 1;; i++) {
			try {
				Class<?> c = Class.forName(impv2Client.class.getName() + "$" + i + "Params", false,
						impv2Client.class.getClassLoader());
				structs.put(c.getEnclosingMethod().getName(),
						Arrays.stream(c.getDeclaredFields())
								.filter(f -> f.getType() == int.class || f.getType() == String.class).toArray(Field[]::new));
			} catch (ClassNotFoundException end) {
				break;
			}
		}
		Map<String, Proc> getters = new HashMap<>();
		for (Field f : impv2.class.getFields()) {
			Method stub = stubs.get(f.getName());
			if (stub == null) {
				continue;
			}
			Proc p = new Proc();
			p.stub = stub;
			p.setter = f.getName().startsWith("vp_set_");
			try {
				procs.put(f.getInt(null), p);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
			if (!p.setter) {
				p.keys = new String[] { setting(stub) };
				p.keyArgs = stub.getParameterCount();
				getters.put(p.keys[0], p);
			}
		}
		for (Map.Entry<Integer, Proc> e : procs.entrySet()) {
			Proc p = e.getValue();
			if (!p.setter) {
				continue;
			}
			Class<?>[] args = p.stub.getParameterTypes();
			int n = args.length;
			p.keys = new String[n];
			// Its getter: the one of the same name, else the one on the next or previous number
			Proc getter = getters.get(setting(p.stub));
			if (!reads(getter, p, false)) {
				getter = reads(procs.get(e.getKey() - 1), p, true) ? procs.get(e.getKey() - 1)
						: reads(procs.get(e.getKey() + 1), p, true) ? procs.get(e.getKey() + 1) : null;
			}
			Field[] fields = structs.get(p.stub.getName());
			if (getter != null || fields == null) {
				p.keys[n - 1] = getter != null ? getter.keys[0] : setting(p.stub);
				p.keyArgs = n - 1;
			} else {
				// One call sets several settings: each struct field is the setting of the getter named after it
				String prefix = setting(p.stub).substring(0, setting(p.stub).lastIndexOf('_') + 1);
				for (int i = 0; i < n; i++) {
					if (getters.containsKey(prefix + fields[i].getName())) {
						p.keys[i] = prefix + fields[i].getName();
					}
				}
			}
		}
	}

	/** vp_set_sip_server_1 and vp_get_sip_server_1 both name the setting "sip_server". */
	private static String setting(Method stub) {
		return stub.getName().replaceFirst("^vp_(get_|set_)?", "").replaceFirst("_1$", "");
	}

	/** Whether the getter takes the setter's leading arguments (and, if asked, answers its value type). */
	private static boolean reads(Proc getter, Proc setter, boolean sameType) {
		if (getter == null || getter.setter) {
			return false;
		}
		Class<?>[] args = setter.stub.getParameterTypes();
		return Arrays.equals(getter.stub.getParameterTypes(), Arrays.copyOf(args, args.length - 1))
				&& (!sameType || getter.stub.getReturnType() == args[args.length - 1]);
	}

	private static String key(String setting, Object[] args, int keyArgs) {
		StringBuilder key = new StringBuilder(setting);
		for (int i = 0; i < keyArgs; i++) {
			key.append('|').append(args[i]);
		}
		return key.toString();
	}

	@Override
	public void dispatchOncRpcCall(OncRpcCallInformation call, int program, int version, int procedure)
			throws OncRpcException, IOException {
		Proc p = procs.get(procedure);
		if (p == null) {
			call.failProcedureUnavailable();
			return;
		}
		Class<?>[] types = p.stub.getParameterTypes();
		Object[] args = new Object[types.length];
		call.retrieveCall(new XdrAble() {
			public void xdrEncode(XdrEncodingStream xdr) {
			}

			public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
				for (int i = 0; i < types.length; i++) {
					args[i] = types[i] == int.class ? (Object) xdr.xdrDecodeInt() : xdr.xdrDecodeString();
				}
			}
		});
		Object value = null;
		if (p.setter) {
			for (int i = 0; i < args.length; i++) {
				if (p.keys[i] != null) {
					store.put(key(p.keys[i], args, p.keyArgs), args[i]);
				}
			}
		} else {
			value = store.get(key(p.keys[0], args, p.keyArgs));
			if (value == null) {
				// set once for every line (e.g. the STUN server)
				value = store.get(p.keys[0]);
			}
		}
		if (p.stub.getReturnType() == String.class) {
			call.reply(new XdrString(value == null ? "" : value.toString()));
		} else {
			int number = 0;
			try {
				number = value == null ? 0 : Integer.parseInt(value.toString().trim());
			} catch (NumberFormatException e) {
			}
			call.reply(new XdrInt(number));
		}
	}
}
