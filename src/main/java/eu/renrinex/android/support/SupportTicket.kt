/*
 * Collects what a support ticket carries: requester details, app, device and OS descriptions, a
 * message, custom fields and files, and writes them as multipart form parts.
 * addSupportInfoToAttachment bundles a database backup and a logcat dump into a zip in the cache
 * directory and registers that zip as a temporary attachment. cleanup deletes the temporary files.
 * It should run only after the body built by toMultipart has been sent, because the file parts
 * read those files at send time.
 */
package eu.renrinex.android.support

import android.content.Context
import android.os.Build
import android.util.Log
import eu.renrinex.android.App
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import nl.elvevex.android.shared.database.DbManager
import nl.elvevex.android.shared.util.DateHelper
import nl.elvevex.android.shared.util.FileUtils
import nl.elvevex.android.shared.util.LogCatHelper
import nl.elvevex.android.shared.util.Obj
import nl.elvevex.android.shared.util.RandomBase64
import nl.elvevex.android.shared.util.ZipHelper
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class SupportTicket(private val requester: SupportRequester) {
    /**
     * Files owned by the ticket and deleted by cleanup. The list is created on the first add.
     */
    private var temporaryAttachments: MutableList<File>? = null
    private var attachments: List<File>? = null
    private var priority: String? = null
    private val appName: String = "LeeO"
    private val device: String
    private val appVersion: String = APP_VERSION
    private val appBuildType: String = "snapshot"
    private val os: String
    /**
     * Set only after the zip has been registered, so a later call returns early, while a call that
     * threw before that point can be retried.
     */
    private var hasSupportInfo = false

    var message: String? = null
    val customFields = HashMap<String, Any>()

    init {
        // Readable device name: manufacturer (or brand when unknown) followed by the model
        device = StringBuilder().also { sb ->
            if (!Obj.equals(Build.MANUFACTURER, "unknown")) {
                sb.append(Build.MANUFACTURER)
            } else if (!Obj.equals(Build.BRAND, "unknown")) {
                sb.append(Build.BRAND)
            }

            // A space is added only when a maker name was written. For example, maker M and model
            // X1 give "M X1", and an unknown maker gives just "X1".
            if (!Obj.equals(Build.MODEL, "unknown")) {
                if (sb.isNotEmpty()) {
                    sb.append(' ')
                }
                sb.append(Build.MODEL)
            }
        }.toString()
        os = "Android " + Build.VERSION.RELEASE
    }

    /**
     * Update attachments to include a zip file that contains support information (like logcat,
     * database dump etc).
     */
    @Throws(IOException::class)
    fun addSupportInfoToAttachment(context: Context) {
        if (hasSupportInfo) {
            return
        }

        // Local time at minute precision. It names the zip and both files inside it.
        val timestamp = SimpleDateFormat("yyyyMMdd_HHmm", Locale.US).format(DateHelper.now())
        val baseFilename = "AppSupport-$timestamp"

        // Create temporary directory
        val tempDir = File(context.cacheDir, "AppSupport-" + RandomBase64.generate(4))

        // Database and logcat failures below are only logged, so the zip may hold both files, one
        // or neither. Errors from zipping propagate to the caller.
        try {
            tempDir.mkdirs()

            if (DbManager.isInitialized()) {
                // Backup database to folder
                val databaseFile = File(tempDir, "database_$timestamp.sqlite3")
                try {
                    DbManager.backupDatabase(context, databaseFile)
                } catch (e: IOException) {
                    Log.e("SupportMidoffice", "Cannot make database backup", e)
                }
            }

            // Backup LogCat to folder
            val logcatFile = File(tempDir, "logcat_$timestamp.txt")
            try {
                LogCatHelper.writeTo(logcatFile)
            } catch (e: IOException) {
                Log.e("SupportMidoffice", "Cannot make LogCat backup", e)
            }

            // Zip all files in directory
            val zipFile = File(context.cacheDir,"$baseFilename.zip")
            ZipHelper.zipDirectory(tempDir, zipFile)

            // Add as attachment
            addTemporaryAttachment(zipFile)

            hasSupportInfo = true
        } finally {
            FileUtils.deleteDirectory(tempDir)
        }
    }

    /**
     * Add the attached filed to the ticket temporarily. The files are deleted when cleanup() is
     * called.
     */
    fun addTemporaryAttachment(supportInfoFile: File) {
        if (temporaryAttachments == null) {
            temporaryAttachments = ArrayList()
        }
        temporaryAttachments!!.add(supportInfoFile)
    }

    fun cleanup() {
        temporaryAttachments?.forEach { it.delete() }
    }

    fun toMultipart(builder: MultipartBody.Builder) {
        // A missing name is sent as an empty field, whereas priority and description are left out
        // when null.
        builder.addFormDataPart("support_ticket[name]", requester.name ?: "")
        builder.addFormDataPart("support_ticket[email]", requester.emailAddress)
        builder.addFormDataPart("support_ticket[app_name]", appName)
        builder.addFormDataPart("support_ticket[app_version]", appVersion)
        builder.addFormDataPart("support_ticket[app_build_type]", appBuildType)
        builder.addFormDataPart("support_ticket[device]", device)
        builder.addFormDataPart("support_ticket[os]", os)
        priority?.let {
            builder.addFormDataPart("support_ticket[priority]", it)
        }
        message?.let {
            builder.addFormDataPart("support_ticket[description]", it)
        }
        // Every file shares the array-style key, is named by its file name and gets a MIME type
        // looked up from the file.
        val attachmentConsumer: (File) -> Unit = { f ->
            builder.addFormDataPart("support_ticket[attachments][]", f.name,
                    RequestBody.create(MediaType.parse(FileUtils.getMimeType(f)), f))
        }
        attachments?.forEach(attachmentConsumer)
        temporaryAttachments?.forEach(attachmentConsumer)
        if (customFields.isNotEmpty()) {
            // Values are sent through toString in HashMap order. For example, key "lang" with
            // value 3 becomes part support_ticket[custom_fields][lang] = "3".
            customFields.forEach { (k, v) ->
                builder.addFormDataPart("support_ticket[custom_fields][$k]", v.toString())
            }
        }
    }

    companion object {
        /**
         * Computed once when the class loads, with the suffix appended verbatim to the full
         * version name.
         */
        private val APP_VERSION = App.FULL_VERSION_NAME + " / #1291"
    }
}
