package eu.renrinex.android

class Secrets {
    enum class Secret(val value: Int) {
        LEEO_API_TOKEN(1),
        SUPPORT_API_TOKEN(2)
    }

    init {
        System.loadLibrary("secrets")
    }

    /**
     * Throws when the native lookup returns null; an empty string from the native side is mapped
     * to null instead.
     */
    operator fun get(secret: Secret): String? {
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
