/*
 * Base class for work lists driven by a customer configuration entry. The entry decides whether
 * the list and its notifications are enabled and may override the day offset that subclasses use
 * when choosing pigs.
 */
package eu.renrinex.android.worklist;

import android.content.Context;

import eu.renrinex.android.CustomerConfiguration;

import nl.elvevex.android.shared.util.Obj;

abstract class ConfigurableWorkList extends WorkList {

    private final CustomerConfiguration.WorkList configuration;

    ConfigurableWorkList(CustomerConfiguration.WorkList workListConfiguration) {
        configuration = workListConfiguration;
    }

    @Override
    public boolean isEnabled(Context context) {
        // The list is enabled only when the configuration entry says so; nothing else is checked.
        return configuration.isEnabled();
    }

    @Override
    public boolean isNotificationEnabled(Integer workingCycleDay) {
        // Notifications need the list and notification both enabled. A "working_cycle"
        // notification is further limited to a window, unless the day or either setting is null.
        // Example: showOnWorkingCycleDay 3 and hideAfterDays 5 show the notification on days 3 to
        // 7 and hide it from day 8.
        return configuration.isEnabled() &&
            configuration.notification().isEnabled() &&
            (
                !Obj.equals(configuration.notification().type(), "working_cycle") ||
                workingCycleDay == null ||
                configuration.notification().showOnWorkingCycleDay() == null ||
                configuration.notification().hideAfterDays() == null ||
                (
                    workingCycleDay >= configuration.notification().showOnWorkingCycleDay() &&
                    workingCycleDay < configuration.notification().showOnWorkingCycleDay() + configuration.notification().hideAfterDays()
                )
            );
    }

    /**
     * Returns the configured offset, or parDefault when none is configured. Passing null as the
     * default makes the result null when the setting is absent.
     */
    protected Integer addPigAfter(Integer parDefault) {
        Integer result = configuration.addPigAfter();

        return result != null ? result : parDefault;
    }
}
