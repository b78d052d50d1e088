/*
 * Computes MD5 digests of byte arrays in plain Java. digest() resets the state, feeds the whole
 * message through updateFromStream, then pads and appends the bit length through update. Both of
 * those pass each full 64-byte block to transform, which runs four 16-step rounds with roundF,
 * roundG, roundH and roundI and adds the result into state. Chaining values are kept in longs, and
 * encodeLongs writes out only the low 32 bits of each. hashString folds the first eight digest
 * bytes into a non-negative long.
 */
package com.jalvedex.gamecenter.globalutils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * 计算 MD5 摘要
 */
public final class Md5Digest {

	/** this instance */
	private static Md5Digest instance = null;

	/** state (ABCD) */
	private long[] state = new long[4];
	/** number of bits, low order word first */
	private long[] count = new long[2];
	/** input buffer */
	private byte[] buffer = new byte[64];
	/** message digest */
	private byte[] digest = new byte[16];
	/** padding */
	private static byte[] padding =
	{
			(byte) 0x80, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0 };

	/**
	 * Creates a Md5Digest.
	 */
	public Md5Digest() {
		// digest() resets again on every call, so one instance can hash any number of messages in
		// turn.
		reset();
	}

	/**
	 * MD5 round function F
	 */
	private long roundF(long a, long b, long c, long d, long x, long s, long t) {
		long n = 0;

		// Computes F(b,c,d) = (b AND c) OR (NOT b AND d), then adds the message word and step
		// constant. XOR with all ones is bitwise NOT.
		n = a + ((b & c) | (((b ^ 0xFFFFFFFFFFFFFFFFL)) & d)) + x + t;
		// The int casts keep the low 32 bits, so the two shifts form a 32-bit left rotation by s.
		// The int result is sign-extended back into the long.
		n = (((int) n << (int) s) | ((int) n >>> (32 - (int) s)));
		// Adding b can carry past bit 31. Only the low 32 bits matter later, because of the next
		// step's int casts and encodeLongs' byte masks.
		n += b;

		return n;
	}

	/**
	 * Hash String
	 */
	public final static long hashString(String strHash) {
		byte[] src = null;
		try {
			// ISO-8859-1 turns each char below 256 into exactly one byte. If that charset is not
			// available, the platform default encoding is used instead.
			src = strHash.getBytes("ISO8859_1");
		} catch (UnsupportedEncodingException ue) {
			src = strHash.getBytes();
		}
		// A fresh instance is used, so this static method shares no state with the instance from
		// getInstance().
		Md5Digest instance = new Md5Digest();
		byte[] digest = instance.digest(src);
		long hash = 0;
		// Builds the result by adding each signed byte (-128 to 127) and then shifting left eight
		// bits. A negative byte therefore lowers the bits already accumulated.
		for (int i = 0; i < 8; i++) {
			hash = hash + digest[i];
			hash = hash << 8;
		}
		// -1 - h equals bitwise NOT, so the result is never negative. For example, -1 becomes 0
		// and Long.MIN_VALUE becomes Long.MAX_VALUE.
		if (hash < 0)
			hash = -1 - hash;
		return hash;
	}

	/**
	 * gets the instance in this class
	 */
	public static Md5Digest getInstance() {
		// Creates one shared instance on first use. Because digest() is synchronized on that
		// instance, callers sharing it run their digests one at a time.
		if (instance == null) {
			instance = new Md5Digest();
		}
		return instance;
	}

	/**
	 * Updates the digest with the first length bytes of buf.
	 */
	private void update(byte[] buf, int length) {
		int index = 0;
		int partLen = 0;
		int i = 0;

		// index is the byte position inside the current 64-byte block: the bit count divided by 8,
		// modulo 64. For example, after 70 bytes count[0] is 560, 560 >>> 3 is 70, and 70 & 0x3f
		// is 6.
		index = (int) (count[0] >>> 3) & 0x3f;

		// If the sum comes out smaller than the amount added, the low word wrapped, so one is
		// carried into count[1].
		if ((count[0] += length << 3) < (length << 3))
			count[1]++;

		// length >>> 29 is the part of length * 8 that does not fit in 32 bits.
		count[1] += (length >>> 29);
		// partLen is the number of bytes the pending block still needs to reach 64.
		partLen = 64 - index;

		// With enough input, the pending block is completed and transformed first. Then each
		// further whole 64 bytes of buf is transformed directly, and only the remainder is
		// buffered below.
		if (length >= partLen) {
			byte[] repl = buffer;
			for (i = 0; i < partLen; i++)
				repl[i + index] = buf[i];

			transform(buffer);

			// The test i + 63 < length means bytes i through i + 63 are all present.
			for (i = partLen; i + 63 < length; i += 64) {
				byte[] temp = new byte[64];
				for (int j = 0; j < 64; j++)
					temp[j] = buf[i + j];

				transform(temp);
			}

			// After the transforms, the remainder starts at the front of buffer.
			index = 0;
		} else {
			// With too little input, nothing is transformed and all length bytes are appended
			// after index.
			i = 0;
		}
		byte[] bf = buffer;
		// Copies buf[i..length) into buffer at index, where it waits for later input or padding.
		for (int k = 0; k < length - i; k++) {
			bf[index + k] = buf[i + k];
		}

	}

