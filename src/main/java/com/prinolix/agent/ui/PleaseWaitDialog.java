/*
 * Wait panel showing a spinning wheel beside a message, a status line and a cancel button, hosted
 * in a frame or a modal dialog that is built on first request. Callers update the status with
 * setMessage and poll isCancelled. The cancel button disables itself, shows the cancelling text,
 * sets the flag and calls onCancel. By default, onCancel starts a TransferCancelThread for
 * registration transfers on a new thread.
 */
package com.prinolix.agent.ui;

import com.prinolix.agent.ui.brand.Brand;
import com.prinolix.agent.ui.registration.RegistrationTransferService;
import com.prinolix.agent.ui.transfer.TransferCancelThread;
import com.prinolix.util.ui.CustomDashedBorder;
import com.prinolix.util.ui.ModalDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public final class PleaseWaitDialog
    extends JPanel
{
    private class ModalWaitDialog
        extends ModalDialog
    {
        public ModalWaitDialog(Frame parent, String title)
        {
            super(parent, title);
        }

        public ModalWaitDialog(Dialog parent, String productName)
        {
            super(parent, productName);
        }

        /**
         * The id concatenates the title and the component name; a null name adds the text "null".
         */
        public String getUniqueId()
        {
            return getTitle() + getName();
        }
    }

    /**
     * Single host window shared by getFrame and getDialog. Whichever runs first builds it, and
     * later calls reuse it instead of building another.
     */
    private Window window;

    private static final String CONNECTING = "accountsynch.transferstatus.connecting";

    private JLabel m_statusMessage;
    private JButton m_cancelButton;
    private static final String CANCEL = "cancel";
    private static final String CANCELLING = "accountsynch.transferstatus.cancelling";

    /**
     * Set only by cancel and never cleared.
     */
    private boolean cancelled = false;

    public PleaseWaitDialog(String labelKey)
    {
        super();
        setLayout(new BorderLayout());

        // first make the center panel
        JPanel centerPanel = new JPanel();
        centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));
        centerPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 15, 15));
        add(centerPanel, BorderLayout.CENTER);

        JPanel labelPanel = new JPanel();
        labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.X_AXIS));
        labelPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        centerPanel.add(labelPanel);
        SpinningWheelLabel animation = new SpinningWheelLabel();
        labelPanel.add(animation);
        labelPanel.add(new JLabel("<html>" + UIContext.getInstance().getMessage(labelKey) + "</html>"));
        // The message row is fixed at 350 pixels wide and is as tall as the wheel.
        labelPanel.setPreferredSize(new Dimension(350, animation.getPreferredSize().height));

        m_statusMessage = new JLabel(UIContext.getInstance().getMessage(CONNECTING));
        // Indenting by the wheel's left inset keeps the status text in line with the wheel.
        m_statusMessage.setBorder(BorderFactory.createEmptyBorder(0, animation.getInsets().left, 0, 0));
        // Made focusable so the status text can receive keyboard focus, which the listener marks
        // with a dashed border.
        m_statusMessage.setFocusable(true);
        m_statusMessage.addFocusListener(new FocusListener() {
            // A separate wheel is created here only to read the left inset, so the focused and
            // unfocused borders are both given the same left inset.
            SpinningWheelLabel animation = new SpinningWheelLabel();

            public void focusLost(FocusEvent e) {
                m_statusMessage.setBorder(BorderFactory.createEmptyBorder(0, animation.getInsets().left, 0, 0));
            }
            public void focusGained(FocusEvent e) {
                m_statusMessage.setBorder(new CustomDashedBorder(new Insets(0, animation.getInsets().left, 0, 0)));
            }
        });
        centerPanel.add(m_statusMessage);

        // bottom: a separator above a right-aligned button row
        JPanel southPanel = new JPanel();
        southPanel.setLayout(new BoxLayout(southPanel, BoxLayout.Y_AXIS));
        add(southPanel, BorderLayout.SOUTH);

        southPanel.add(new JSeparator());

        JPanel buttonPanel = new JPanel();
        FlowLayout buttonLayout = new FlowLayout();
        buttonLayout.setHgap(10);
        buttonLayout.setAlignment(FlowLayout.RIGHT);
        buttonPanel.setLayout(buttonLayout);

        southPanel.add(buttonPanel);

        // make the cancel button
        m_cancelButton = new JButton(UIContext.getInstance().getLabel(CANCEL));
        buttonPanel.add(m_cancelButton);
        m_cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae)
            {
                cancel();
            }
        });

        buttonPanel.add(m_cancelButton);
    }

    public void setMessage(String msg)
    {
        m_statusMessage.setText(msg);
    }

    private void cancel()
    {
        // Disabling the button first keeps a second click from starting another cancel.
        m_cancelButton.setEnabled(false);
        setMessage(UIContext.getInstance().getMessage(CANCELLING));
        cancelled = true;
        onCancel();
    }

    public boolean isCancelled()
    {
        return cancelled;
    }

    /**
     * Protected hook run on the event thread after the flag is set. The default runs the cancel
     * work on a new thread so the event thread is not held up.
     */
    protected void onCancel()
    {
        Thread t = new Thread(new TransferCancelThread(new RegistrationTransferService()));
        t.start();
    }

    /**
     * The first call builds a non-resizable frame titled with the product name, with the app icon
     * and this panel as its content, sized by pack.
     */
    public JFrame getFrame()
    {
        if (window == null) {
            JFrame frame = new JFrame();
            frame.setTitle(Brand.getInstance().getProductName());
            frame.setIconImage(UIContext.getInstance().getAppIconImage());
            frame.setResizable(false);
            frame.setContentPane(this);
            frame.pack();
            window = frame;
        }
        return (JFrame)window;
    }

    public ModalDialog getDialog(Window parent)
    {
        if (window == null) {
            JDialog dlg;

            // Any parent that is not a Frame is cast to Dialog.
            if (parent instanceof Frame) {
                dlg = new ModalWaitDialog((Frame)parent, Brand.getInstance().getProductName());
            } else {
                dlg = new ModalWaitDialog((Dialog)parent, Brand.getInstance().getProductName());
            }
            dlg.setResizable(false);
            dlg.setContentPane(this);
            dlg.pack();
            // Centers the dialog over its parent after packing has fixed its size.
            dlg.setLocationRelativeTo(parent);
            window = dlg;
        }
        return (ModalDialog)window;
    }
}
