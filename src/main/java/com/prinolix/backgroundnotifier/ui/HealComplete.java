/*
 * Builds the modal, always-on-top dialog that reports how a heal finished. Each subtype from 0 to
 * 3 maps through subTypeLookup to an enum constant that holds a resolved title, a shared message
 * text and an icon. The constructor reads all three, adds a Close button, and writes the title to
 * the notifier log.
 */
package com.prinolix.backgroundnotifier.ui;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.backgroundnotifier.BackgroundNotifier;
import com.prinolix.backgroundnotifier.BaseNotificationDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;

public class HealComplete extends BaseNotificationDialog
{
    public int getType_2() { return 10;}
    public void closeDialog()
    {
        closeTheDialog();
    }
    
    private String m_context = null;
    private JDialog m_Dialog = null;
    
    

    /**
     * The constants are built the first time the enum is used, so the bundle text and icon
     * references are fetched at that moment and kept afterwards.
     */
    private enum SUB_TYPES
	{
		healSuccessfull(UIContext.getInstance().getMessage("backgroundnotifier.healresult.success"), UIContext.getInstance().getMessage("backgroundnotifier.healresult.message"), icons[0]),
		healCompletedWithWarnings(UIContext.getInstance().getMessage("backgroundnotifier.healresult.withwarnings"), UIContext.getInstance().getMessage("backgroundnotifier.healresult.message"), icons[2]),
		healCompletedWithErrors(UIContext.getInstance().getMessage("backgroundnotifier.healresult.witherrors"), UIContext.getInstance().getMessage("backgroundnotifier.healresult.message"), icons[3]),
		healFailed(UIContext.getInstance().getMessage("backgroundnotifier.healresult.failed"), UIContext.getInstance().getMessage("backgroundnotifier.healresult.message"), icons[3]);

        private String boldTitle;
		private String topMessage;
		private Icon icon;
		
		/**
		 * Each icon passed in must be an ImageIcon because of the cast; the description is cleared
		 * on the object held in icons itself.
		 */
		private SUB_TYPES(String boldTitle, String topMessage, Icon icon )
		{
			this.boldTitle = boldTitle;
			this.topMessage = topMessage;
			((ImageIcon)icon).setDescription(null);
			this.icon = icon;
		}
		
		public String getTitle(){ return boldTitle;}
		public String getMessage()
		{
			return topMessage;
		}
		public Icon getIcon(){ return icon;}
	}
	
	/**
	 * The position in the array is the subtype id: 0 success, 1 warnings, 2 errors, 3 failed.
	 */
	private SUB_TYPES[] subTypeLookup = 
		{ 
			SUB_TYPES.healSuccessfull, SUB_TYPES.healCompletedWithWarnings, 
			SUB_TYPES.healCompletedWithErrors, SUB_TYPES.healFailed
		};
		
	private SUB_TYPES getSubTypeEntry(int id)
	{
		// An id outside 0 to 3 throws ArrayIndexOutOfBoundsException, and the constructor does not
		// catch it.
		return subTypeLookup[id];
	}

    public HealComplete(int subType)
    {
        m_Dialog = this;

        JButton buttonClose = new JButton();
        UIContext.getInstance().setupButtonFromBundle(buttonClose, "backgroundnotifier.button.close" );
        buttonClose.addActionListener
        (
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                { 
                    closeTheDialog();
                }
            }
        );
        
        setDialogTitle(getSubTypeEntry(subType).getTitle());
		setMessage(getSubTypeEntry(subType).getMessage());
        setDialogWidth(300);
        
        setDialogIcon(getSubTypeEntry(subType).getIcon());

        ArrayList<JButton> buttonArrayList = new ArrayList<JButton>();
        buttonArrayList.add(buttonClose);
        setDialogButtons(buttonArrayList);
        // Makes the dialog stay above other windows and block input to them while it is open.
        setAlwaysOnTop(true);
        toFront();
        setModal(true);
        
        BackgroundNotifier.writeAgentNotifierLog("AgentNotifier message is processed: "+ getSubTypeEntry(subType).getTitle());
        
    }

}
