/*
 * Wraps a tag string unchanged under the type "raw", so getRawData and getData return the same
 * value.
 */
package eu.renrinex.android.rfid.tag;

import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.rfid.RFIDTag;

public class RawTag extends RFIDTag
{
    private String mData;

    public RawTag(final String rawData)
    {
        mData = rawData;
    }

    @Override public String getRawData()
    {
        return mData;
    }

    @Override public String getData()
    {
        return mData;
    }

    @Override protected int getSignificantLength()
    {
        return 6;
    }

    @Override public String getType()
    {
        return "raw";
    }

    public static class Factory implements RFID.TagFactory
    {
        @Override public RawTag parse(final String tagData)
        {
            return new RawTag(tagData);
        }

        /**
         * The separate tagData argument is ignored and only rawData is kept, so both getters
         * return rawData.
         */
        @Override public RawTag create(String rawData, String tagData)
        {
            return new RawTag(rawData);
        }

        @Override public String getType()
        {
            return "raw";
        }
    }
}
