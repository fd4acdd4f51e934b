/*
 * Groups fixed values for the TTK reader code by topic: local socket directory, server port,
 * timeouts and retry limit, plus protocol command codes, status and error strings and reply
 * values. The outer class is package-private, so these nested constants are reachable only from
 * within the ttk package.
 */
package ibox.pro.sdk.external.hardware.reader.ttk;

class TtkConstants
{
	public static class TtkDefaults
	{
		public static final String SOCKET_DIRECTORY = "/tmp/ttk";
		public static final int SERVER_PORT = 62501;
		/**
		 * 15000 ms is 15 seconds.
		 */
		public static final int RESPONSE_TIMEOUT_MILLIS = 15000;
		/**
		 * An upper bound on retry attempts, given as a count rather than a time.
		 */
		public static final int MAX_RETRIES = 50;
	}

	/**
	 * 180000 ms is three minutes, far longer than the 15 s response timeout above.
	 */
	public static final long TIMEOUT_MILLIS = 180000;

	public static class TtkProtocol
	{
		public static class CommandSet
		{
			/**
			 * A fixed packet length of 30, kept next to the command codes it belongs with.
			 */
			public static final int PACKET_LENGTH = 30;

			/**
			 * Mixes int codes with two-byte arrays; a byte above 127 must be written as a negative
			 * literal or through a (byte) cast, which is why both forms appear here.
			 */
			public static class CommandBytes
			{
				public static final int CMD_80 = 0x50;
				public static final byte[] CMD_BYTES_1 = new byte[]{-97, 0x0E};
				public static final byte[] CMD_BYTES_2 = new byte[]{-97, 0x06};
				public static final byte[] CMD_BYTES_3 = new byte[]{-97, 0x26};
				public static final int CMD_82 = 130;
				public static final int CMD_83 = 131;
				public static final byte[] CMD_BYTES_4 = {0x1f, 0x7c};
				public static final int CMD_84 = 132;
				public static final byte[] CMD_BYTES_5 = {(byte) 0x1f, (byte) 0x72};
				public static final byte[] CMD_BYTES_6 = {(byte) 0x1f, (byte) 0x73};
				public static final byte[] CMD_BYTES_7 = {(byte) 0x1f, (byte) 0x74};
				public static final byte[] CMD_BYTES_8 = {(byte) 0x1f, (byte) 0x75};
				public static final byte[] CMD_BYTES_9 = {(byte) 0x1f, (byte) 0x76};
				public static final byte[] CMD_BYTES_10 = {(byte) 0x1f, (byte) 0x77};
				public static final byte[] CMD_BYTES_11 = {(byte) 0x1f, (byte) 0x78};
				public static final byte[] CMD_BYTES_12 = {(byte) 0x1f, (byte) 0x79};
				public static final byte[] CMD_BYTES_13 = {(byte) 0x1f, (byte) 0x7a};
				public static final byte[] CMD_BYTES_14 = {(byte) 0x1f, (byte) 0x7b};
				public static final int CMD_81 = 129;
				public static final int CMD_89 = 137;
				public static final int CMD_8B = 139;
				public static final int CMD_8C = 140;
				public static final int CMD_8D = 141;
				public static final int CMD_8E = 142;
				public static final int CMD_8F = 143;
				public static final int CMD_90 = 144;
				public static final int CMD_92 = 146;
				public static final int CMD_93 = 147;
				public static final int CMD_94 = 148;
				public static final int CMD_95 = 149;
				public static final int CMD_98 = 152;
				public static final int CMD_99 = 153;
				public static final int CMD_9D = 157;
				public static final int CMD_9E = 158;
				public static final int CMD_A1 = 161;
				public static final int CMD_A2 = 162;
				public static final int CMD_C1 = 193;
				public static final int CMD_C2 = 194;
				public static final int CMD_CE = 206;
				public static final int CMD_9B = 155;
				public static final int CMD_A0 = 160;
			}

			/**
			 * Status codes are held as strings, not numbers, so they are compared as text.
			 */
			public static class StatusCodes
			{
				public static final String STATUS_CODE_1 = "3030";
				public static final String STATUS_CODE_2 = "B4";
				public static final String STATUS_CODE_3 = "BB";
				public static final String STATUS_CODE_4 = "FE";
				public static final String STATUS_CODE_5 = "JF";
				public static final String STATUS_CODE_6 = "NF";
				public static final String STATUS_CODE_7 = "UN";
				public static final String STATUS_CODE_8 = "UP";
			}

			/**
			 * Error codes are likewise four-character strings.
			 */
			public static class ErrorCodes
			{
				public static final String ERROR_CODE_1 = "97F2";
				public static final String ERROR_CODE_2 = "97F3";
			}
		}

		public static class ReplyCodes
		{
			/**
			 * Reply values mix int codes with two-byte arrays in the same way as the command
			 * codes.
			 */
			public static class ReplyValues
			{
				public static final int REPLY_1 = 1;
				public static final int REPLY_2 = 2;
				public static final int REPLY_8 = 8;
				public static final byte[] REPLY_BYTES_2 = {(byte) 0x1f, (byte) 0x01};
				public static final byte[] REPLY_BYTES_1 = {(byte) 0x1f, (byte) 0x00};
				public static final int REPLY_24320 = 24320;
				public static final int REPLY_26 = 26;
				public static final int REPLY_27 = 27;
				public static final int REPLY_11 = 11;
				public static final int REPLY_12 = 12;
				public static final int REPLY_9 = 9;
				public static final int REPLY_24 = 24;
				public static final int REPLY_13 = 13;
				public static final int REPLY_14 = 14;
				public static final int REPLY_3 = 3;
				public static final int REPLY_4 = 4;
				public static final int REPLY_28 = 28;
				public static final int REPLY_29 = 29;
				public static final int REPLY_30 = 30;
			}

			public static class ReplyStrings
			{
				/**
				 * Reply strings are four-character text values, in the same form as the error
				 * codes.
				 */
				public static final java.lang.String REPLY_STRING_1 = "96F2";
				public static final java.lang.String REPLY_STRING_2 = "96F3";
			}
		}
	}
}
