/*
 * Posts a support ticket as a multipart form to the support ticket API and reports the outcome
 * asynchronously through an optional Callback. sendTicket builds a request carrying bearer
 * authentication from a stored secret and lets the SupportTicket write its own form parts. It then
 * enqueues the call on the shared HTTP client. On either completion path the ticket's temporary
 * files are deleted first. The callback then receives either the ticket code parsed from the JSON
 * response or an exception.
 */
package eu.renrinex.android.support

import android.util.Log
import eu.renrinex.android.App
import eu.renrinex.android.BuildConfig
import eu.renrinex.android.HttpClient
import eu.renrinex.android.Secrets
import java.io.IOException
import nl.elvevex.android.shared.api.ApiBearerAuthentication
import nl.elvevex.android.shared.api.ApiException
import okhttp3.Call
import okhttp3.Callback as OkHttpCallback
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

class SupportMidoffice {
    /**
     * The base URL comes from the build config, with a fixed default host when that value is null,
     * and the tickets path is always appended to it.
     */
    private val endpoint = (BuildConfig.SUPPORT_API_ENDPOINT ?: "https://support-midoffice.example") + "/api/v1/support_tickets"
    /**
     * The token is looked up once per instance; when the secret is absent a placeholder token is
     * sent instead.
     */
    private val apiToken = Secrets()[Secrets.Secret.SUPPORT_API_TOKEN] ?: "unsecure-development-token"

    fun sendTicket(ticket: SupportTicket, callback: Callback?) {
        val auth = ApiBearerAuthentication(apiToken)

        val requestBuilder = Request.Builder()
                .url(endpoint)
                .addHeader("User-Agent", App.HTTP_USER_AGENT)
                .addHeader("Accept", "application/json")
                .addHeader(auth.name, auth.value)

        val multipartBuilder = MultipartBody.Builder()
                .setType(MultipartBody.FORM)

        // The ticket adds its fields and file parts here. File parts are read only when the
        // enqueued call writes the body, so cleanup happens in the response handlers rather than
        // right after this call.
        ticket.toMultipart(multipartBuilder)

        requestBuilder.post(multipartBuilder.build())

        val client = HttpClient.get()
        client!!.newCall(requestBuilder.build()).enqueue(object : OkHttpCallback {
            override fun onFailure(call: Call, e: IOException) {
                // Temporary attachments are deleted on network failure too, before the callback
                // runs.
                ticket.cleanup()

                Log.e("SupportMidoffice", "Sending support ticket failed", e)

                callback?.onFailure(e)
            }

            override fun onResponse(call: Call, response: Response) {
                ticket.cleanup()

                val responseBody = response.body()
                if (response.isSuccessful) {
                    Log.i("SupportMidoffice", "Support ticket sent: ${response.code()} ${response.message()}")

                    callback?.onSuccess(
                            if (responseBody != null && responseBody.contentLength() != 0L) {
                                JSONObject(responseBody.string())
                            } else {
                                null
                            }?.let { json ->
                                json.getJSONObject("support_ticket")?.getString("code")
                            })
                } else {
                    Log.e("SupportMidoffice", "Sending support ticket failed: ${response.code()} – ${response.message()}")

                    // Non-2xx statuses arrive here rather than in onFailure above, so they are
                    // wrapped in an ApiException holding the status code and message.
                    callback?.onFailure(ApiException(response.code(), response.message()))
                }

                // Clean up
                responseBody?.close()
                response.close()
            }
        })
    }

    /**
     * OkHttp invokes both methods on its own dispatcher thread, not on the main thread.
     */
    interface Callback {
        fun onSuccess(code: String?)
        fun onFailure(e: IOException)
    }

    companion object
}
