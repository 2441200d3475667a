package com.prinolix.rulesEditor.ui;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Copied rules on the clipboard, in the one flavor the rule panels paste. It is its own clipboard
 * owner and needs nothing done when another owner takes the clipboard.
 */
public class RuleInfoTransferable implements Transferable, ClipboardOwner
{
	private final RulesClipboardData m_data;
	private final DataFlavor m_flavor;

	public RuleInfoTransferable(RulesClipboardData data, DataFlavor flavor)
	{
		m_data = data;
		m_flavor = flavor;
	}

	public DataFlavor[] getTransferDataFlavors()
	{
		return new DataFlavor[] { m_flavor };
	}

	public boolean isDataFlavorSupported(DataFlavor flavor)
	{
		return m_flavor.equals(flavor);
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
	{
		if (!isDataFlavorSupported(flavor))
			throw new UnsupportedFlavorException(flavor);
		return m_data;
	}

	public void lostOwnership(Clipboard clipboard, Transferable contents)
	{
	}
}
