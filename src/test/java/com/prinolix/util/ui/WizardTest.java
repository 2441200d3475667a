package com.prinolix.util.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.prinolix.agent.ui.UIContext;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Next, Back, Cancel and Finish through a Wizard of three pages (needs a display, e.g. Xvfb). */
public class WizardTest
{
	private static class Page extends WizardPanelDescriptor
	{
		final Object back;
		final Object next;
		boolean mayLeave = true;
		int hideCalls;

		Page(String id, Object back, Object next)
		{
			super(id, new JPanel());
			this.back = back;
			this.next = next;
		}

		public Object getBackPanelDescriptor() { return back; }
		public Object getNextPanelDescriptor() { return next; }
		public boolean aboutToHidePanel() { hideCalls++; return mayLeave; }
	}

	private static class TestWizard extends Wizard
	{
		int closedWith = -1;

		TestWizard() { super(false); }
		public String getDefaultHelpId() { return null; }
		public void close(int code) { closedWith = code; super.close(code); }
	}

	private TestWizard wizard;
	private Page one = new Page("one", null, "two");
	private Page two = new Page("two", "one", "three");
	private Page three = new Page("three", "two", WizardPanelDescriptor.FINISH);

	@BeforeClass
	public static void withoutHelp()
	{
		UIContext.initializeHelp = false;
	}

	@Before
	public void openWizard() throws Exception
	{
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run()
			{
				wizard = new TestWizard();
				wizard.registerWizardPanel(one);
				wizard.registerWizardPanel(two);
				wizard.registerWizardPanel(three);
				wizard.setCurrentPanel("one", true);
			}
		});
	}

	@Test
	public void nextBackAndFinish() throws Exception
	{
		assertFalse(button(Wizard.BACK_BUTTON_ACTION_COMMAND).isEnabled());
		assertEquals(Wizard.DEFAULT_NEXT_BUTTON_TEXT, button(Wizard.NEXT_BUTTON_ACTION_COMMAND).getText());

		click(Wizard.NEXT_BUTTON_ACTION_COMMAND);
		assertSame(two, wizard.getModel().getCurrentPanelDescriptor());
		assertTrue(button(Wizard.BACK_BUTTON_ACTION_COMMAND).isEnabled());
		assertEquals(1, one.hideCalls);

		click(Wizard.BACK_BUTTON_ACTION_COMMAND);
		assertSame(one, wizard.getModel().getCurrentPanelDescriptor());
		assertEquals(0, two.hideCalls);

		click(Wizard.NEXT_BUTTON_ACTION_COMMAND);
		click(Wizard.NEXT_BUTTON_ACTION_COMMAND);
		assertSame(three, wizard.getModel().getCurrentPanelDescriptor());
		assertEquals(Wizard.DEFAULT_FINISH_BUTTON_TEXT, button(Wizard.NEXT_BUTTON_ACTION_COMMAND).getText());

		three.mayLeave = false;
		click(Wizard.NEXT_BUTTON_ACTION_COMMAND);
		assertEquals(-1, wizard.closedWith);

		three.mayLeave = true;
		click(Wizard.NEXT_BUTTON_ACTION_COMMAND);
		assertEquals(Wizard.FINISH_RETURN_CODE, wizard.closedWith);
	}

	@Test
	public void pageThatKeepsTheUserStopsNextAndCancelCloses() throws Exception
	{
		one.mayLeave = false;
		click(Wizard.NEXT_BUTTON_ACTION_COMMAND);
		assertSame(one, wizard.getModel().getCurrentPanelDescriptor());

		click(Wizard.CANCEL_BUTTON_ACTION_COMMAND);
		assertEquals(Wizard.CANCEL_RETURN_CODE, wizard.closedWith);
	}

	private void click(final String command) throws Exception
	{
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() { button(command).doClick(); }
		});
	}

	private AbstractButton button(String command)
	{
		return find(wizard.getDialog().getContentPane(), command);
	}

	private static AbstractButton find(Container container, String command)
	{
		for (Component c : container.getComponents())
		{
			if (c instanceof AbstractButton && command.equals(((AbstractButton) c).getActionCommand()))
				return (AbstractButton) c;
			if (c instanceof Container)
			{
				AbstractButton b = find((Container) c, command);
				if (b != null)
					return b;
			}
		}
		return null;
	}
}
