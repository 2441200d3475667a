package com.prinolix.util.ui;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.brand.Brand;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.LinkedList;

import javax.swing.JFrame;

/**
 *  Implements the (multiple) parent components that we use for modal dialog boxes.
 *  
 *  This requires knowing the topmost frame, used as a parent for dialogs.  When
 *  no frames are on the stack a hidden frame is created to serve as the parent.
 */
public class ModalParentStack {

    /**
     * Monitors if a dialog parented to the hidden frame is hidden. If the dialog
     * is hidden, then the listeners will be removed from the dialog.
     *
     */
    public class DialogComponentAdapter extends ComponentAdapter {
        /**
         * Hiding without disposing fires no windowClosed, so hiding is also treated as closing.
         * Whichever event comes first removes both listeners, so dialogClosed runs once per
         * prepareDialog.
         */
        public void componentHidden(ComponentEvent e) {
            final Component c = e.getComponent();
			if (c instanceof Window) dialogClosed ((Window)c);
		}
	}
	
    /**
     * Monitors if a dialog parented to the hidden frame has been closed. If the
     * dialog is closed, then the listeners will be removed from the dialog.
     *
     */
    public class DialogWithHiddenParentAdapter extends WindowAdapter {
		public void windowClosed (WindowEvent e) { dialogClosed (e.getWindow()); }
	}

    private static ModalParentStack instance;

    private DialogWithHiddenParentAdapter winAdapter = new DialogWithHiddenParentAdapter();
    private DialogComponentAdapter compAdapter = new DialogComponentAdapter();

    private JFrame emptyFrame;
    /**
     * The head is the current dialog parent. popWindow removes the given frame wherever it sits,
     * not only from the top.
     */
    private LinkedList<Frame> windowStack = new LinkedList<Frame>();

    private int emptyFrameDisplayCount = 0;
    
	/**
	 *  You should not be creating instances of this class directly.  Instead
	 *  you should be using the method "getInstance()".
	 */
	private ModalParentStack() {
	}

    /**
     * Puts the given Frame as the first item in the Window Stack. 
     *
     * @param w  
     */
    public synchronized void pushWindow (Frame w) { windowStack.addFirst (w); }

    /**
     * Removes the give Frame from the Window Stack.
     *
     * @param w 
     */
    public synchronized void popWindow (Frame w) { windowStack.remove (w); }
	
	/**
	 *  Returns the appropriate parent for any modal dialog which we are currently
	 *  displaying.  This is the frame on top of the stack.  If the stack is empty
	 *  a hidden empty frame is created and pushed onto it.
	 */
	public synchronized Frame getParent () {
        // If the stack is empty, then create a (hidden) frame to serve as a parent.
		if (windowStack.isEmpty()) {
            // Put frame at the top of the stack.
			emptyFrame = new JFrame ();
            // The frame is configured but not shown here. prepareDialog shows it when a dialog
            // using it is displayed.
            emptyFrame.setResizable (false);
            emptyFrame.setUndecorated (true);
            emptyFrame.setIconImage (UIContext.getInstance().getAppIconImage());
            emptyFrame.setDefaultCloseOperation (JFrame.DISPOSE_ON_CLOSE);
			emptyFrame.setTitle (Brand.getInstance().getProductName());
            // The hidden frame stays on the stack, so later calls return it until another frame is
            // pushed above it.
            pushWindow (emptyFrame);
        }

        return windowStack.getFirst();
	}

	/**
	 *  Indicates whether or not the frame we are showing is a "hidden frame" for
	 *  anchoring modal dialogs.
	 */
	public boolean isHiddenFrame (Window w) { return w == emptyFrame; }
	
	/**
	 *  Prepares a modal dialog for display.  If the dialog is parented to the
	 *  hidden frame, the frame is shown and brought to the front.
	 */
	public void prepareDialog (Dialog dlg) {
		// Dialogs parented to any other window are left untouched.
		if (dlg.getParent() != emptyFrame) return;
		
		// The count is the number of prepared dialogs on the hidden frame not yet closed. The
		// frame is visible while it is above zero.
		if (emptyFrameDisplayCount == 0) {
			emptyFrame.setVisible (true);
		}
        emptyFrameDisplayCount++;			

		// Set the listeners to keep track of the application's state.
        dlg.addWindowListener (winAdapter);
        dlg.addComponentListener (compAdapter);
		
		// Raises the hidden frame so that dialogs parented to it come forward with it.
		emptyFrame.toFront();
	}
	
    /**
     * Removes the listeners on the given dialog. If the visible counter drops to
     * zero, then the empty frame is made invisible.
     *
     * @param w
     */
    private void dialogClosed (Window w) {
        w.removeWindowListener (winAdapter);
        w.removeComponentListener (compAdapter);

        // Pairs with the increment in prepareDialog. Hiding the frame at zero undoes the
        // setVisible(true) done for the first dialog.
        emptyFrameDisplayCount--;

        if (emptyFrameDisplayCount == 0) {
            emptyFrame.setVisible (false);
        }
    }

	// ?????? STATIC GETINSTANCE METHOD ???????????????????????????????????????????????????????????
	
	/**
	 *  Returns the shared instance, creating it on first use.
	 */
	public static ModalParentStack getInstance () {
		if (instance == null) {
			instance = new ModalParentStack ();
		}
		
		return instance; 
	}

} // End of ModalParentStack class.
