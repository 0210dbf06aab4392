/*
 * Connects the shared ErrorReporting facade to Sentry. initialize checks Sentry.isEnabled at call
 * time: if enabled, it sets the environment to "snapshot-demo" and installs the implementation
 * below; otherwise it disables reporting. setUser attaches the signed-in user to later events or
 * clears it. The nested implementation turns log calls into Sentry events with a mapped level and
 * forwards exceptions as captured exceptions.
 */
package eu.renrinex.android.helper;

import android.util.Log;

import eu.renrinex.android.entity.User;

import io.sentry.Sentry;
import io.sentry.SentryEvent;
import io.sentry.SentryLevel;
import io.sentry.protocol.Message;

import nl.elvevex.android.shared.util.ErrorReporting;

abstract public class SentryHelper {

    public static void initialize() {
        if (Sentry.isEnabled()) {
            Sentry.getCurrentHub().getOptions().setEnvironment("snapshot-demo");
            ErrorReporting.initialize(new ErrorReportingImplementation());
        } else {
            ErrorReporting.disable();
        }
    }

    public static void setUser(User user) {
        if (user != null) {
            io.sentry.protocol.User sentryUser = new io.sentry.protocol.User();
            sentryUser.setId(user.syncId());
            // The username joins login code and user name with a slash, for example "C1/user1".
            sentryUser.setUsername(String.format("%1$s/%2$s", user.companyLoginCode(), user.userName()));
            Sentry.setUser(sentryUser);
        } else {
            // Passing null clears the user from later events.
            Sentry.setUser(null);
        }
    }

    private static class ErrorReportingImplementation implements ErrorReporting.Implementation {

        @Override
        public void log(int priority, String tag, String message) {
            SentryLevel level;

            // Android priorities are mapped onto Sentry levels: VERBOSE and DEBUG both become
            // DEBUG, and ASSERT becomes ERROR.
            switch (priority) {
                case Log.VERBOSE:
                case Log.DEBUG:
                    level = SentryLevel.DEBUG;
                    break;
                case Log.INFO:
                    level = SentryLevel.INFO;
                    break;
                case Log.WARN:
                    level = SentryLevel.WARNING;
                    break;
                case Log.ASSERT:
                case Log.ERROR:
                    level = SentryLevel.ERROR;
                    break;
                default:
                    // Priorities outside Android's range go by side: for example, 1 becomes DEBUG
                    // and 8 becomes ERROR.
                    if (priority < Log.VERBOSE) {
                        level = SentryLevel.DEBUG;
                    } else {
                        level = SentryLevel.ERROR;
                    }
                    break;
            }

            Message sentryMessage = new Message();
            sentryMessage.setMessage(message);

            SentryEvent event = new SentryEvent();
            event.setLevel(level);
            // The log tag is used as the event's logger name.
            event.setLogger(tag);
            event.setMessage(sentryMessage);

            Sentry.captureEvent(event);
        }

        @Override
        public void logException(Throwable e) {
            Sentry.captureException(e);
        }

        @Override
        public boolean isActive() {
            // Reports active for as long as it is installed; initialize installs it only when
            // Sentry is enabled.
            return true;
        }
    }
}
