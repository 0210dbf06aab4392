package nl.elvevex.android.shared;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import nl.elvevex.android.shared.util.LogCatHelper;

/**
 * A support request: the app and user it comes from, the user's description and, once
 * {@link #addSupportInfoToAttachment1} ran, a file with the app's log as first attachment.
 */
public class ElvevexSupportTicket {
    private final String mAppName;
    private final ElvevexSupport.UserInfo mUserInfo;
    private String mDescription;
    private File mAttachment1;
    private boolean mHasSupportInfo;

    public ElvevexSupportTicket(String appName, ElvevexSupport.UserInfo userInfo) {
        mAppName = appName;
        mUserInfo = userInfo;
    }

    public ElvevexSupport.UserInfo getUserInfo() {
        return mUserInfo;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public File getAttachment1() {
        return mAttachment1;
    }

    /**
     * True once the generated support info is attached; the sender deletes it after sending.
     */
    public boolean hasSupportInfo() {
        return mHasSupportInfo;
    }

    /**
     * Writes this process's log to a file in the cache directory and attaches it. Runs in the
     * background: reading the log blocks.
     */
    public void addSupportInfoToAttachment1(Context context) throws IOException {
        // Each call makes a new, uniquely named file in the cache directory. The system may clear
        // the cache when storage runs low.
        File file = File.createTempFile("support-info-", ".txt", context.getCacheDir());
        try {
            LogCatHelper.writeTo(file);
        } catch (IOException e) {
            // A failed write removes the partial file. The previous attachment and flag stay as
            // they were.
            file.delete();
            throw e;
        }
        // Set only after the log was written in full.
        mAttachment1 = file;
        mHasSupportInfo = true;
    }
}
