package com.prinolix.util;

import com.prinolix.agent.ui.UIContext;

import java.math.BigInteger;
import java.text.MessageFormat;

import org.apache.axis.types.UnsignedLong;

/**
 * The label patterns are read from UIContext once, when the class is initialised, so UIContext
 * must be ready before the first call.
 */
public final class FileSizeFormat
{



    /**
     * One Kilobyte = 2^10 bytes.
     */
    public static final double ONE_KB = 1024d;

    /**
     * One Megabyte = 2^20 bytes.
     */
    public static final double ONE_MB = 1024d * 1024d;

    /**
     * One Gigabyte = 2^30 bytes.
     */
    public static final double ONE_GB = 1024d * 1024d * 1024d;

    /**
     * One Terabyte = 2^40 bytes.
     */
    public static final double ONE_TB = 1024d * 1024d * 1024d * 1024d;

    /**
     * "0 bytes" format.
     */
    private static final String BY_FORMAT =
        UIContext.getInstance().getLabel("filesize.bytes");


    /**
     * "0 KB" format.
     */
    private static final String KB_FORMAT =
        UIContext.getInstance().getLabel("filesize.KB");

    /**
     * "0 MB" format.
     */
    private static final String MB_FORMAT =
        UIContext.getInstance().getLabel("filesize.MB");

    /**
     * "0 GB" format.
     */
    private static final String GB_FORMAT =
        UIContext.getInstance().getLabel("filesize.GB");

    /**
     * "0 TB" format.
     */
    private static final String TB_FORMAT =
        UIContext.getInstance().getLabel("filesize.TB");




    private FileSizeFormat()
    {
    }

    /**
     * Formats the file length based on the length of the
     * file.
     * @param size file length in bytes.
     * @return
     */
    public static String format(BigInteger size)
    {
        // longValue keeps only the low 64 bits, so a size above Long.MAX_VALUE turns negative and
        // formats as bytes.
        return format(size.longValue());
    }
    
    public static String format(UnsignedLong size)
    {
        return format(size.longValue());
    }

    /**
     * Formats the file length based on the length of the
     * file.
     * @param length file length in bytes.
     * @return
     */
    public static String format(long length)
    {
        // The largest unit whose size does not exceed the length is used. For example, 1536 gives
        // 1.5 with the KB pattern. Negative lengths fall into the bytes branch.
        if (length < ONE_KB)
        {
            // The value is passed as a Double so the label pattern decides how decimals are shown.
            Object[] sizeArg = {new Double(length)};
            return MessageFormat.format(BY_FORMAT, sizeArg);
        }
        else if (length < ONE_MB)
        {
            Object[] sizeArg = {new Double(length / ONE_KB)};
            return MessageFormat.format(KB_FORMAT, sizeArg);
        }
        else if (length < ONE_GB)
        {
            Object[] sizeArg = {new Double(length / ONE_MB)};
            return MessageFormat.format(MB_FORMAT, sizeArg);
        }
        else if (length < ONE_TB)
        {
            Object[] sizeArg = {new Double(length / ONE_GB)};
            return MessageFormat.format(GB_FORMAT, sizeArg);
        }
        else
        {
            // TB is the largest unit, so 2048 TB shows as 2048.
            Object[] sizeArg = {new Double(length / ONE_TB)};
            return MessageFormat.format(TB_FORMAT, sizeArg);
        }
    }
}
