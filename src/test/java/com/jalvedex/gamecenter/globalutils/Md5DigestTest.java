/*
 * Checks that the shared Md5Digest instance digests like the JDK's MD5 MessageDigest and that a
 * later call leaves an earlier result unchanged.
 */
package com.jalvedex.gamecenter.globalutils;

import static org.junit.Assert.assertArrayEquals;

import java.security.MessageDigest;

import org.junit.Test;

public class Md5DigestTest
{
    @Test
    public void sharedInstanceGivesStandardMd5AndKeepsEachResult() throws Exception
    {
        // 150 bytes spans three 64-byte MD5 blocks; i * 7 wraps as a byte, e.g. i = 20 gives 140,
        // stored as -116.
        byte[] input = new byte[150];
        for (int i = 0; i < input.length; i++) input[i] = (byte) (i * 7);
        byte[] expected = MessageDigest.getInstance("MD5").digest(input);
        byte[] first = Md5Digest.getInstance().digest(input);
        assertArrayEquals(expected, first);
        // A later digest on the shared instance leaves the result given before as it was.
        Md5Digest.getInstance().digest(new byte[] {1});
        assertArrayEquals(expected, first);
    }
}
