/*
 * Builds the dialog that reports how a backup ended: subtype 0 success, 1 warnings, 2 with errors
 * and 3 failed. The constructor sets the icon from getSubtypedIcon, then the title and message
 * from setSubtypedDisplayComponents, then adds View Details and Close buttons. Subtypes 0 to 2
 * show the context text as given. Subtype 3 builds its text from the first error of the latest log
 * entry, and falls back to the with-errors title and the context text when no error is logged.
 */
package com.prinolix.backgroundnotifier.ui;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.log.LogEntryDialog;
import com.prinolix.agent.ui.log.entry.LogEntry;
import com.prinolix.agent.ui.log.entry.StatusSection;
import com.prinolix.backgroundnotifier.BaseNotificationDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;

public class BackupResult extends BaseNotificationDialog
{
	private static final String BACKGROUNDNOTIFIER_BACKUPRESULT_ERROR_MSG2 = "backgroundnotifier.backupresult.error.msg2";

	private static final String BACKGROUNDNOTIFIER_BACKUPRESULT_ERROR_MSG1 = "backgroundnotifier.backupresult.error.msg1";

	private static final int SUCCESS_SUBTYPE           = 0;
    private static final int WARNING_SUBTYPE           = 1;
    private static final int WITHERRORS_SUBTYPE        = 2;
    private static final int FAILED_SUBTYPE 		   = 3;

    public int getType_2() { return 3;}

    public void closeDialog() {
        closeTheDialog();
    }

	private String m_context = null;
    private JDialog m_Dialog = null;

    /**
     * Indexed by subtype. Index 4 has the same key as index 3 but no case in the switch below, so
     * it gets the error title and a null message.
     */
    private static final String[] boldTitle =
    {
        "backgroundnotifier.backupresult.success",
        "backgroundnotifier.backupresult.withwarnings",
        "backgroundnotifier.backupresult.witherrors",
        "backgroundnotifier.backupresult.error",
        "backgroundnotifier.backupresult.error"
    };

    public BackupResult(int subType, String context)
    {
        m_context = context;
        m_Dialog = (JDialog)this;
        Icon icon=null;

        JButton buttonViewDetails = new JButton();
        UIContext.getInstance().setupButtonFromBundle(buttonViewDetails,"backgroundnotifier.button.viewdetails");
        // Closes first, then opens the log details for log type 0 with m_Dialog as parent; inside
        // the listener "this" is the listener.
        buttonViewDetails.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {closeTheDialog();
                LogEntryDialog.showLogDetails(m_Dialog, (byte) 0);}});


        JButton buttonClose = new JButton();
        UIContext.getInstance().setupButtonFromBundle(buttonClose, "backgroundnotifier.button.close" );
        buttonClose.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {closeTheDialog();}});

        setDialogIcon(getSubtypedIcon(subType));
        setSubtypedDisplayComponents(subType);

        ArrayList<JButton> buttonsArrayList = new ArrayList<JButton>();
        buttonsArrayList.add(buttonViewDetails);
        buttonsArrayList.add(buttonClose);

        setDialogButtons(buttonsArrayList);
	}

    private void setSubtypedDisplayComponents(int subType)
    {
        String preMessage = "";
        String message = null;  // top message - lower message
        try
        {
            // An out-of-range subType only skips the title here; the switch below then reaches
            // default, and message stays null when passed to setMessage.
            setDialogTitle(UIContext.getInstance().getMessage(boldTitle[subType]));
        } catch (ArrayIndexOutOfBoundsException e) {e.printStackTrace();}

        switch (subType)
        {
            case SUCCESS_SUBTYPE:
                message = m_context;
                break;

            case WARNING_SUBTYPE:
                message = m_context;
                break;

            case WITHERRORS_SUBTYPE:
                message = m_context;
                break;

            case FAILED_SUBTYPE:
            {
                // msg1, then the first logged error, then msg2; without a logged error the context is shown instead
                LogEntry entry = LogEntry.getLatestLogEntry((byte) 0);

                ArrayList<String> listOfErrors = null;
                StringBuffer collectionOfErrors = new StringBuffer();
                Boolean bGotReason = false;
                String szBkpFailed =UIContext.getInstance().getMessage(BACKGROUNDNOTIFIER_BACKUPRESULT_ERROR_MSG1);
                String szViewDetails =UIContext.getInstance().getMessage(BACKGROUNDNOTIFIER_BACKUPRESULT_ERROR_MSG2);

                if (null != entry)
                {
                    StatusSection section = entry.getErrors();
                    // Only the first entry of the list is shown; any further errors are dropped.
                    listOfErrors = com.prinolix.agent.ui.log.entry.StatusSection.createListFromStatusSection(section);

                    if (listOfErrors != null && listOfErrors.size() > 0)
                    {
                        collectionOfErrors.append(listOfErrors.get(0));
                        bGotReason = true;
                    }
                }

                // With no log entry, or an entry without errors, the title is replaced by the
                // with-errors title and the msg1 prefix is blanked. Example: no logged error and
                // context "X" give "X" followed by the msg2 text.
                if (!bGotReason)
                {
                    setDialogTitle(UIContext.getInstance().getMessage(boldTitle[WITHERRORS_SUBTYPE]));
                    szBkpFailed = "";
                    collectionOfErrors.append(m_context);
                }

                // The parts are joined with nothing between them. Example: first error "E" gives
                // the msg1 text, then "E", then the msg2 text.
                message = szBkpFailed+collectionOfErrors.toString()+szViewDetails;
            }
            break;

            default:
                break;
        }

        setMessage(message);
        setDialogWidth(250);
    }

    public static Icon getSubtypedIcon(int subType)
    {
        Icon icon = null;
        // Success maps to icons[0] and warnings to icons[2]; with errors, failed and any other
        // value map to icons[3].
        switch(subType)
        {
            case SUCCESS_SUBTYPE:
                icon = icons[0];
                break;
            case WARNING_SUBTYPE:
                icon = icons[2];
                break;
            case WITHERRORS_SUBTYPE:
                icon = icons[3];
                break;
            case FAILED_SUBTYPE:
                icon = icons[3];
                break;
            default:
                icon = icons[3];
        }

        return icon;
    }
}
