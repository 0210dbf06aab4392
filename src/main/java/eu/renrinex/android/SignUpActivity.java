package eu.renrinex.android;

/**
 * Asking for an account, from the login screen. The app has no sign-up of its own, so the request
 * goes to support on the support form, which works without a login.
 */
public class SignUpActivity extends SupportTicketActivity {
}
