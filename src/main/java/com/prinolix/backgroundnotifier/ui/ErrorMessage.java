/*
 * Builds an always-on-top error dialog with a single Close button. The subtype indexes two
 * parallel arrays of bundle keys, boldTitle and errormsg, so 0, 1 or 2 picks a matching title and
 * message. The context passed in is stored but never shown. Every subtype gets icons[3].
 */
package com.prinolix.backgroundnotifier.ui;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.backgroundnotifier.NotificationDialogAlwaysOnTop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JButton;

//general messages which are displayed on top with a close button
//e.g. if a notes or outlook mailbox does not open
public class ErrorMessage extends NotificationDialogAlwaysOnTop
{
    public int getType_2() { return 1;}
    public void closeDialog()
    {
        closeTheDialog();
    }

    private static final int NOTES_FILE_NOT_FOUND  = 0;
    private static final int NOTES_INCORRECT_USER  = 1;
    private static final int OUTLOOK_INCORRECT_USER= 2;

    /**
     * Must keep the same length and order as errormsg, since the same subtype indexes both arrays.
     */
    private static final String[] boldTitle =
    {
        "backgroundnotifier.emo.filenotfound.title",
        "backgroundnotifier.emo.notesincorrectuser.title",
        "backgroundnotifier.emo.outlookincorrectuser.title"
    };

    private static final String[] errormsg =
    {
        "backgroundnotifier.emo.filenotfound.msg",
        "backgroundnotifier.emo.notesincorrectuser.msg",
        "backgroundnotifier.emo.outlookincorrectuser.msg"
    };

    String m_context=null;
    public ErrorMessage(int subType, String context)
    {
        m_context = context;
        Icon icon=null;

        JButton buttonClose = new JButton();
        UIContext.getInstance().setupButtonFromBundle(buttonClose, "backgroundnotifier.button.close" );
        buttonClose.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {closeTheDialog();}});

        setDialogIcon(getSubtypedIcon(subType));
        setSubtypedDisplayComponents(subType);

        ArrayList<JButton> buttonsArrayList = new ArrayList<JButton>();
        buttonsArrayList.add(buttonClose);

        setDialogButtons(buttonsArrayList);
    }

    private void setSubtypedDisplayComponents(int subType)
    {
        String message = "";
        // Both arrays have three entries, so an out-of-range subType throws on the title lookup.
        // That leaves no title and an empty message, while the message and width below are still
        // set.
        try
        {
            setDialogTitle(UIContext.getInstance().getMessage(boldTitle[subType]));
            message = UIContext.getInstance().getMessage(errormsg[subType]);
        }catch (ArrayIndexOutOfBoundsException e){e.printStackTrace();}

        setMessage(message);
        setDialogWidth(250);
    }

    public static Icon getSubtypedIcon(int subType)
    {
        Icon icon = null;
        icon = icons[3];
        return icon;
    }
}
