/*
 * Decodes 96-bit SGTIN tag IDs, given as 24 hex digits, into a dotted decimal form of company
 * prefix, item reference and serial. Factory.parse checks the header, reads the partition value to
 * split the bits between prefix and item reference, and builds an SGTINTag holding both the raw
 * and decoded strings.
 */
package eu.renrinex.android.rfid.tag;

import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.rfid.RFIDTag;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Tag in the SGTIN-96 format.
 */
public class SGTINTag extends RFIDTag
{
    private String mRawData;
    private String mParsedData;

    /**
     * Package-private, so instances come from Factory.parse or Factory.create.
     */
    SGTINTag(String rawData, String parsedData)
    {
        mRawData = rawData;
        mParsedData = parsedData;
    }

    @Override public String getRawData()
    {
        return mRawData;
    }

    @Override public String getData()
    {
        return mParsedData;
    }

    /**
     * The prefix and item fields together always take (12 - p) + 1 + (p + 1) + 1 = 15 characters,
     * dots included, for any partition p. So substring(15) is exactly the serial part, and it is
     * handed to boldifyEnd with 5.
     */
    @Override public CharSequence formatData()
    {
        return RFIDTag.boldifyEnd(getData().substring(15), 5);
    }

    @Override protected int getSignificantLength()
    {
        return 5;
    }

    @Override public String getType()
    {
        return "sgtin-96";
    }

    public static class Factory implements RFID.TagFactory
    {
        /**
         * Accepts the 0x30 header followed by 22 more hex digits, in either letter case, for 96
         * bits in total.
         */
        private static final Pattern RAW_PATTERN = Pattern.compile("^30[0-9A-F]{22}$", Pattern.CASE_INSENSITIVE);

        @Override public SGTINTag parse(String rawTagId)
        {
            if (rawTagId.length() == 24 && RAW_PATTERN.matcher(rawTagId).matches()) {
                // Hex digits 2 and 3 hold 3 filter bits, 3 partition bits and 2 prefix bits. For
                // example 0x14 = 00010100, shifted right by 2 gives 000101, and masking with 7
                // gives partition 5.
                final int partitionValue = (Integer.parseInt(rawTagId.substring(2, 4), 16) >> 2) & 7;
                final int itemReferenceBits;
                switch (partitionValue) {
                    case 0: itemReferenceBits = 4; break;
                    case 1: itemReferenceBits = 7; break;
                    case 2: itemReferenceBits = 10; break;
                    case 3: itemReferenceBits = 14; break;
                    case 4: itemReferenceBits = 17; break;
                    case 5: itemReferenceBits = 20; break;
                    case 6: itemReferenceBits = 24; break;
                    // Partition 7 has no layout, so the tag is rejected.
                    default: return null;
                }
                // company prefix and item reference together take 44 bits
                final long tagBits = (Long.parseLong(rawTagId.substring(3, 15), 16) >> 2) & 0xFFFFFFFFFFFL;
                // Last 10 hex digits are 40 bits; the low 38-bit mask below keeps only the
                // serial.
                final long serialBits = Long.parseLong(rawTagId.substring(14, 24), 16);

                // Digits 3 to 14 cover bits 12 to 59. Shifting right by 2 and masking to 44 bits
                // leaves bits 14 to 57, which hold the prefix and item reference. With partition 5
                // the prefix is the top 24 bits and the item reference the low 20.
                final long companyPrefix = tagBits >> itemReferenceBits;
                final int itemNumber = (int)(tagBits & ((1L << itemReferenceBits) - 1));
                // The serial is taken from bits 58 to 95 of the tag.
                final long serialNumber = serialBits & 0x3FFFFFFFFFL;

                // The field widths follow the partition. With p = 5 the format is
                // "%07d.%06d.%09d", giving a 7-digit prefix, a 6-digit item reference and a
                // zero-padded 9-digit serial.
                return new SGTINTag(
                    rawTagId,
                    String.format(
                        Locale.ROOT,
                        "%0" + (12 - partitionValue) + "d.%0" + (partitionValue + 1) + "d.%09d",
                        companyPrefix,
                        itemNumber,
                        serialNumber
                    )
                );
            }
            // Input that is not 24 characters or fails the pattern yields null, so callers must
            // handle null.
            return null;
        }

        /**
         * Rebuilds a tag from values already decoded, without checking them against each other.
         */
        @Override public SGTINTag create(final String rawData, final String tagData)
        {
            return new SGTINTag(rawData, tagData);
        }

        @Override public String getType()
        {
            return "sgtin-96";
        }
    }
}
