package eu.renrinex.android

class Secrets {
    enum class Secret(val value: Int) {
        LEEO_API_TOKEN(1),
        SUPPORT_API_TOKEN(2)
    }

    // The secrets live in a native library; a build without it (the Robolectric host has none) has
    // no secrets, and callers fall back as for an empty one.
    private val loaded = try {
        System.loadLibrary("secrets")
        true
    } catch (e: UnsatisfiedLinkError) {
        false
    }

    /**
     * Throws when the native lookup returns null; an empty string from the native side is mapped
     * to null instead.
     */
    operator fun get(secret: Secret): String? {
        if (!loaded) {
            return null
        }
        val secretValue = getSecret(secret.value)
            ?: throw IllegalArgumentException("$secret is not defined")

        return if (secretValue.isEmpty()) {
            null
        } else {
            secretValue
        }
    }

    private external fun getSecret(secretId: Int): String?
}
