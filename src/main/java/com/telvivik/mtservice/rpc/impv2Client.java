/*
 * Turns a numbered set of remote procedures into ordinary Java methods. Each call method builds an
 * XDR-encodable argument, hands it to the inherited ONC/RPC client together with a procedure
 * number and version 1, and returns the value decoded from the reply as an int or a String. The
 * constructors only fix the target host, program number, version, port and transport. The class
 * keeps no state of its own beyond that inherited client, so the call methods do not depend on
 * each other's order. Calls without arguments send XdrVoid, calls with one value wrap it in XdrInt
 * or XdrString, and calls with several values define a method-local XdrAble whose xdrEncode writes
 * the fields in a fixed order. Transport and protocol failures reach the caller as OncRpcException
 * or IOException; nothing is caught or retried here.
 */
package com.telvivik.mtservice.rpc;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcClient;
import org.acplt.oncrpc.OncRpcClientStub;
import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;
import org.acplt.oncrpc.XdrInt;
import org.acplt.oncrpc.XdrString;
import org.acplt.oncrpc.XdrVoid;

/**
 * Client stub (class) for the Impv2 RPC service.
 *
 */
public class impv2Client extends OncRpcClientStub {
    /**
     * Creates a client stub proxy object which communicates with
     * the Impv2 RPC service on the host
     * @see OncRpcClientStub#OncRpcClientStub(java.net.InetAddress,int,int,int,int)
     * @param isUDP Specifies if UDP or TCP is used for the RPC transport.
     */
    public impv2Client(java.net.InetAddress host, int isUDP)
            throws OncRpcException, IOException {
        // Program 30000 and version 1 identify the remote service, and port 0 makes the library
        // ask the portmapper on the host for the real port instead of connecting to a fixed one.
        // The isUDP int is forwarded unchanged as the library's protocol argument, so its value
        // must be one the library accepts as a protocol selector.
        super(host, 30000, 1, 0, isUDP);
    }

    /**
     * Creates a client stub proxy object which communicates with
     * the Impv2 RPC service on the host
     * @see OncRpcClientStub#OncRpcClientStub(java.net.InetAddress,int,int,int,int)
     * @param port  Specifies TCP/UDP port number of Impv2 RPC service.
     * @param isUDP Specifies if UDP or TCP is used for the RPC transport.
     */
    public impv2Client(java.net.InetAddress host, int port, int isUDP)
            throws OncRpcException, IOException {
        // Uses the same program and version as the two-argument constructor, but connects to the
        // given port directly. Passing 0 gives the same portmapper lookup as that constructor.
        super(host, 30000, 1, port, isUDP);
    }

    /**
     * Creates a client stub on top of an existing client.
     * @see OncRpcClientStub#OncRpcClientStub(OncRpcClient)
     */
    public impv2Client(OncRpcClient client) throws OncRpcException,
            IOException {
        // Reuses an already built client, so program, version, port and transport all come from
        // it. The stubs below still pass version 1 on each call, whatever version that client was
        // built with.
        super(client);
    }

    /**
     * Lets the caller pick program and version while keeping port 0 for the portmapper lookup. The
     * stubs pass version 1 to client.call on every request, so vers here does not change the
     * version sent with each request.
     */
    public impv2Client(java.net.InetAddress host, int prog, int vers, int isUDP)
            throws OncRpcException, IOException {
        super(host, prog, vers, 0, isUDP);
    }

    /**
     * The most general form: the first, second and fourth constructors all reduce to this argument
     * list, filling in 30000, 1 and 0 wherever the caller gives no value.
     */
    public impv2Client(java.net.InetAddress host, int prog, int vers, int port,
                int isUDP) throws OncRpcException, IOException {
        super(host, prog, vers, port, isUDP);
    }

    // RPC call stubs
    public String vp_get_wan_status_1()
            throws OncRpcException, IOException {
        // XDR_VOID is a static instance that encodes no bytes, so procedure 1 is sent with an
        // empty argument body. The XdrString holder starts empty and gets its content only when
        // client.call decodes the reply into it.
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrString result$ = new XdrString();
        // The first argument is the procedure number and the second the version. The call is
        // synchronous, so by the next line result$ either holds the decoded reply or an exception
        // has already left the method.
        client.call(1, 1, args$, result$);
        // The text is returned exactly as decoded, with no trimming and no check for an empty
        // string, so callers must handle that case themselves.
        return result$.stringValue();
    }

