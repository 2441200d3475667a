package com.prinolix.util.ui;

import com.prinolix.backgroundnotifier.BackgroundNotifier;
import com.prinolix.util.TraceLog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.LinkedList;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 *  This class sequences appearance of modal dialogs (useful for event-based
 *  popups that tend to appear all at once), showing them one at a time in
 *  the order they were registered.
 *  
 *  Before display each dialog is prepared by the <code>ModalParentStack</code>,
 *  which shows a hidden "proxy frame" if the dialog is parented to it.
 */
public final class ModalDialogSequencer extends WindowAdapter {
	
	// ?????? CONSTANTS ???????????????????????????????????????????????????????????????????????????
	
	private static final Logger TRACELOG = TraceLog.getTraceLog();
	
	// ?????? STATIC VARIABLES ?????????????????????????????????????????????????????????????????????

	private static ModalDialogSequencer instance;
	
	// ?????? MEMBER VARIABLES ?????????????????????????????????????????????????????????????????????
	
	private LinkedList<ModalDialog> modalDialogList = new LinkedList<ModalDialog>();
	/**
	 * One display thread per instance. It loops forever and never exits.
	 */
	private Thread sequencerThread;
	
	/**
	 * Guarded by this object's monitor through the synchronized methods. This is a separate lock
	 * from modalDialogList.
	 */
	private boolean dialogDisplaying = false;
	
	// ?????? CONSTRUCTION ?????????????????????????????????????????????????????????????????????????
	
	private ModalDialogSequencer() {	
		// Starts the thread that displays the registered dialogs.
		sequencerThread = new Thread (new Runnable() {
			public void run() { displayDialogs(); }
		}, "ModalDialogSequencer");
		sequencerThread.start();
	}
	
	public static synchronized ModalDialogSequencer getInstance () {
		if (instance == null) {
			// Creating the instance also starts the display thread.
			instance = new ModalDialogSequencer();
		}
		
		return instance; 
	}

	////////////////////////////////////////////////////////////////////////	
	// Methods inherited from WindowAdapter
	////////////////////////////////////////////////////////////////////////	
	/**
	 * @see java.awt.event.WindowAdapter#windowClosing(java.awt.event.WindowEvent)
	 */
	public synchronized void windowClosing(WindowEvent e) {
		// Either closing or closed clears the flag. Both end the wait loop in displayDialogs.
		dialogDisplaying = false;
	}
	
	/**
	 * @see java.awt.event.WindowAdapter#windowClosed(java.awt.event.WindowEvent)
	 */
	public synchronized void windowClosed(WindowEvent e) {
		dialogDisplaying = false;
	}
	
	/*
	 * These two methods track whether the current dialog is displayed; the flag is
	 * set just before the dialog is shown and cleared when it is closed.
	 */
	public synchronized void windowOpened() {
		// Called on the event dispatch thread just before the dialog is shown.
		dialogDisplaying = true;
	}
	
	public synchronized boolean getIsWindowOpen() {
		return dialogDisplaying;
	}	
	
	// ?????? SEQUENCER METHODS ????????????????????????????????????????????????????????????????????
	
	/**
	 *  Submits a modal dialog to be displayed.  It will be added to the stack of
	 *  dialogs which are awaiting action.
	 */
	public boolean registerDialog (ModalDialog dlg) {
		// The duplicate check and the append run under one lock, so two dialogs with the same id
		// cannot both be queued. The dialog on screen stays at the head of the list until it
		// closes, so a duplicate of it is rejected too.
		synchronized (modalDialogList) {
			// Before adding the item, check to make sure the dialog we are trying to
			// add is unique.
			if (!modalDialogList.isEmpty()) {
				String dialogId = dlg.getUniqueId();
				for (int i = 0; i < modalDialogList.size(); ++i) {
					ModalDialog oldDlg = modalDialogList.get (i);
					String existingId = oldDlg.getUniqueId();
					// If we are trying to submit the same dialog that is already
					// being held (based on its identifier), return - do nothing.
					if (existingId.compareTo(dialogId) == 0) {
						return false;
					}
				}
			}			
			
			modalDialogList.addLast (dlg);
			// Wakes the display thread if it is waiting on an empty list.
			modalDialogList.notify();
			
			return true;
		}
	}
	
	private void displayOneDialog (final ModalDialog dlg) {
		// Call from the event dispatch thread.
		try {
			System.out.println ("Starting to display dialog");
			// invokeAndWait blocks this thread until run returns. Because the dialog is modal,
			// that happens only after it is dismissed. This is only called from the sequencer
			// thread, never from the event dispatch thread, where invokeAndWait would throw.
			// Failures are logged and the loop goes on to the next dialog.
			SwingUtilities.invokeAndWait (new Runnable() {
				public void run () {
					System.out.println	 ("Display from proper thread context.");
				
					// Prepare the dialog for display (change parents if necessary).
					ModalParentStack.getInstance().prepareDialog (dlg);
					
					// Watch for when the dialog is closed so we can show any additional
					// dialogs in the proper sequence.
					ModalDialogSequencer sequencer = ModalDialogSequencer.getInstance();
					sequencer.windowOpened();
					dlg.addWindowListener (sequencer);
					
					// The call below is blocking until the dialog is dismissed.  That is
					// why we need to keep track of showing and closing the dialog in the lines
					// above.
					dlg.setVisible (true);				
				}
			});
		} catch (Exception e) {
            BackgroundNotifier.writeAgentNotifierLog(e.toString());
            e.printStackTrace();
            TRACELOG.severe(TraceLog.formatException(e));
		}
	}
	
	// Made private because it should *not* be called outside this class.  Treat as a
	// thread method.
	private void displayDialogs() {
		while (true) {
			ModalDialog dialogToDisplay = null;
			synchronized (modalDialogList) {
				if (!modalDialogList.isEmpty()) {
					// The dialog is read but not removed, so it still counts in registerDialog's
					// duplicate check while shown.
					dialogToDisplay = modalDialogList.get (0);
				} else {
					// After a wait the loop re-checks the list, so spurious or interrupted wakeups
					// are harmless.
					try { modalDialogList.wait(); } catch (InterruptedException ex) {}
				}
			}
			
			// Display the dialog outside of our synchronize block.
			if (dialogToDisplay != null) {
				displayOneDialog(dialogToDisplay);
				// Wait until the dialog has been closed.
				while (dialogToDisplay.isVisible() && getIsWindowOpen()) {
					try { 
						Thread.sleep (100);
					} catch (InterruptedException e) {
						// Do nothing.
					}
				}
				// The dialog is now closed.
				synchronized (modalDialogList) {
					// Only this thread removes entries, and only after display. The head is
					// therefore still dialogToDisplay.
					modalDialogList.removeFirst();
				}
			}
		}
	}

} // End of ModalDialogSequencer class.