	/**
	 * Encodes input longs into output bytes
	 * @param output A byte array
	 * @param input A long array
	 * @param len  Length
	 */
	private static void encodeLongs(byte[] output, long[] input, int len) {
		// Writes each long's low 32 bits as four little-endian bytes. len counts output bytes, so
		// 16 takes four longs and 8 takes two. For example, 0x67452301 is written as 01 23 45 67.
		int i = 0;
		for (int j = 0; j < len; j = j + 4) {
			output[j] = (byte) (input[i] & 0xff);
			output[j + 1] = (byte) ((input[i] >>> 8) & 0xff);
			output[j + 2] = (byte) ((input[i] >>> 16) & 0xff);
			output[j + 3] = (byte) ((input[i] >>> 24) & 0xff);
			i++;
		}
	}

	/**
	 * update(InputStream)
	 */
	private boolean updateFromStream(InputStream in, long length) {
		// Follows the same block split as update but reads the bytes from in. It returns false,
		// without buffering the tail, as soon as any read throws.
		boolean update = false;
		int index = 0;
		int i = 0;
		int partLen = 0;

		index = (int) (count[0] >>> 3) & 0x3f;
		if ((count[0] += length << 3) < (length << 3))
			count[1]++;

		count[1] += (length >>> 29);
		partLen = 64 - index;

		if (length >= partLen) {
			byte[] buf = new byte[partLen];
			try {
				in.read(buf, 0, partLen);
			} catch (Exception e) {
				return update;
			}

			byte[] repl = buffer;
			for (i = 0; i < partLen; i++)
				repl[i + index] = buf[i];

			transform(buffer);

			for (i = partLen; i + 63 < length; i += 64) {
				byte[] temp = new byte[64];
				try {
					in.read(temp);
				} catch (Exception e) {
					return update;
				}

				transform(temp);
			}
			index = 0;
		} else {
			i = 0;
		}
		// The tail is length - i bytes. For a 100-byte message with an empty buffer, one 64-byte
		// block is read, the loop stops at i = 64, and 36 bytes are buffered.
		byte[] buf = new byte[(int) (length - i)];
		try {
			in.read(buf);
		} catch (Exception e) {
			return update;
		}
		byte[] bf = buffer;
		for (int k = 0; k < buf.length; k++) {
			bf[index + k] = buf[k];
		}

		update = true;

		return update;
	}

	/**
	 * MD5 round function G
	 */
	private long roundG(long a, long b, long c, long d, long x, long s, long t) {
		long n = 0;

		// G(b,c,d) = (b AND d) OR (c AND NOT d). The rotation uses + instead of |, which gives the
		// same value because the two shifted parts share no set bits.
		n = a + ((b & d) | (((d ^ 0xFFFFFFFFFFFFFFFFL)) & c)) + x + t;
		n = (((int) n << (int) s) + ((int) n >>> (32 - (int) s)));
		n += b;

		return n;
	}

	/**
	 * Resets the digest state.
	 */
	private void reset() {
		// Zeroing the count restarts block offsets at 0. Old buffer bytes can stay, because every
		// byte is overwritten before its block is transformed.
		count[0] = 0;
		count[1] = 0;
		// Load magic initialization constants.

		state[0] = 0x67452301L;
		state[1] = 0xefcdab89L;
		state[2] = 0x98badcfeL;
		state[3] = 0x10325476L;
	}

