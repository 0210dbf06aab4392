/*
 * The contact email and optional name that a ticket is sent under.
 */
package eu.renrinex.android.support

class SupportRequester(val emailAddress: String, val name: String?)
