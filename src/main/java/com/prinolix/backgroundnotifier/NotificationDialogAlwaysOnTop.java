package com.prinolix.backgroundnotifier;

/**
 * A variant of the base dialog, with the always on top behavior
 * 
 *  
 */
public class NotificationDialogAlwaysOnTop extends BaseNotificationDialog {

    public NotificationDialogAlwaysOnTop() {
        setAlwaysOnTop(true);
    }

	@Override
	public int getType_2(){
		return BaseNotificationDialog.INVALID_T;
	}    
}
