/*
 * Declares the main screen's callbacks: clicks that receive the clicked View, including two
 * transport warning clicks, getters for a build type label's text and its int visibility, and two
 * argument-less notification permission actions.
 */
package eu.renrinex.android.handler;

import android.view.View;

public interface MainActivityHandler {

    public void onGetInfoClick(View view);

    public void onSettingsClick(View view);

    public void onPerformActionClick(View view);

    public void onWorkListsClick(View view);

    public void onLinkSlaughterTagsClick(View view);

    public void onCreateTransportClick(View view);

    public void onToTransportsClick(View view);

    public void onToGroupClick(View view);

    public void onToPenClick(View view);

    public void onLogoutClick(View view);

    public CharSequence getBuildTypeText();

    public int getBuildTypeVisibility();

    public void onUnsentTransportWarningClick(View view);

    public void onUnreceivedTransportWarningClick(View view);

    public void requestNotificationsPermission();

    public void ignoreDisabledNotifications();

}