    public int vp_get_wan_mode_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        // Follows the same flow as procedure 1, but the reply is read as one XDR int (four bytes
        // in network byte order) and returned without any mapping to named values.
        XdrInt result$ = new XdrInt();
        // By name this is the read side of vp_set_wan_mod_1 on procedure 3; the only link between
        // the two is the numbers written in each method.
        client.call(2, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_wan_mod_1(int arg1)
            throws OncRpcException, IOException {
        // A single int argument goes out as a bare four-byte XDR int, not wrapped in a structure,
        // so the server's procedure 3 must take exactly one int.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(3, 1, args$, result$);
        // The returned int is the server's reply to the set request, passed back uninterpreted. To
        // see the stored mode afterwards, call vp_get_wan_mode_1, since this method does not read
        // it back.
        return result$.intValue();
    }

    public int vp_get_wan_pppoe_status_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // From procedure 2 onward in this group, the getter takes an even number and its setter
        // the next odd one, e.g. 4 here and 5 for vp_set_wan_pppoe_status_1. That rule helps match
        // a new stub to its number, but it does not hold everywhere below.
        client.call(4, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_wan_pppoe_status_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // No range check happens on the client side, so any int, zero and negatives included, is
        // encoded and sent; any rejection is left to the server.
        client.call(5, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_wan_static_ip_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrString result$ = new XdrString();
        // The address comes back as an XDR string rather than raw bytes, so callers get text that
        // must be parsed if they need a numeric form.
        client.call(6, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_set_wan_static_ip_1(String arg1)
            throws OncRpcException, IOException {
        // On the wire the string becomes a four-byte length followed by its bytes, padded to a
        // multiple of four. An 11-byte text therefore takes 4 + 12 = 16 bytes.
        XdrString args$ = new XdrString(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 7 has the same argument shape as procedures 9, 11, 13 and 15, so only this
        // number decides which setting the server changes. Editing the number silently sends the
        // text to a different setting.
        client.call(7, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_wan_static_gateway_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrString result$ = new XdrString();
        // Fetched the same way as the address in procedure 6, with no client-side check of the
        // text's form.
        client.call(8, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_set_wan_static_gateway_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 9's int reply is handed back unchanged, so any check that the update took
        // effect has to be made by the caller through vp_get_wan_static_gateway_1.
        client.call(9, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_wan_static_netmask_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrString result$ = new XdrString();
        // Procedure 10 carries no argument and returns whatever text the server encoded, like the
        // other WAN string getters.
        client.call(10, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_set_wan_static_netmask_1(String arg1)
            throws OncRpcException, IOException {
        // Sent as one XDR string for procedure 11, the partner by name of getter 10.
        XdrString args$ = new XdrString(arg1);
        XdrInt result$ = new XdrInt();
        client.call(11, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_wan_dns1_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrString result$ = new XdrString();
        // Procedures 12 and 13 form the first name-server pair; procedures 14 and 15 repeat the
        // same shape for the second.
        client.call(12, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_set_wan_dns1_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 13 forwards the text unchanged. An empty string is a valid XDR string of
        // length zero, four bytes on the wire, and is sent like any other value.
        client.call(13, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_wan_dns2_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrString result$ = new XdrString();
        // Procedure 14 is read with no argument. The pair 14 and 15 differs from 12 and 13 only in
        // the numbers, so mixing them up would still encode and decode without error.
        client.call(14, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_set_wan_dns2_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 15 returns the server's int reply. Nothing is cached in this class, so a later
        // vp_get_wan_dns2_1 asks the server again.
        client.call(15, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_wan_pppoe_user_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrString result$ = new XdrString();
        // Procedure 16 returns the text as decoded, with no trimming.
        client.call(16, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_set_wan_pppoe_user_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 17 has one string argument and an int result, the same wire shape as procedure
        // 7.
        client.call(17, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_wan_pppoe_pass_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrString result$ = new XdrString();
        // Procedure 18 returns the stored value as XDR text over the chosen transport; this stub
        // adds no encoding or masking of its own.
        client.call(18, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_set_wan_pppoe_pass_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 19 is the partner by name of getter 18, and its int reply is returned
        // unchanged.
        client.call(19, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_wan_ntp_server_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrString result$ = new XdrString();
        // Procedure 20. A new XdrString is created per call, so concurrent callers never share a
        // result holder, although they do share the inherited client.
        client.call(20, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_set_wan_ntp_server_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 21 closes the string-valued WAN settings; the WAN procedures that follow
        // exchange ints.
        client.call(21, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_wan_physical_status_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 22 has no setter in this class. It sits between procedure 21 and the qos pair,
        // so the pairs after it are numbered one position later.
        client.call(22, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_wan_enable_qos_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Here the getter takes the odd number 23 and its setter 24, the reverse of the earlier
        // WAN pairs, following the read-only procedure 22.
        client.call(23, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_wan_enable_qos_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 24 takes the value as a plain int; the client does not restrict it to 0 or 1.
        client.call(24, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_wan_qos_value_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 25 pairs with setter 26. Both carry a bare int with no index, unlike the
        // per-entry calls further down.
        client.call(25, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_wan_qos_value_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 26 is the last procedure of the WAN block; the next stub starts at 30.
        client.call(26, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_auto_server_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrString result$ = new XdrString();
        // Numbering jumps from 26 to 30. Procedures 27 to 29 have no stub in this class, so they
        // cannot be reached through it.
        client.call(30, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_set_auto_server_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 31 mirrors getter 30 and has the same single-string shape as the WAN setters.
        client.call(31, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_auto_filename_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrString result$ = new XdrString();
        // Procedure 32. Across 30 to 45, every getter has an even number and its setter the next
        // odd one.
        client.call(32, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_set_auto_filename_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 33 writes what procedure 32 reads by name; the int reply is returned without
        // interpretation.
        client.call(33, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_auto_user_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrString result$ = new XdrString();
        // Procedure 34 is read with no argument; its text comes back exactly as the server encoded
        // it.
        client.call(34, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_set_auto_user_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 35 sends the text as a length-prefixed XDR string, e.g. a 5-byte value takes 4
        // + 8 = 12 bytes with 3 pad bytes.
        client.call(35, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_auto_pass_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrString result$ = new XdrString();
        // Procedure 36 returns the stored value as text; this stub applies no masking.
        client.call(36, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_set_auto_pass_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 37 is the write side of 36, with the same single-string shape.
        client.call(37, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_auto_protocol_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 38 switches this group to int values. The result is a raw number whose meaning
        // is defined by the server.
        client.call(38, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_auto_protocol_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 39 sends the int unchecked, so values the server does not accept are only
        // reported through its reply.
        client.call(39, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_auto_interval_time_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 40 returns the interval as an int with no unit attached at this layer.
        client.call(40, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_auto_interval_time_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 41. The client applies no minimum, so 0 or a negative interval is sent as
        // given.
        client.call(41, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_auto_mode_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 42 pairs with setter 43 and exchanges a bare int.
        client.call(42, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_auto_mode_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 43 returns the server's reply and does not re-read the mode.
        client.call(43, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_manual_update_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 44 is read with no argument and decoded as one int.
        client.call(44, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_manual_update_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 45 is the last procedure of this group; numbers 46 to 49 have no stub here.
        client.call(45, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_sip_server_1(int arg1)
            throws OncRpcException, IOException {
        // From here on, the getters send an int that selects which entry to read, encoded as a
        // single four-byte XDR int. The stub forwards any value, negatives included, and the
        // server decides which indices are valid.
        XdrInt args$ = new XdrInt(arg1);
        XdrString result$ = new XdrString();
        // Procedure 50 pairs by name with setter 51, which takes the same index plus the new text.
        client.call(50, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_set_sip_server_1(int arg1, String arg2)
            throws OncRpcException, IOException {
        // A method-local class is used because the request is a pair, an int followed by a string,
        // and neither XdrInt nor XdrString can encode both. The class is visible only inside this
        // method.
        class Params implements XdrAble {
            public int index;
            public String value;

            /**
             * Field order is the wire layout. For index 2 and value "abc" the body is 4 bytes for
             * 2, 4 bytes for the length 3, then 3 bytes plus 1 pad byte, 12 bytes in all. Swapping
             * these two lines would make the server read the string length as the index.
             */
            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeString(value);
            }

            /**
             * Left empty because this object is only ever encoded; the reply is decoded into
             * result$, never into Params.
             */
            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        // The fields must be set before client.call, which invokes xdrEncode while building the
        // request; changes made after the call would not reach the server.
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 51's single int reply goes into a separate XdrInt holder, so the request
        // object is never reused for the reply.
        client.call(51, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_sip_number_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        // Procedure 52 reads the entry chosen by arg1. The same index must be passed to setter 53
        // to change that entry.
        XdrString result$ = new XdrString();
        client.call(52, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_set_sip_number_1(int arg1, String arg2)
            throws OncRpcException, IOException {
        // Has the same int-then-string layout as in vp_set_sip_server_1, but is declared as its
        // own local class. Changing one class's encoding leaves the others untouched, so any
        // layout edit must be repeated in each method.
        class Params implements XdrAble {
            public int index;
            public String value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeString(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 53 returns the server's int reply for the indexed update.
        client.call(53, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_sip_name_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 54 uses the same index-only request as 50 and 52; only the number differs.
        XdrInt args$ = new XdrInt(arg1);
        XdrString result$ = new XdrString();
        client.call(54, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_set_sip_name_1(int arg1, String arg2)
            throws OncRpcException, IOException {
        // Another private copy of the index-then-string encoder; its body is 8 bytes plus the
        // padded string.
        class Params implements XdrAble {
            public int index;
            public String value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeString(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 55 is the write side of 54, with the index first.
        client.call(55, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_sip_pass_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 56 returns the stored text for one entry as decoded, without masking.
        XdrInt args$ = new XdrInt(arg1);
        XdrString result$ = new XdrString();
        client.call(56, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_set_sip_pass_1(int arg1, String arg2)
            throws OncRpcException, IOException {
        // Same two-field layout; the value string is encoded after the index, so an empty value
        // still costs 4 bytes for its zero length.
        class Params implements XdrAble {
            public int index;
            public String value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeString(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 57 pairs by name with getter 56.
        client.call(57, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_sip_ban_anonymous_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 58 sends only the index and decodes an int, so the setting comes back as a
        // number rather than a boolean.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(58, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_sip_ban_anonymous_1(int arg1, int arg2)
            throws OncRpcException, IOException {
        // Both fields are ints here, so the request is exactly 8 bytes: for index 1 and value 0,
        // the four bytes of 1 are followed by the four bytes of 0.
        class Params implements XdrAble {
            public int index;
            public int value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeInt(value);
            }

            /**
             * Empty for the same reason as in the string variants: the reply goes to result$, not
             * to this object.
             */
            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 59 is the write side of 58. The index must match the one used when reading,
        // and the client does not check that it exists.
        client.call(59, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_sip_reg_status_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 60 reads one int per entry.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(60, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_sip_reg_status_1(int arg1, int arg2)
            throws OncRpcException, IOException {
        // The same two-int, 8-byte request as procedure 59, with index first and value second.
        class Params implements XdrAble {
            public int index;
            public int value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeInt(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 61 writes the value read by procedure 60, by name.
        client.call(61, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_sip_displayname_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 62 returns one entry's text, selected by arg1.
        XdrInt args$ = new XdrInt(arg1);
        XdrString result$ = new XdrString();
        client.call(62, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_set_sip_displayname_1(int arg1, String arg2)
            throws OncRpcException, IOException {
        // Index-then-string again; the string length is written before its bytes, so the server
        // can read the padded text that follows.
        class Params implements XdrAble {
            public int index;
            public String value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeString(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 63 is the setter for the text of procedure 62.
        client.call(63, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_sip_local_port_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 64 returns the port as a raw int; no check against a port range is made here.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(64, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_sip_local_port_1(int arg1, int arg2)
            throws OncRpcException, IOException {
        // The port travels as the second four-byte int after the index.
        class Params implements XdrAble {
            public int index;
            public int value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeInt(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 65 sends any int as the port, since no range check happens on the client side.
        client.call(65, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_sip_server_port_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 66 follows the same index-only pattern as 64 but with its own procedure
        // number.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(66, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_sip_server_port_1(int arg1, int arg2)
            throws OncRpcException, IOException {
        // Two ints, index then port, 8 bytes in all.
        class Params implements XdrAble {
            public int index;
            public int value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeInt(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 67 is the write side of 66.
        client.call(67, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_sip_domain_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 68 returns text for the given index.
        XdrInt args$ = new XdrInt(arg1);
        XdrString result$ = new XdrString();
        client.call(68, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_set_sip_domain_1(int arg1, String arg2)
            throws OncRpcException, IOException {
        // Index first, then the text, which is padded to a four-byte boundary.
        class Params implements XdrAble {
            public int index;
            public String value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeString(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 69 is the setter for the text that procedure 68 returns.
        client.call(69, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_sip_enable_name_quote_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 70 reads an int setting for one entry.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(70, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_sip_enable_name_quote_1(int arg1, int arg2)
            throws OncRpcException, IOException {
        // The same 8-byte two-int request as procedure 59.
        class Params implements XdrAble {
            public int index;
            public int value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeInt(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 71. The value is sent unchecked, so it is not restricted to 0 or 1.
        client.call(71, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_sip_enable_strict_proxy_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 72 pairs with setter 73.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(72, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_sip_enable_strict_proxy_1(int arg1, int arg2)
            throws OncRpcException, IOException {
        // Encodes index then value in that fixed order.
        class Params implements XdrAble {
            public int index;
            public int value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeInt(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 73's int reply is passed back unchanged.
        client.call(73, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_sip_enable_subscribe_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 74 reads one entry's int.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(74, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_sip_enable_subscribe_1(int arg1, int arg2)
            throws OncRpcException, IOException {
        // A private copy of the two-int encoder; edits to other copies do not affect it.
        class Params implements XdrAble {
            public int index;
            public int value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeInt(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 75 writes the value paired with getter 74.
        client.call(75, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_sip_enable_viaport_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 76 reads an int for the entry chosen by arg1.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(76, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_sip_enable_viaport_1(int arg1, int arg2)
            throws OncRpcException, IOException {
        // Two ints, 8 bytes, index first.
        class Params implements XdrAble {
            public int index;
            public int value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeInt(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 77 is the setter matching procedure 76.
        client.call(77, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_sip_enable_prack_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 78 reads an int setting per entry.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(78, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_sip_enable_prack_1(int arg1, int arg2)
            throws OncRpcException, IOException {
        // The same index-then-value layout as the other int setters.
        class Params implements XdrAble {
            public int index;
            public int value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeInt(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 79 sends both ints and returns the server's reply.
        client.call(79, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_sip_dtmf_mode_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 80 returns a mode as a raw int; this class defines no names for its values.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(80, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_sip_dtmf_mode_1(int arg1, int arg2)
            throws OncRpcException, IOException {
        // Index and mode are encoded as two consecutive ints.
        class Params implements XdrAble {
            public int index;
            public int value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeInt(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 81 is the write side of 80.
        client.call(81, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_sip_enable_uri_convert_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 82 reads one int per entry.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(82, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_sip_enable_uri_convert_1(int arg1, int arg2)
            throws OncRpcException, IOException {
        // Two-int request, 8 bytes.
        class Params implements XdrAble {
            public int index;
            public int value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeInt(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 83 pairs by name with getter 82.
        client.call(83, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_sip_enable_dns_srv_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 84 uses the index-only request shape.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(84, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_sip_enable_dns_srv_1(int arg1, int arg2)
            throws OncRpcException, IOException {
        // Index first, value second; the server reads them by position only.
        class Params implements XdrAble {
            public int index;
            public int value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeInt(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 85 returns the server's int reply.
        client.call(85, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_sip_rfc_privacy_edition_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 86 returns a raw int for the chosen entry.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(86, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_sip_rfc_privacy_edition_1(int arg1, int arg2)
            throws OncRpcException, IOException {
        // Two-int encoder; there are no field names on the wire, only order.
        class Params implements XdrAble {
            public int index;
            public int value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeInt(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 87 is the setter for procedure 86.
        client.call(87, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_sip_rfc_protocol_edition_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 88 reads an int per entry.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(88, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_sip_rfc_protocol_edition_1(int arg1, int arg2)
            throws OncRpcException, IOException {
        // The same 8-byte layout.
        class Params implements XdrAble {
            public int index;
            public int value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeInt(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 89 writes the value paired with getter 88.
        client.call(89, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_sip_transport_potocol_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 90 returns the selected value as an int code.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(90, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_sip_transport_potocol_1(int arg1, int arg2)
            throws OncRpcException, IOException {
        // Index then value, encoded as two four-byte ints.
        class Params implements XdrAble {
            public int index;
            public int value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeInt(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 91 is the write side of 90; the value is not checked against any list of
        // codes.
        client.call(91, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_sip_backup_server_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 92 returns text per entry, with the same shape as procedure 50 but a different
        // number.
        XdrInt args$ = new XdrInt(arg1);
        XdrString result$ = new XdrString();
        client.call(92, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_set_sip_backup_server_1(int arg1, String arg2)
            throws OncRpcException, IOException {
        // Index-then-string encoder; for index 0 and a 10-byte value the body is 4 + 4 + 12 = 20
        // bytes.
        class Params implements XdrAble {
            public int index;
            public String value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeString(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 93 is the setter for procedure 92.
        client.call(93, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_sip_backup_port_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 94 returns a port as a raw int.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(94, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_sip_backup_port_1(int arg1, int arg2)
            throws OncRpcException, IOException {
        // Two ints, index then port.
        class Params implements XdrAble {
            public int index;
            public int value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeInt(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 95 sends any int as the port, with no range check here.
        client.call(95, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_sip_expire_time_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 96 reads one int per entry; no unit is attached at this layer.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(96, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_sip_expire_time_1(int arg1, int arg2)
            throws OncRpcException, IOException {
        // Index then time value, 8 bytes.
        class Params implements XdrAble {
            public int index;
            public int value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeInt(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 97 writes the value read by 96.
        client.call(97, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_sip_nat_keepalive_interval_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 98 reads an interval as an int.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(98, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_sip_nat_keepalive_interval_1(int arg1, int arg2)
            throws OncRpcException, IOException {
        // Two-int layout; a zero or negative interval is encoded as given.
        class Params implements XdrAble {
            public int index;
            public int value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeInt(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 99 is the setter for procedure 98.
        client.call(99, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_sip_user_agent_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 100 returns text for one entry.
        XdrInt args$ = new XdrInt(arg1);
        XdrString result$ = new XdrString();
        client.call(100, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_set_sip_user_agent_1(int arg1, String arg2)
            throws OncRpcException, IOException {
        // Index then string; the string's length prefix lets the server skip the padding.
        class Params implements XdrAble {
            public int index;
            public String value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeString(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 101 is the write side of 100.
        client.call(101, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_sip_enable_signal_encode_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 102 reads an int per entry.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(102, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_sip_enable_signal_encode_1(int arg1, int arg2)
            throws OncRpcException, IOException {
        // The same 8-byte two-int request.
        class Params implements XdrAble {
            public int index;
            public int value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeInt(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 103 pairs by name with getter 102.
        client.call(103, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_sip_signal_key_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 104 returns the stored text for one entry as decoded, without masking.
        XdrInt args$ = new XdrInt(arg1);
        XdrString result$ = new XdrString();
        client.call(104, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_set_sip_signal_key_1(int arg1, String arg2)
            throws OncRpcException, IOException {
        // Index-then-string layout; this stub sends the text as given.
        class Params implements XdrAble {
            public int index;
            public String value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeString(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 105 is the setter for procedure 104.
        client.call(105, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_sip_enable_rtp_encode_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 106 reads an int per entry.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(106, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_sip_enable_rtp_encode_1(int arg1, int arg2)
            throws OncRpcException, IOException {
        // Two ints, index then value.
        class Params implements XdrAble {
            public int index;
            public int value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeInt(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 107 is the write side of 106.
        client.call(107, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_sip_medial_key_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 108 returns text for the chosen entry.
        XdrInt args$ = new XdrInt(arg1);
        XdrString result$ = new XdrString();
        client.call(108, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_set_sip_medial_key_1(int arg1, String arg2)
            throws OncRpcException, IOException {
        // Index first, then the padded string.
        class Params implements XdrAble {
            public int index;
            public String value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeString(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 109 writes the text read by procedure 108.
        client.call(109, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_sip_enable_keep_auth_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 110 is the getter; its setter in this class is vp_set_sip_enablekey_auth_1 on
        // procedure 111, matched by number rather than by identical name.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(110, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_sip_enablekey_auth_1(int arg1, int arg2)
            throws OncRpcException, IOException {
        // Two-int request, same layout as procedure 59.
        class Params implements XdrAble {
            public int index;
            public int value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeInt(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 111 is the write side of procedure 110, despite the different method name.
        client.call(111, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_sip_enable_nat_keep_alive_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 112 reads an int per entry.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(112, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_sip_enable_nat_keep_alive_1(int arg1, int arg2)
            throws OncRpcException, IOException {
        // Index then value, 8 bytes.
        class Params implements XdrAble {
            public int index;
            public int value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeInt(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 113 pairs by name with getter 112.
        client.call(113, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_sip_server_type_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 114 returns a type as a raw int code.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(114, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_sip_server_type_1(int arg1, int arg2)
            throws OncRpcException, IOException {
        // Two ints in fixed order.
        class Params implements XdrAble {
            public int index;
            public int value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeInt(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 115 sends the type code unchecked.
        client.call(115, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_sip_subscribe_expire_time_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 116 reads one int per entry.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(116, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_sip_subscribe_expire_time_1(int arg1, int arg2)
            throws OncRpcException, IOException {
        // Index and value, each a four-byte int.
        class Params implements XdrAble {
            public int index;
            public int value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeInt(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 117 is the setter for procedure 116.
        client.call(117, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_sip_enable_session_timer_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 118 reads an int per entry.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(118, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_sip_enable_session_timer_1(int arg1, int arg2)
            throws OncRpcException, IOException {
        // Same 8-byte layout.
        class Params implements XdrAble {
            public int index;
            public int value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeInt(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 119 is the write side of 118.
        client.call(119, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_sip_enable_answer_single_codec_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 120 reads an int per entry.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(120, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_sip_enable_answer_single_codec_1(int arg1, int arg2)
            throws OncRpcException, IOException {
        // Two-int encoder.
        class Params implements XdrAble {
            public int index;
            public int value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeInt(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 121 is the setter for procedure 120.
        client.call(121, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_sip_enable_auto_tcp_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 122 reads an int per entry.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(122, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_sip_enable_auto_tcp_1(int arg1, int arg2)
            throws OncRpcException, IOException {
        // Index then value.
        class Params implements XdrAble {
            public int index;
            public int value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeInt(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 123 pairs by name with getter 122.
        client.call(123, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_sip_enable_gruu_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 124 reads an int per entry.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(124, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_sip_enable_gruu_1(int arg1, int arg2)
            throws OncRpcException, IOException {
        // Two ints, 8 bytes.
        class Params implements XdrAble {
            public int index;
            public int value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeInt(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 125 is the write side of 124.
        client.call(125, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_sip_proxy_server_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 126 returns text for one entry; it is separate from the server text of
        // procedure 50.
        XdrInt args$ = new XdrInt(arg1);
        XdrString result$ = new XdrString();
        client.call(126, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_set_sip_proxy_server_1(int arg1, String arg2)
            throws OncRpcException, IOException {
        // Index then string.
        class Params implements XdrAble {
            public int index;
            public String value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeString(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 127 is the setter for procedure 126.
        client.call(127, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_sip_proxy_port_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 128 returns a port as a raw int.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(128, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_sip_proxy_port_1(int arg1, int arg2)
            throws OncRpcException, IOException {
        // Two ints, index then port.
        class Params implements XdrAble {
            public int index;
            public int value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeInt(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 129 sends the port without a range check.
        client.call(129, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_sip_proxy_username_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 130 returns text per entry.
        XdrInt args$ = new XdrInt(arg1);
        XdrString result$ = new XdrString();
        client.call(130, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_set_sip_proxy_username_1(int arg1, String arg2)
            throws OncRpcException, IOException {
        // Index-then-string encoder.
        class Params implements XdrAble {
            public int index;
            public String value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeString(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 131 is the write side of 130.
        client.call(131, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_sip_proxy_password_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 132 returns the stored text as decoded; this stub applies no masking.
        XdrInt args$ = new XdrInt(arg1);
        XdrString result$ = new XdrString();
        client.call(132, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_set_sip_proxy_password_1(int arg1, String arg2)
            throws OncRpcException, IOException {
        // Index first, then the padded text.
        class Params implements XdrAble {
            public int index;
            public String value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeString(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 133 is the setter for procedure 132.
        client.call(133, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_sip_long_content_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 134 reads an int per entry.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(134, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_sip_long_content_1(int arg1, int arg2)
            throws OncRpcException, IOException {
        // Same two-int layout.
        class Params implements XdrAble {
            public int index;
            public int value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeInt(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 135 is the write side of 134.
        client.call(135, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_sip_session_timeout_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 136 reads a timeout as an int with no unit attached here.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(136, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_sip_session_timeout_1(int arg1, int arg2)
            throws OncRpcException, IOException {
        // Index then value, 8 bytes.
        class Params implements XdrAble {
            public int index;
            public int value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeInt(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 137 is the setter for procedure 136.
        client.call(137, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_sip_blf_list_enable_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 138 reads an int per entry.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(138, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_sip_blf_list_enable_1(int arg1, int arg2)
            throws OncRpcException, IOException {
        // Two ints in fixed order.
        class Params implements XdrAble {
            public int index;
            public int value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeInt(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 139 pairs by name with getter 138.
        client.call(139, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_sip_blf_list_uri_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 140 returns text per entry.
        XdrInt args$ = new XdrInt(arg1);
        XdrString result$ = new XdrString();
        client.call(140, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_set_sip_blf_list_uri_1(int arg1, String arg2)
            throws OncRpcException, IOException {
        // Index then string.
        class Params implements XdrAble {
            public int index;
            public String value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeString(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 141 is the setter for procedure 140.
        client.call(141, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_sip_callerId_type_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 142 returns a type code as an int.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(142, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_sip_callerId_type_1(int arg1, int arg2)
            throws OncRpcException, IOException {
        // Two-int layout.
        class Params implements XdrAble {
            public int index;
            public int value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeInt(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 143 is the write side of 142.
        client.call(143, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_sip_user_is_phone_type_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 144 reads an int per entry.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(144, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_sip_user_is_phone_type_1(int arg1, int arg2)
            throws OncRpcException, IOException {
        // Index and value, 8 bytes.
        class Params implements XdrAble {
            public int index;
            public int value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeInt(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 145 is the last indexed pair of this block; procedures 146 to 149 have no
        // stub.
        client.call(145, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_dsp_first_codec_1()
            throws OncRpcException, IOException {
        // From 150 onward the calls carry no index again: the getters send XdrVoid and the setters
        // a bare int, as in the WAN block.
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 150 pairs with setter 151; the value comes back as a raw int code.
        client.call(150, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_dsp_first_codec_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 151 sends the code unchecked.
        client.call(151, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_dsp_second_codec_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 152; getters stay even and setters odd up to 173.
        client.call(152, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_dsp_second_codec_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 153 is the setter for procedure 152.
        client.call(153, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_dsp_third_codec_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 154 is read with no argument.
        client.call(154, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_dsp_third_codec_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 155 is the write side of 154.
        client.call(155, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_dsp_fourth_codec_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 156 returns an int code.
        client.call(156, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_dsp_fourth_codec_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 157 is the setter for procedure 156.
        client.call(157, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_dsp_fifth_codec_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 158 is read with no argument.
        client.call(158, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_dsp_fifth_codec_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 159 is the write side of 158; further entries of this kind continue at 214.
        client.call(159, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_dsp_g729_payload_length_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 160 returns a length as a raw int.
        client.call(160, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_dsp_g729_payload_length_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 161 sends the length with no range check here.
        client.call(161, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_dsp_signal_standard_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 162 returns an int code.
        client.call(162, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_dsp_signal_standard_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 163 is the setter for procedure 162.
        client.call(163, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_dsp_ilbc_payload_length_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 164 returns a length as an int.
        client.call(164, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_dsp_ilbc_payload_length_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 165 is the write side of 164.
        client.call(165, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_dsp_ilbc_payload_type_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 166 returns a payload type as an int.
        client.call(166, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_dsp_ilbc_payload_type_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 167 sends the type unchecked.
        client.call(167, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_dsp_g723_bit_rate_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 168 returns a rate code as an int.
        client.call(168, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_dsp_g723_bit_rate_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 169 is the setter for procedure 168.
        client.call(169, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_dsp_vad_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 170 is read with no argument.
        client.call(170, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_dsp_vad_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 171 sends the value as a bare int, not restricted to 0 or 1 here.
        client.call(171, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_dsp_video_codec_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 172 returns an int code.
        client.call(172, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_dsp_video_codec_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 173 is the write side of 172.
        client.call(173, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_sip_status_1(int arg1)
            throws OncRpcException, IOException {
        // Unlike its neighbours, procedure 174 takes an index and has no setter, which shifts the
        // pairs after it so that the getters become odd.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(174, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_dsp_dtmf_payload_type_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 175 is an odd-numbered getter paired with setter 176, following procedure 174.
        client.call(175, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_dsp_dtmf_payload_type_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 176 sends the type unchecked.
        client.call(176, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_dsp_Enable_4CIF_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 177 is read with no argument and paired with setter 178.
        client.call(177, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_dsp_Enable_4CIF_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 178 is the last procedure of this block; procedures 179 to 189 have no stub.
        client.call(178, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_stun_use_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 190 takes an index again, encoded as one XDR int.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(190, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_stun_use_1(int arg1, int arg2)
            throws OncRpcException, IOException {
        // Index then value, 8 bytes, the same as the SIP int setters.
        class Params implements XdrAble {
            public int index;
            public int value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeInt(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 191 is the write side of 190.
        client.call(191, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_stun_server_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 192 reads text by index, while setter 194 sends a text and a port with no
        // index, so the index used here has no counterpart in that setter.
        XdrInt args$ = new XdrInt(arg1);
        XdrString result$ = new XdrString();
        client.call(192, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_get_stun_port_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 193 reads a port by index and has no setter of its own; the port is written
        // through procedure 194.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(193, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_stun_server_1(String arg1, int arg2)
            throws OncRpcException, IOException {
        // This request puts the string first and the int second, the opposite of the index-first
        // classes. For example, a 9-byte server text and port 5000 encode as 4 + 12 + 4 = 20
        // bytes.
        class Params implements XdrAble {
            public String server;
            public int port;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                // Reordering these two lines would make the server read the first four bytes of
                // the string length as the port.
                XdrOut.xdrEncodeString(server);
                XdrOut.xdrEncodeInt(port);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.server = arg1;
        args$.port = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 194 sets both values in one request; reading them back takes two calls, 192
        // and 193.
        client.call(194, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_factory_reset_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 195 has no getter; the int is sent as-is and the server's reply returned, with
        // no confirmation step on the client side.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(195, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_sntp_switch_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 196 has no getter in this class; it is a separate procedure from the
        // getter/setter pair 310 and 311.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(196, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_andorid_language_switch_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 197 is write-only here and takes a bare int; compare procedure 331, which
        // takes a string.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(197, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_ses_server_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 198 reads text by index.
        XdrInt args$ = new XdrInt(arg1);
        XdrString result$ = new XdrString();
        client.call(198, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_set_ses_server_1(int arg1, String arg2)
            throws OncRpcException, IOException {
        // Index-then-string layout, as in the SIP setters.
        class Params implements XdrAble {
            public int index;
            public String value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeString(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 199 is the setter for procedure 198.
        client.call(199, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_wan_tr069_user_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrString result$ = new XdrString();
        // Procedure 200 is read with no argument and returns text; procedures 200 to 205 form
        // three string pairs.
        client.call(200, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_set_wan_tr069_user_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 201 sends a single XDR string, with no index.
        client.call(201, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_wan_tr069_pass_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrString result$ = new XdrString();
        // Procedure 202 returns the stored text as decoded.
        client.call(202, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_set_wan_tr069_pass_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 203 is the write side of 202.
        client.call(203, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_wan_tr069_url_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrString result$ = new XdrString();
        // Procedure 204 returns the text as decoded, with no parsing.
        client.call(204, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_set_wan_tr069_url_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 205 sends the text unchanged; no form check happens here.
        client.call(205, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_rtp_inital_port_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 206 returns a port as a raw int.
        client.call(206, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_rtp_inital_port_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 207 sends the port without a range check.
        client.call(207, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_rtp_port_quantilty_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 208 returns a count as an int.
        client.call(208, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_rtp_port_quantilty_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 209 is the setter for procedure 208; zero and negatives are sent as given.
        client.call(209, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_sip_server_name_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 210 reads text by index.
        XdrInt args$ = new XdrInt(arg1);
        XdrString result$ = new XdrString();
        client.call(210, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_set_sip_server_name_1(int arg1, String arg2)
            throws OncRpcException, IOException {
        // Index then string.
        class Params implements XdrAble {
            public int index;
            public String value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeString(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 211 is the write side of 210.
        client.call(211, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_line_key_value_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 212 reads text by index.
        XdrInt args$ = new XdrInt(arg1);
        XdrString result$ = new XdrString();
        client.call(212, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_set_line_key_value_1(int arg1, String arg2)
            throws OncRpcException, IOException {
        // Index then string; for index 3 and an empty value the body is 8 bytes, index plus a zero
        // length.
        class Params implements XdrAble {
            public int index;
            public String value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeString(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 213 is the setter for procedure 212.
        client.call(213, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_dsp_sixth_codec_1()
            throws OncRpcException, IOException {
        // Procedure 214 continues the no-index series that stopped at 159.
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        client.call(214, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_dsp_sixth_codec_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 215 is the write side of 214.
        client.call(215, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_dsp_seventh_codec_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 216 is read with no argument.
        client.call(216, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_dsp_seventh_codec_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 217 is the setter for procedure 216.
        client.call(217, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_dsp_eighth_codec_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 218 is read with no argument.
        client.call(218, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_dsp_eighth_codec_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 219 is the write side of 218.
        client.call(219, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_dsp_amr_payload_type_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 220 returns a payload type as an int.
        client.call(220, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_dsp_amr_payload_type_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 221 sends it unchecked.
        client.call(221, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_dsp_amrwb_payload_type_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 222 returns a payload type as an int.
        client.call(222, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_dsp_amrwb_payload_type_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 223 is the setter for procedure 222.
        client.call(223, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_dsp_first_video_codec_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 224 returns an int code.
        client.call(224, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_dsp_first_video_codec_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 225 is the write side of 224.
        client.call(225, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_dsp_second_video_codec_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 226 is read with no argument.
        client.call(226, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_dsp_second_video_codec_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 227 is the setter for procedure 226.
        client.call(227, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_dsp_third_video_codec_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 228 is read with no argument.
        client.call(228, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_dsp_third_video_codec_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 229 is the write side of 228.
        client.call(229, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_dsp_video_size_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 230 returns a size code as an int; procedures 247 and 248 are a separate pair.
        client.call(230, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_dsp_video_size_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 231 is the setter for procedure 230.
        client.call(231, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_dsp_h264_payload_type_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 232 returns a payload type.
        client.call(232, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_dsp_h264_payload_type_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 233 sends it unchecked.
        client.call(233, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_dsp_mpeg4_payload_type_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 234 returns a payload type.
        client.call(234, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_dsp_mpeg4_payload_type_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 235 is the write side of 234.
        client.call(235, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_dsp_video_frame_rate_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 236 returns a rate as a raw int.
        client.call(236, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_dsp_video_frame_rate_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 237 sends the rate without a range check.
        client.call(237, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_dsp_video_bit_rate_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 238 returns a rate as an int.
        client.call(238, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_dsp_video_bit_rate_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 239 is the setter for procedure 238.
        client.call(239, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_wan_tr069_on_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 240 is read with no argument.
        client.call(240, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_wan_tr069_on_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 241 is the write side of 240.
        client.call(241, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_wan_tr069_serial_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrString result$ = new XdrString();
        // Procedure 242 reads text with no argument, but its setter, procedure 249, sends a string
        // and an int.
        client.call(242, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_set_default_answer_mode_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Here the setter comes first: procedure 243 sets, and procedure 244 reads the value back.
        client.call(243, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_default_answer_mode_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 244 is the getter for 243, an even number after an odd setter.
        client.call(244, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_default_dial_mode_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 245 is a setter whose getter is 246, in the same reversed order as 243 and
        // 244.
        client.call(245, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_default_dial_mode_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 246 reads the value written by procedure 245.
        client.call(246, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_dsp_video_resolution_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 247 is the getter and 248 the setter, back in getter-first order.
        client.call(247, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_dsp_video_resolution_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 248 is the write side of 247.
        client.call(248, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_wan_tr069_serial_1(String arg1, int arg2)
            throws OncRpcException, IOException {
        // String first, int second. For example, a 6-byte serial and value 1 encode as 4 + 8 + 4 =
        // 16 bytes.
        class Params implements XdrAble {
            public String serial;
            public int value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeString(serial);
                XdrOut.xdrEncodeInt(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.serial = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 249 sets the value that procedure 242 reads as text; the extra int has no
        // counterpart in that getter.
        client.call(249, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_wan_qos_signal_value_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 250 returns to even-numbered getters with odd setters.
        client.call(250, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_wan_qos_signal_value_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 251 is the setter for procedure 250.
        client.call(251, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_wan_qos_video_value_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 252 is read with no argument.
        client.call(252, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_wan_qos_video_value_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 253 is the write side of 252.
        client.call(253, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_wan_enable_vlan_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 254 is read with no argument.
        client.call(254, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_wan_enable_vlan_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 255 sends the value as a bare int, not limited to 0 or 1 here.
        client.call(255, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_wan_port_vlan_id_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 256 returns an id as a raw int.
        client.call(256, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_wan_port_vlan_id_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 257 sends the id with no range check on the client side.
        client.call(257, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_8021qos_priority_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 258 returns an int.
        client.call(258, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_8021qos_priority_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 259 is the setter for procedure 258.
        client.call(259, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_8021pqos_data_value_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 260 is read with no argument.
        client.call(260, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_8021pqos_data_value_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 261 is the write side of 260.
        client.call(261, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_8021pqos_vedio_value_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 262 returns an int.
        client.call(262, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_8021pqos_vedio_value_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 263 is the setter for procedure 262.
        client.call(263, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_lan_enable_vlan_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 264 is the getter for setter 265, vp_set_lan_enabel_vlan_1.
        client.call(264, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_lan_enabel_vlan_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 265 is the write side of 264, matched by number.
        client.call(265, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_lan_port_vlan_id_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 266 returns an id as an int.
        client.call(266, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_lan_port_vlan_id_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 267 sends the id unchecked.
        client.call(267, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_lldp_txmode_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 270 is read with no argument; procedures 268 and 269 are the start and stop
        // calls written further down.
        client.call(270, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_lldp_txmode_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 271 is the setter for procedure 270.
        client.call(271, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_lldptimer_duration_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 272 returns a duration with no unit attached here.
        client.call(272, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_lldptimer_duration_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 273 is the write side of 272.
        client.call(273, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_lldp_rxmode_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 274 is read with no argument.
        client.call(274, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_lldp_rxmode_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 275 is the setter for procedure 274.
        client.call(275, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_stop_vlan_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 269 appears after 275 in the source; the numbers are not in source order, so
        // search by number when adding a stub.
        client.call(269, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_start_vlan_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 268 takes no argument; nothing in this class calls it automatically after the
        // VLAN setters.
        client.call(268, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_autoprovision_dhcp_option_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedures 280 to 299 again use even getters and odd setters, with no index.
        client.call(280, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_autoprovision_dhcp_option_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 281 is the setter for procedure 280.
        client.call(281, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_autoprovision_dhcp_option_custom_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 282 is read with no argument.
        client.call(282, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_autoprovision_dhcp_option_custom_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 283 is the write side of 282.
        client.call(283, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_autoprovision_pnp_enable_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 284 is read with no argument.
        client.call(284, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_autoprovision_pnp_enable_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 285 sends a bare int, not limited to 0 or 1 here.
        client.call(285, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_autoprovision_pnp_server_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrString result$ = new XdrString();
        // Procedure 286 returns text.
        client.call(286, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_set_autoprovision_pnp_server_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 287 sends a single string with no index.
        client.call(287, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_autoprovision_pnp_port_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 288 returns a port as a raw int.
        client.call(288, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_autoprovision_pnp_port_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 289 sends the port without a range check.
        client.call(289, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_autoprovision_pnp_transport_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 290 returns an int code.
        client.call(290, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_autoprovision_pnp_transport_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 291 is the setter for procedure 290.
        client.call(291, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_autoprovision_config_encrypt_key_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrString result$ = new XdrString();
        // Procedure 292 returns the stored text as decoded; this stub applies no masking.
        client.call(292, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_set_autoprovision_config_encrypt_key_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 293 sends the text as a length-prefixed XDR string.
        client.call(293, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_autoprovision_pnp_interval_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 294 returns an interval with no unit attached here.
        client.call(294, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_autoprovision_pnp_interval_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 295 is the write side of 294.
        client.call(295, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_autoprovision_common_config_encrypt_key_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrString result$ = new XdrString();
        // Procedure 296 is a separate stored text from procedure 292, reached only by its own
        // number.
        client.call(296, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_set_autoprovision_common_config_encrypt_key_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 297 is the setter for procedure 296.
        client.call(297, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_save_autoprovision_info_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 298 is read with no argument.
        client.call(298, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_save_autoprovision_info_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 299 is the write side of 298.
        client.call(299, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_action_url_setting_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 300 reads text by index.
        XdrInt args$ = new XdrInt(arg1);
        XdrString result$ = new XdrString();
        client.call(300, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_set_action_url_setting_1(int arg1, String arg2)
            throws OncRpcException, IOException {
        // Index then string.
        class Params implements XdrAble {
            public int index;
            public String value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeString(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 301 is the setter for procedure 300.
        client.call(301, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_active_uri_setting_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrString result$ = new XdrString();
        // Procedure 302 reads text with no index.
        client.call(302, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_set_active_uri_setting_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 303 sends one string.
        client.call(303, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_sntp_enable_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 310 is read with no argument; procedure 196, further up, is a separate
        // write-only call.
        client.call(310, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_sntp_enable_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 311 is the setter for procedure 310.
        client.call(311, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_mmi_webserver_type_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 320 is read with no argument.
        client.call(320, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_mmi_webserver_type_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 321 is the write side of 320.
        client.call(321, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_mmi_webserver_port_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 324 takes an index; procedures 322 and 323 have no stub here.
        client.call(324, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_mmi_webserver_port_1(int arg1, int arg2)
            throws OncRpcException, IOException {
        // Index then port, 8 bytes.
        class Params implements XdrAble {
            public int index;
            public int value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeInt(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 325 sends the port without a range check.
        client.call(325, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_wan_tr069_enable_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 326 is read with no argument.
        client.call(326, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_wan_tr069_enable_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 327 is the setter for procedure 326.
        client.call(327, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_wan_tr069_type_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 328 returns an int code.
        client.call(328, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_wan_tr069_type_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 329 is the write side of 328.
        client.call(329, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_language_type_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 330 decodes the value as an int.
        client.call(330, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_language_type_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 331 sends a string, while getter 330 returns an int, so a value read there
        // must be converted to text before it can be passed here.
        client.call(331, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_audio_codec_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrString result$ = new XdrString();
        // From 340 onward the read calls take a string argument rather than an int index; it is
        // sent as one XDR string, and its meaning is defined by the server.
        client.call(340, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_get_audio_enc_rtp_bit_rate_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 341 uses the same string argument as 340 but decodes an int.
        client.call(341, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_audio_dec_rtp_bit_rate_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 342 returns an int for the given string.
        client.call(342, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_video_dec_codec_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrString result$ = new XdrString();
        // Procedure 343 returns text.
        client.call(343, 1, args$, result$);
        return result$.stringValue();
    }

    public String vp_get_video_dec_profile_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrString result$ = new XdrString();
        // Procedure 344 returns text for the given string.
        client.call(344, 1, args$, result$);
        return result$.stringValue();
    }

    public String vp_get_video_dec_level_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrString result$ = new XdrString();
        // Procedure 345 returns text.
        client.call(345, 1, args$, result$);
        return result$.stringValue();
    }

    public String vp_get_video_dec_resolution_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrString result$ = new XdrString();
        // Procedure 346 returns text; procedures 347 and 348 return ints for the same kind of
        // argument.
        client.call(346, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_get_video_dec_frame_width_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 347 decodes one int.
        client.call(347, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_video_dec_frame_height_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 348 decodes one int.
        client.call(348, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_video_enc_codec_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrString result$ = new XdrString();
        // Procedure 349 returns text.
        client.call(349, 1, args$, result$);
        return result$.stringValue();
    }

    public String vp_get_video_enc_resolution_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrString result$ = new XdrString();
        // Procedure 350 returns text.
        client.call(350, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_get_video_enc_target_width_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 351 returns an int.
        client.call(351, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_video_enc_target_height_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 352 returns an int.
        client.call(352, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_video_enc_target_frame_rate_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 353 returns a rate as an int.
        client.call(353, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_video_enc_target_bit_rate_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 354 returns a rate as an int.
        client.call(354, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_video_dec_current_frame_rate_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 355 returns an int; each call is a fresh request, so values can change between
        // calls.
        client.call(355, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_video_dec_current_bit_rate_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 356 returns an int.
        client.call(356, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_video_dec_average_bit_rate_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 357 returns an int.
        client.call(357, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_video_dec_average_frame_rate_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 358 returns an int.
        client.call(358, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_video_enc_current_frame_rate_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 359 returns an int.
        client.call(359, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_video_enc_current_bit_rate_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 360 returns an int.
        client.call(360, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_video_enc_average_bit_rate_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 361 returns an int.
        client.call(361, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_video_enc_average_frame_rate_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 362 returns an int.
        client.call(362, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_video_enc_rtp_bit_rate_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 363 returns an int.
        client.call(363, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_video_dec_rtp_bit_rate_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 364 is the last call taking a string argument.
        client.call(364, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_video_default_layout_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 365 is read with no argument.
        client.call(365, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_video_default_layout_1(int arg1)
            throws OncRpcException, IOException {
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 366 is the setter for procedure 365.
        client.call(366, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_video_custom_remote_left_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedures 367 to 370 each read one value of the remote layout, so reading it fully
        // takes four round trips, while procedure 371 sets all four at once.
        client.call(367, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_video_custom_remote_top_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 368 reads the second value of the remote layout.
        client.call(368, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_video_custom_remote_width_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 369 reads the third value of the remote layout.
        client.call(369, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_video_custom_remote_height_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 370 reads the last of the four remote layout values.
        client.call(370, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_video_custom_remote_layout_1(int arg1, int arg2,
                                                   int arg3, int arg4)
            throws OncRpcException, IOException {
        // Four ints give a fixed 16-byte body.
        class Params implements XdrAble {
            public int left;
            public int top;
            public int width;
            public int height;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                // Order is left, top, width, height. For example, 0, 0, 320, 240 is sent as four
                // consecutive four-byte ints, and the server maps them by position alone.
                XdrOut.xdrEncodeInt(left);
                XdrOut.xdrEncodeInt(top);
                XdrOut.xdrEncodeInt(width);
                XdrOut.xdrEncodeInt(height);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        // All four fields are set before the call encodes them; a field left unset is encoded as
        // 0.
        Params args$ = new Params();
        args$.left = arg1;
        args$.top = arg2;
        args$.width = arg3;
        args$.height = arg4;
        XdrInt result$ = new XdrInt();
        // Procedure 371's single int reply is returned; nothing checks that width or height is
        // positive.
        client.call(371, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_video_custom_local_left_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedures 372 to 375 read the local layout values one at a time, matching the four
        // fields that procedure 376 sets.
        client.call(372, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_video_custom_local_top_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 373 reads the second value of the local layout.
        client.call(373, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_video_custom_local_width_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 374 reads the third value of the local layout.
        client.call(374, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_video_custom_local_height_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 375 reads the last of the four local layout values.
        client.call(375, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_video_custom_local_layout_1(int arg1, int arg2,
                                                  int arg3, int arg4)
            throws OncRpcException, IOException {
        // Same 16-byte, four-int layout as the remote variant, but declared as its own local
        // class.
        class Params implements XdrAble {
            public int left;
            public int top;
            public int width;
            public int height;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                // Left, top, width, height in that order; swapping lines changes which value the
                // server uses.
                XdrOut.xdrEncodeInt(left);
                XdrOut.xdrEncodeInt(top);
                XdrOut.xdrEncodeInt(width);
                XdrOut.xdrEncodeInt(height);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.left = arg1;
        args$.top = arg2;
        args$.width = arg3;
        args$.height = arg4;
        XdrInt result$ = new XdrInt();
        // Procedure 376 sets all four local values in one request.
        client.call(376, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_dsskey_value_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 380 reads text by index.
        XdrInt args$ = new XdrInt(arg1);
        XdrString result$ = new XdrString();
        client.call(380, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_set_dsskey_value_1(int arg1, String arg2)
            throws OncRpcException, IOException {
        // Index then string.
        class Params implements XdrAble {
            public int index;
            public String value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeString(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 381 is the setter for procedure 380.
        client.call(381, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_dsskey_title_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 382 reads text by index.
        XdrInt args$ = new XdrInt(arg1);
        XdrString result$ = new XdrString();
        client.call(382, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_set_dsskey_title_1(int arg1, String arg2)
            throws OncRpcException, IOException {
        // Index then string.
        class Params implements XdrAble {
            public int index;
            public String value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeString(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 383 is the write side of 382.
        client.call(383, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_dsskey_type_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 384 reads an int by index.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(384, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_dsskey_type_1(int arg1, int arg2)
            throws OncRpcException, IOException {
        // Two ints, 8 bytes.
        class Params implements XdrAble {
            public int index;
            public int value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeInt(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 385 is the setter for procedure 384.
        client.call(385, 1, args$, result$);
        return result$.intValue();
    }

    public String vp_get_tr069_area_code_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrString result$ = new XdrString();
        // Procedure 332 fills the gap between 331 and 340, although it is written after 385 in the
        // source.
        client.call(332, 1, args$, result$);
        return result$.stringValue();
    }

    public int vp_set_tr069_area_code_1(String arg1)
            throws OncRpcException, IOException {
        XdrString args$ = new XdrString(arg1);
        XdrInt result$ = new XdrInt();
        // Procedure 333 sends one string.
        client.call(333, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_get_sip_dial_without_register_type_1(int arg1)
            throws OncRpcException, IOException {
        // Procedure 388 reads an int by index; procedures 386 and 387 have no stub.
        XdrInt args$ = new XdrInt(arg1);
        XdrInt result$ = new XdrInt();
        client.call(388, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_set_sip_dial_without_register_type_1(int arg1, int arg2)
            throws OncRpcException, IOException {
        // Index then value, 8 bytes.
        class Params implements XdrAble {
            public int index;
            public int value;

            public void xdrEncode(XdrEncodingStream XdrOut)
                    throws OncRpcException, IOException {
                XdrOut.xdrEncodeInt(index);
                XdrOut.xdrEncodeInt(value);
            }

            public void xdrDecode(XdrDecodingStream XdrIn)
                    throws OncRpcException, IOException {
            }
        }
        ;
        Params args$ = new Params();
        args$.index = arg1;
        args$.value = arg2;
        XdrInt result$ = new XdrInt();
        // Procedure 389 is the write side of 388.
        client.call(389, 1, args$, result$);
        return result$.intValue();
    }

    public int vp_start_save_1()
            throws OncRpcException, IOException {
        XdrVoid args$ = XdrVoid.XDR_VOID;
        XdrInt result$ = new XdrInt();
        // Procedure 500 takes no argument and returns the reply int. No method in this class calls
        // it after the setters, so callers decide when to send it.
        client.call(500, 1, args$, result$);
        return result$.intValue();
    }
}
