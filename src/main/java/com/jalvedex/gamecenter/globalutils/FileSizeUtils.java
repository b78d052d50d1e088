/*
 * Parses integers with a fallback value, renders byte counts as short size strings using binary
 * unit thresholds, and converts byte arrays to ISO-8859-1 strings.
 */
package com.jalvedex.gamecenter.globalutils;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

public final class FileSizeUtils
{

    /**
     * Up to two decimals, trailing zeros dropped.
     */
    private static final DecimalFormat sizeFormat = new DecimalFormat("##.##");

    private static final DecimalFormat fileSizeFormat = new DecimalFormat("##");

    private static final DecimalFormat percentFormat = new DecimalFormat("##.00");

    private static final String[] sizeUnits = new String[]{"G", "M", "K", "B"};

    /**
     * Descending thresholds, with units matched by index in sizeUnits.
     */
    private static final long[] sizeThresholds = new long[]{1L << 30, 1L << 20, 1L << 10, 1L};

    private static final String[] sizeUnits5 = new String[]{"", "", "K", "B"};

    public static int parseIntOrZero(String str)
    {
        return parseIntOrDefault(str, 0);
    }

    /**
     * Any parse failure, including null, non-digits or overflow, returns def. For example, "12a"
     * gives def.
     */
    public static int parseIntOrDefault(String str, int def)
    {
        int result = def;

        try
        {
            result = Integer.parseInt(str);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Sizes below 1 give "0B", and kilobyte-range sizes are shown in M. 512000 gives 0.49M,
     * 3221225472 gives 3G, and 512 gives 512B.
     */
    public static String formatFileSize(long size)
    {
        if (size >= 1)
        {
            for (int i = 0; i < sizeThresholds.length; ++i)
            {
                final long threshold = sizeThresholds[i];
                if (size >= threshold)
                {
                    return i == 2 ? formatUnit(size, sizeThresholds[1], sizeUnits[1]) : formatUnit(size, threshold, sizeUnits[i]);
                }
            }
            return null;
        }
        else
        {
            return "0B";
        }
    }

    private static String formatUnit(long size, long threshold, String unitName)
    {
        double v = size;
        if (threshold > 1)
        {
            v = size / (double) threshold;
        }
        // Tiny fractions are lifted to 0.01, so 5000 bytes shows as "0.01M" instead of "0M".
        if (v <= 0.01d)
        {
            v = 0.01d;
        }
        return sizeFormat.format(v) + unitName;
    }

    public static String bytesToString(byte[] buffer)
    {
        String str = "";
        try
        {
            // Null or empty input leaves "". ISO-8859-1 maps each byte to exactly one char.
            if ((buffer != null) && (buffer.length > 0))
            {
                str = new String(buffer, "ISO8859_1");
            }
        }
        catch (UnsupportedEncodingException ex)
        {
            str = new String(buffer);
        }
        catch (Exception ex)
        {
        }
        return str;
    }
}