	/**
	 * Processes one 64-byte block. It unpacks the block into sixteen 32-bit words, runs 64 steps
	 * that each replace one of a, b, c, d, and adds the four results into state.
	 */
	private void transform(byte[] block) {
		long a = state[0], b = state[1], c = state[2], d = state[3];
		long[] x = new long[16];

		// Negative bytes are masked with 0xff so each word is built from unsigned byte values. For
		// example, bytes 01 02 03 04 give 0x04030201.
		for (int i = 0, j = 0; i < 64; i += 4, j++)
			x[j] = (block[i] < 0 ? ((long) block[i] & 0xff)
					: (long) block[i]) |
					((block[i + 1] < 0 ? ((long) block[i + 1] & 0xff)
							: (long) block[i + 1]) << 8) |
					((block[i + 2] < 0 ? ((long) block[i + 2] & 0xff)
							: (long) block[i + 2]) << 16) |
					((block[i + 3] < 0 ? ((long) block[i + 3] & 0xff)
							: (long) block[i + 3]) << 24);

		/* Round 1 */
		// [ABCD 0 7 1] [DABC 1 12 2] [CDAB 2 17 3] [BCDA 3 22 4]
		a = roundF(a, b, c, d, x[0], 7, 3614090360L); /* 1 */
		d = roundF(d, a, b, c, x[1], 12, 3905402710L); /* 2 */
		c = roundF(c, d, a, b, x[2], 17, 606105819L); /* 3 */
		b = roundF(b, c, d, a, x[3], 22, 3250441966L); /* 4 */
		a = roundF(a, b, c, d, x[4], 7, 4118548399L); /* 5 */
		d = roundF(d, a, b, c, x[5], 12, 1200080426L); /* 6 */
		c = roundF(c, d, a, b, x[6], 17, 2821735955L); /* 7 */
		b = roundF(b, c, d, a, x[7], 22, 4249261313L); /* 8 */
		a = roundF(a, b, c, d, x[8], 7, 1770035416L); /* 9 */
		d = roundF(d, a, b, c, x[9], 12, 2336552879L); /* 10 */
		c = roundF(c, d, a, b, x[10], 17, 4294925233L); /* 11 */
		b = roundF(b, c, d, a, x[11], 22, 2304563134L); /* 12 */
		a = roundF(a, b, c, d, x[12], 7, 1804603682L); /* 13 */
		d = roundF(d, a, b, c, x[13], 12, 4254626195L); /* 14 */
		c = roundF(c, d, a, b, x[14], 17, 2792965006L); /* 15 */
		b = roundF(b, c, d, a, x[15], 22, 1236535329L); /* 16 */

		/* Round 2 */
		// [ABCD 1 5 17] [DABC 6 9 18] [CDAB 11 14 19] [BCDA 0 20 20]
		a = roundG(a, b, c, d, x[1], 5, 4129170786L); /* 17 */
		d = roundG(d, a, b, c, x[6], 9, 3225465664L); /* 18 */
		c = roundG(c, d, a, b, x[11], 14, 643717713L); /* 19 */
		b = roundG(b, c, d, a, x[0], 20, 3921069994L); /* 20 */
		a = roundG(a, b, c, d, x[5], 5, 3593408605L); /* 21 */
		d = roundG(d, a, b, c, x[10], 9, 38016083L); /* 22 */
		c = roundG(c, d, a, b, x[15], 14, 3634488961L); /* 23 */
		b = roundG(b, c, d, a, x[4], 20, 3889429448L); /* 24 */
		a = roundG(a, b, c, d, x[9], 5, 568446438L); /* 25 */
		d = roundG(d, a, b, c, x[14], 9, 3275163606L); /* 26 */
		c = roundG(c, d, a, b, x[3], 14, 4107603335L); /* 27 */
		b = roundG(b, c, d, a, x[8], 20, 1163531501L); /* 28 */
		a = roundG(a, b, c, d, x[13], 5, 2850285829L); /* 29 */
		d = roundG(d, a, b, c, x[2], 9, 4243563512L); /* 30 */
		c = roundG(c, d, a, b, x[7], 14, 1735328473L); /* 31 */
		b = roundG(b, c, d, a, x[12], 20, 2368359562L); /* 32 */

		/* Round 3 */
		// [ABCD 5 4 33] [DABC 8 11 34] [CDAB 11 16 35] [BCDA 14 23 36]
		a = roundH(a, b, c, d, x[5], 4, 4294588738L); /* 33 */
		d = roundH(d, a, b, c, x[8], 11, 2272392833L); /* 34 */
		c = roundH(c, d, a, b, x[11], 16, 1839030562L); /* 35 */
		b = roundH(b, c, d, a, x[14], 23, 4259657740L); /* 36 */
		a = roundH(a, b, c, d, x[1], 4, 2763975236L); /* 37 */
		d = roundH(d, a, b, c, x[4], 11, 1272893353L); /* 38 */
		c = roundH(c, d, a, b, x[7], 16, 4139469664L); /* 39 */
		b = roundH(b, c, d, a, x[10], 23, 3200236656L); /* 40 */
		a = roundH(a, b, c, d, x[13], 4, 681279174L); /* 41 */
		d = roundH(d, a, b, c, x[0], 11, 3936430074L); /* 42 */
		c = roundH(c, d, a, b, x[3], 16, 3572445317L); /* 43 */
		b = roundH(b, c, d, a, x[6], 23, 76029189L); /* 44 */
		a = roundH(a, b, c, d, x[9], 4, 3654602809L); /* 45 */
		d = roundH(d, a, b, c, x[12], 11, 3873151461L); /* 46 */
		c = roundH(c, d, a, b, x[15], 16, 530742520L); /* 47 */
		b = roundH(b, c, d, a, x[2], 23, 3299628645L); /* 48 */

		/* Round 4 */
		// [ABCD 0 6 49] [DABC 7 10 50] [CDAB 14 15 51] [BCDA 5 21 52]
		a = roundI(a, b, c, d, x[0], 6, 4096336452L); /* 49 */
		d = roundI(d, a, b, c, x[7], 10, 1126891415L); /* 50 */
		c = roundI(c, d, a, b, x[14], 15, 2878612391L); /* 51 */
		b = roundI(b, c, d, a, x[5], 21, 4237533241L); /* 52 */
		a = roundI(a, b, c, d, x[12], 6, 1700485571L); /* 53 */
		d = roundI(d, a, b, c, x[3], 10, 2399980690L); /* 54 */
		c = roundI(c, d, a, b, x[10], 15, 4293915773L); /* 55 */
		b = roundI(b, c, d, a, x[1], 21, 2240044497L); /* 56 */
		a = roundI(a, b, c, d, x[8], 6, 1873313359L); /* 57 */
		d = roundI(d, a, b, c, x[15], 10, 4264355552L); /* 58 */
		c = roundI(c, d, a, b, x[6], 15, 2734768916L); /* 59 */
		b = roundI(b, c, d, a, x[13], 21, 1309151649L); /* 60 */
		a = roundI(a, b, c, d, x[4], 6, 4149444226L); /* 61 */
		d = roundI(d, a, b, c, x[11], 10, 3174756917L); /* 62 */
		c = roundI(c, d, a, b, x[2], 15, 718787259L); /* 63 */
		b = roundI(b, c, d, a, x[9], 21, 3951481745L); /* 64 */

		// Adding the block's result onto the previous chaining values links consecutive blocks.
		// Bits above 32 are left in place and trimmed only when the digest is encoded.
		state[0] += a;

		state[1] += b;

		state[2] += c;

		state[3] += d;

	}

