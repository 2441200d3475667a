/*
 * Shows a modal please-wait dialog while a subclass's makeRequest starts a registration and a
 * background thread watches RegistrationService. The thread polls every 300 ms until registration
 * begins, swaps in the status message, and polls again until registration ends. It then disposes
 * the dialog and posts one of onSuccess, onError or onCancel to the Swing event thread; on
 * RemoteException it disposes the dialog and reports the error instead. Because the dispose and
 * the callback both go through invokeLater in order, the dialog is disposed before the callback
 * runs.
 */
package com.prinolix.agent.ui;

import com.prinolix.agent.rpc.interfaces.RegistrationService;
import com.prinolix.agent.ui.transfer.TransferCancelThread;
import com.prinolix.util.ui.ModalDialogSequencer;

import java.awt.Window;
import java.rmi.RemoteException;

import javax.swing.SwingUtilities;

public abstract class WaitForTransferHandler
{
    private String infoKey;
    private String statusKey;
    protected PleaseWaitDialog pleaseWaitDlg;
    private Window parent;

    public WaitForTransferHandler(Window _parent, String _infoKey, String _statusKey)
    {
        infoKey = _infoKey;
        statusKey = _statusKey;
        parent = _parent;
        // The dialog starts out showing the info message key; statusKey replaces it once
        // registration is seen running.
        pleaseWaitDlg = new PleaseWaitDialog(infoKey);
    }

    /**
     * The worker starts before the dialog is registered, so registration may already be under way
     * when the dialog appears.
     */
    public void go()
    {
        Thread t = new Thread(new Runnable()
        {
            public void run()
            {
                backgroundProcess();
            }
        });
        t.start();
        ModalDialogSequencer.getInstance().registerDialog(pleaseWaitDlg.getDialog(parent));
    }

    protected void backgroundProcess()
    {
        try
        {
            makeRequest();

            RegistrationService regService = Services.getInstance().getRegistrationService();
            // Waits with no time limit for registration to start.
            while (!regService.isRegistering())
            {
                nap();
            }

            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    pleaseWaitDlg.setMessage(UIContext.getInstance().getMessage(statusKey));
                }
            });

            while (regService.isRegistering())
            {
                nap();
            }

            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    pleaseWaitDlg.getDialog(parent).dispose();
                }
            });

            // The dialog's cancel flag is read only after both waits, so cancelling does not stop
            // the polling; it only changes which callback runs. The shared TransferCancelThread
            // flag is cleared before onCancel is posted.
            if (pleaseWaitDlg.isCancelled())
            {
                TransferCancelThread.isCancellationInProgress = false;
                runCancelHandler();
            }
            else
            {
                long errorCode = regService.getRegistrationStatus().getErrorCode();
                // A zero error code means success; any other value is passed to onError.
                if (errorCode == 0L)
                {
                    runSuccessHandler();
                }
                else
                {
                    runErrorHandler(errorCode);
                }
            }
        }
        catch (RemoteException e)
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    pleaseWaitDlg.getDialog(parent).dispose();
                }
            });
            // Runs on the worker thread, not the event thread.
            UIContext.getInstance().displayError(e);
        }
    }

    protected abstract void makeRequest() throws RemoteException;

    /**
     * The default callbacks do nothing; subclasses override the ones they need, and each runs on
     * the event thread.
     */
    protected void onSuccess()
    {
    }

    protected void onError(long err)
    {
    }

    protected void onCancel()
    {
    }

    /**
     * An interrupt only ends the current sleep early; the polling loops keep going.
     */
    private void nap()
    {
        try
        {
            Thread.sleep(300);
        }
        catch (InterruptedException e)
        {
            /* do nothing */
        }
    }

    private void runSuccessHandler()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                onSuccess();
            }
        });
    }

    private void runErrorHandler(final long err)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                onError(err);
            }
        });
    }

    private void runCancelHandler()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                onCancel();
            }
        });
    }
}
