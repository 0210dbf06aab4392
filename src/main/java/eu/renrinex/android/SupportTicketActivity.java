package eu.renrinex.android;

import android.os.Bundle;

import java.io.IOException;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.User;
import eu.renrinex.android.support.SupportMidoffice;
import eu.renrinex.android.support.SupportRequester;
import eu.renrinex.android.support.SupportTicket;

import nl.elvevex.android.shared.ElvevexSupport;
import nl.elvevex.android.shared.ElvevexSupportTicket;
import nl.elvevex.android.shared.fragment.ElvevexSupportTicketFragment;
import nl.elvevex.android.shared.util.Str;

/**
 * Asks support for help: the form of the shared library, sent to the support midoffice with the
 * app's log and the customer's details. Open without a login too, as help with logging in.
 */
public class SupportTicketActivity extends SingleFragmentActivity<ElvevexSupportTicketFragment> implements ElvevexSupportTicketFragment.Callback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.contactSupport);
        setActionBarHomeEnabled();
        setLogoBackground();
        setDefaultContentView();
    }

    @Override
    protected ElvevexSupportTicketFragment createFragment() {
        return new ElvevexSupportTicketFragment();
    }

    @Override
    public String getAppName() {
        return getString(R.string.app_name);
    }

    /**
     * Who wrote last is filled in; the first time, the user logged in.
     */
    @Override
    public ElvevexSupport.UserInfo getUserInfo(ElvevexSupport.UserInfo userInfo) {
        final User user = Session.get().currentUser(this);
        // An email already entered on the form wins. The logged-in user only fills a blank one,
        // and without a login the form's values come back unchanged.
        if (Str.isBlank(userInfo.email) && user != null) {
            return new ElvevexSupport.UserInfo(user.fullName(this), user.emailAddress());
        }
        return userInfo;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public void sendSupportTicket(ElvevexSupportTicketFragment fragment, ElvevexSupportTicket ticket) {
        final SupportTicket supportTicket = new SupportTicket(new SupportRequester(ticket.getUserInfo().email, ticket.getUserInfo().name));
        supportTicket.setMessage(ticket.getDescription());
        // Without a login, currentLocation is null and that null is what SupportTicketInfo is
        // given.
        supportTicket.getCustomFields().putAll(new SupportTicketInfo(this).toHashMap(Session.get().currentLocation(this)));
        // The attachment is added only when the form has support info to send.
        if (ticket.hasSupportInfo()) {
            supportTicket.addTemporaryAttachment(ticket.getAttachment1());
        }

        // The answer comes on a background thread; the fragment moves to the UI thread itself.
        new SupportMidoffice().sendTicket(supportTicket, new SupportMidoffice.Callback() {
            @Override
            public void onSuccess(String code) {
                fragment.onSendSuccess(ticket);
                // finish must run on the UI thread. The fragment learns of the success before the
                // screen closes.
                runOnUiThread(() -> finish());
            }

            @Override
            public void onFailure(IOException e) {
                // On failure the screen stays open.
                fragment.onSendException(ticket, e);
            }
        });
    }

    @Override
    protected boolean requiresCurrentUser() {
        return false;
    }

    @Override
    protected boolean hideSoftInputOnCreate() {
        return false;
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }
}