	/**
	 * MD5 round function H
	 */
	private long roundH(long a, long b, long c, long d, long x, long s, long t) {
		long n = 0;

		// H is the XOR of b, c and d. The rotation and the addition of b work as in roundF.
		n = a + (b ^ c ^ d) + x + t;
		n = (((int) n << (int) s) + ((int) n >>> (32 - (int) s)));
		n += b;

		return n;
	}

	/**
	 * MD5 round function I
	 */
	private long roundI(long a, long b, long c, long d, long x, long s, long t) {
		long n = 0;

		// I(b,c,d) = c XOR (b OR NOT d).
		n = a + (c ^ (b | ((d ^ 0xFFFFFFFFFFFFFFFFL)))) + x + t;
		n = (((int) n << (int) s) + ((int) n >>> (32 - (int) s)));
		n += b;

		return n;
	}

	/**
	 * MD5
	 *
	 * @param str bytes to be digested
	 * @return digest md5
	 */
	public final synchronized byte[] digest(byte[] str) {
		// Without a reset, the counts and chaining values left by the previous message would carry
		// into this one.
		reset();
		int length = str.length;
		InputStream in = new ByteArrayInputStream(str);
		updateFromStream(in, length);
		// The bit length is captured before padding, because padding also advances count.
		byte[] s = new byte[8];
		encodeLongs(s, count, 8);
		int index = (int) (count[0] >>> 3) & 0x3f;
		// Padding brings the position to 56 modulo 64 so that the 8 length bytes end a block. For
		// example, index 10 needs 46 bytes, and index 60 needs 120 - 60 = 60.
		int padLen = (index < 56) ? (56 - index) : (120 - index);
		update(padding, padLen);
		// These 8 bytes fill the last block exactly, so it is transformed and buffer ends empty.
		update(s, 8);
		// Returns a copy of this instance's array, so a later digest call on the shared instance
		// (from another worker thread) does not overwrite a previously returned result.
		encodeLongs(digest, state, 16);
		return digest.clone();
	}

}
