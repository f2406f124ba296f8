/*
 * Builds and checks host identifiers and reads this machine's hardware and IP addresses. The
 * constructor takes a string with a numeric type before a colon and the identifier after it,
 * wrapped in a prefix and suffix. HostIdType checks the identifier against its type, and only a
 * string that passes sets the fields. The static helpers scan the network interfaces for
 * hex-encoded hardware addresses, or resolve the local host name to an IP address.
 */
package com.lanretro.slic;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;
import java.util.logging.Level;

/** 
 * Identifies the host with an external host identifier
 * (e.g Hardware Address, IP address, etc.).
 */
public class HostId {
	/**
	 * The full string given to the constructor; it stays null when that string fails validation,
	 * so toString then returns null.
	 */
	private String rawId;
	private HostIdType type;
	private String hostId;

	private static final String[] strings;

	// Decodes the obfuscated string table (each char XORed with a 5-step key).
	static {
		String[] encoded = { "", "", "", "", "", "", "" };
		strings = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] strChar = encoded[n].toCharArray();
			for (int i = 0; i < strChar.length; i++) {
				int mask;
				switch (i % 5) {
				case 0:
					mask = 119;
					break;
				case 1:
					mask = 91;
					break;
				case 2:
					mask = 117;
					break;
				case 3:
					mask = 90;
					break;
				default:
					mask = 61;
					break;
				}
				strChar[i] = (char) (strChar[i] ^ mask);
			}
			strings[n] = new String(strChar).intern();
		}
	}
	
	/**
	 * Returns null for a null or empty array. Each byte is split into its high and low nibble, and
	 * each nibble picks one of the 16 digits entries, high nibble first.
	 */
	final static String toHexString(byte[] data) {
		String[] digits = { "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "" };
		byte nib1, nib2;

		if (data == null || data.length <= 0) {
			return null;
		}
		StringBuffer hexString = new StringBuffer(2 * data.length);
		for (int i = 0; i < data.length; i++) {
			nib1 = (byte) ((data[i] & 0xF0) >>> 4);
			nib2 = (byte) (data[i] & 0x0f);
			hexString.append(digits[nib1 & 0x0f]);
			hexString.append(digits[nib2 & 0x0f]);
		}
		return new String(hexString);
	}
	
	final static String getLabel() {
		return strings[1];
	}
	
	final static String getMacAddress(DiagnosticLog log) 
		throws UnknownHostException, SocketException 
	{		
		String[] macAddr = getMacAddresses(log); 
		// Index 0 is never null here, because getMacAddresses throws unless at least one address
		// was stored.
		return macAddr[0];
	}

	final static String[] getMacAddresses(DiagnosticLog log) 
		throws UnknownHostException, SocketException 
	{		
		InetAddress addr = InetAddress.getLocalHost();
		Vector hostIPs = new Vector();
		Enumeration allInterfaces = NetworkInterface.getNetworkInterfaces();

		while (allInterfaces.hasMoreElements()) {
			NetworkInterface nextInterface = (NetworkInterface) allInterfaces
					.nextElement();
			Enumeration interfaceAddresses = nextInterface.getInetAddresses();
			while (interfaceAddresses.hasMoreElements()) {
				InetAddress nextAddress = (InetAddress) interfaceAddresses
						.nextElement();
				// Loopback addresses are skipped. Every other address is kept, so an interface
				// with several addresses yields its hardware address once per address.
				if (!nextAddress.isLoopbackAddress()) {
					hostIPs.addElement(nextAddress);
				}
			}
		}
		InetAddress[] allLocalAddresses = new InetAddress[hostIPs.size()];
		int index = 0;
		Enumeration enumIpAddresses = hostIPs.elements();
		while (enumIpAddresses.hasMoreElements()) {
			allLocalAddresses[index++] = (InetAddress) (enumIpAddresses
					.nextElement()); 
		}

		// The array is sized by address count, not by interface count, so slots after the last
		// address found stay null.
		String[] allMacAddresses = new String[allLocalAddresses.length];
		int j = 0;
		for (int i = 0; i < allLocalAddresses.length; i++) {
			NetworkInterface network = NetworkInterface
					.getByInetAddress(allLocalAddresses[i]);
			byte[] enetencoding;
			enetencoding = network.getHardwareAddress();
			String macEncoding = toHexString(enetencoding);
			// Interfaces that give no hardware address produce null from toHexString and are
			// skipped without advancing j.
			if ((null != macEncoding) && (macEncoding.length() != 0)) {
				allMacAddresses[j++] = macEncoding;
			}
		}
		if (0 == j) {
			// addr is looked up only to name the host in this message.
			throw new UnknownHostException(strings[0] + addr.getHostName());
		}
		return allMacAddresses;
	}

	final static String getLocalIpAddress(DiagnosticLog log)
		throws UnknownHostException 
	{		
		InetAddress localHost = InetAddress.getLocalHost();
		InetAddress[] adresses = InetAddress
				.getAllByName(localHost.getHostName());
		// Returns the first resolved address whose text is non-empty, in the resolver's order.
		for (int i = 0; i < adresses.length; i++) {
			String hostAddr = adresses[i].getHostAddress();
			if ((null != hostAddr) && (hostAddr.length() != 0))
				return hostAddr;
		}
		throw new UnknownHostException(strings[2] + localHost.getHostName());
	}
	
	HostId(String id, DiagnosticLog log) throws SlicException {
		boolean valid = true;
		int type = HostIdType.DEFAULT_TYPE; 
		String hostID = null;
		if (null == id) {
			if (null != log)
				log.logp(Level.INFO, this.toString(), strings[6], strings[5]);
			// A null id is logged, if a log is given, and rejected with an exception, while a
			// malformed id only returns.
			throw new SlicException(-2147483644, strings[3]);
		}
		int colonPos = id.indexOf(':');
		if (-1 == colonPos) {
			valid = false;
		} else {
			valid = valid && id.startsWith(FileConstants.HOST_ID_PREFIX);
			if (valid) {
				valid = id.endsWith(FileConstants.HOST_ID_SUFFIX);
				if (valid) { //Validate that the header/footer is properly formed
					try {
						// The type is the text from index 1 up to the first colon, and the
						// identifier is everything between that colon and the last character.
						String typeString = id.substring(1, colonPos);
						type = Integer.parseInt(typeString);
						hostID = id.substring(colonPos + 1, (id.length() - 1));
						// Types other than Ethernet and Internet always fail here, so fromValue
						// below never throws for ids that reach it.
						valid = HostIdType.isValidId(type, hostID);
					} catch (NumberFormatException e) {
						valid = false;
					}
				}
			}
		}
		if (!valid) {
			if (null != log)
				log.logp(Level.INFO, this.toString(), strings[6], strings[4] + id);
			// Returning leaves all fields null instead of throwing, so callers must check for a
			// null type or host id.
			return;
		}
		this.rawId = id;
		this.type = HostIdType.fromValue(type);
		this.hostId = hostID;
	}

	@Override
	public String toString() {
		return rawId;
	}
	
	public HostIdType getType() {
		return type;
	}	
	
	public String getHostId() {
		return hostId;
	}
}
