/*
 * Holds customer, corporate customer and distributor details kept in a private SharedPreferences
 * store. The init block loads them when a context is given, and save writes them back through its
 * own context argument. toHashMap turns the fields into a string-to-string map under the same key
 * names as the stored fields, replacing each missing value with a placeholder. An optional
 * location can override the stored country code.
 */
package eu.renrinex.android

import android.content.Context
import eu.renrinex.android.entity.CustomerLocation
import java.util.HashMap

class SupportTicketInfo(private val context: Context?) {
    var customerId: String? = null
    var customerName: String? = null
    var customerCountryCode: String? = null
    var corporateCustomerId: String? = null
    var corporateCustomerName: String? = null
    var distributorId: String? = null
    var distributorName: String? = null

    /**
     * With a null context nothing is read, so every field stays null until it is assigned.
     */
    init {
        if (this.context != null) {
            val sharedPreferences = this.context.getSharedPreferences(STORE, Context.MODE_PRIVATE)
            customerId = sharedPreferences.getString(Field.CUSTOMER_ID, null)
            customerName = sharedPreferences.getString(Field.CUSTOMER_NAME, null)
            customerCountryCode = sharedPreferences.getString(Field.COUNTRY_CODE, null)
            corporateCustomerId = sharedPreferences.getString(Field.CORPORATE_CUSTOMER_ID, null)
            corporateCustomerName = sharedPreferences.getString(Field.CORPORATE_CUSTOMER_NAME, null)
            distributorId = sharedPreferences.getString(Field.DISTRIBUTOR_ID, null)
            distributorName = sharedPreferences.getString(Field.DISTRIBUTOR_NAME, null)
        }
    }

    /**
     * A location's country code wins unless the location is null or its code is null or empty. For
     * example, location "NL" over stored "BE" yields "NL", and an empty location code falls back
     * to "BE".
     */
    fun toHashMap(location: CustomerLocation?): HashMap<String, String> {
        val customerCountryCode = if (location == null || location.countryCode().isNullOrEmpty()) {
            customerCountryCode
        } else {
            location.countryCode()
        }
        // Every null is swapped for NULL_VALUE so the map can hold non-null strings only.
        return hashMapOf(
            "customer_id" to (customerId ?: NULL_VALUE),
            "customer_name" to (customerName ?: NULL_VALUE),
            "country_code" to (customerCountryCode ?: NULL_VALUE),
            "corporate_customer_id" to (corporateCustomerId ?: NULL_VALUE),
            "corporate_customer_name" to (corporateCustomerName ?: NULL_VALUE),
            "distributor_id" to (distributorId ?: NULL_VALUE),
            "distributor_name" to (distributorName ?: NULL_VALUE)
        )
    }

    /**
     * Takes its own context, so an instance built with a null context can still be persisted.
     */
    fun save(context: Context) {
        val sharedPreferences = context.getSharedPreferences(STORE, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString(Field.CUSTOMER_ID, customerId)
        editor.putString(Field.CUSTOMER_NAME, customerName)
        editor.putString(Field.CORPORATE_CUSTOMER_ID, corporateCustomerId)
        editor.putString(Field.CORPORATE_CUSTOMER_NAME, corporateCustomerName)
        editor.putString(Field.DISTRIBUTOR_ID, distributorId)
        editor.putString(Field.DISTRIBUTOR_NAME, distributorName)
        // apply queues the write in the background instead of blocking like commit.
        editor.apply()
    }

    companion object {
        private const val STORE = "eu.renrinex.customer_info"
        private const val NULL_VALUE = ""

        /**
         * These strings are the preference keys, and they match the literal keys used in
         * toHashMap.
         */
        private object Field {
            const val CUSTOMER_ID = "customer_id"
            const val CUSTOMER_NAME = "customer_name"
            const val COUNTRY_CODE = "country_code"
            const val CORPORATE_CUSTOMER_ID = "corporate_customer_id"
            const val CORPORATE_CUSTOMER_NAME = "corporate_customer_name"
            const val DISTRIBUTOR_ID = "distributor_id"
            const val DISTRIBUTOR_NAME = "distributor_name"
        }
    }
}
