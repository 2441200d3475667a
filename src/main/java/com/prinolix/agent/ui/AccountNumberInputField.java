/*
 * Builds a two-part account number entry: two text fields separated by a hyphen label, each
 * limited by a document filter to five digits. Digits that overflow the first field at its end
 * spill into the start of the second. Key listeners move focus across the hyphen on arrow keys, on
 * backspace and when the first field is full. getAccountNumber hands both texts to AccountNumber's
 * two-part constructor for validation.
 */
package com.prinolix.agent.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class AccountNumberInputField
	extends JPanel
{
	/**
	 * Caps each field's digits in the filter and sets the length at which typing in the first
	 * field jumps to the second.
	 */
	private static final int	MAX_FIELD_LENGTH	= 5;
	private JTextField			accountNumber1;
	private JTextField			accountNumber2;
	private JLabel				accountHyphen;

	public AccountNumberInputField()
	{
		this.setLayout( new BorderLayout() );

		accountNumber1 = new JTextField();
		accountNumber2 = new JTextField();
		accountHyphen = new JLabel( "-" );

		accountNumber1.setPreferredSize( new Dimension( 90, 20 ) );
		accountNumber2.setPreferredSize( new Dimension( 90, 20 ) );
		
		accountHyphen.setHorizontalAlignment(SwingConstants.CENTER);

		( ( AbstractDocument ) accountNumber1.getDocument() ).setDocumentFilter( new AccountNumberDocumentFilter(
				( AbstractDocument ) accountNumber2.getDocument() ) );
		( ( AbstractDocument ) accountNumber2.getDocument() ).setDocumentFilter( new AccountNumberDocumentFilter() );

		accountNumber1.addKeyListener( new KeyAdapter()
		{
			public void keyPressed( KeyEvent e )
			{
				JTextField textField = ( JTextField ) e.getComponent();
				
				// allow navigation of fields by arrow key
				// arrow right, jump to next field at end of current
				if( e.getKeyCode() == KeyEvent.VK_RIGHT &&
						accountNumber1.getCaretPosition() >= accountNumber1.getText().length() )
				{
					accountNumber2.setCaretPosition(0);
					accountNumber2.requestFocus();
					return;
				}
			}
			
			public void keyTyped( KeyEvent e )
			{
				super.keyTyped( e );
				
				// Skips the jump when another listener has already consumed this key.
				if( e.isConsumed() )
					return;
				
				JTextField textField = ( JTextField ) e.getComponent();

				// automatically go to next field at end
				int iLength = textField.getText().length();
				if( iLength >= MAX_FIELD_LENGTH
						&& iLength == textField.getCaretPosition() )
				{
					accountNumber2.requestFocus();
					return;
				}
			}
		} );

		accountNumber2.addKeyListener( new KeyAdapter()
		{
			public void keyPressed( KeyEvent e )
			{
				JTextField textField = ( JTextField ) e.getComponent();

				// handle jumping back to first text field w/ backspace
				if( e.getKeyCode() == KeyEvent.VK_BACK_SPACE
						&& textField.getText().length() == 1 )
				{
					// The caret goes to the end of the first field so the next backspace there
					// deletes its last digit.
					accountNumber1.setCaretPosition( accountNumber1.getText()
							.length() );
					accountNumber1.requestFocus();
					return;
				}

				// navigate between fields
				if( e.getKeyCode() == KeyEvent.VK_LEFT && accountNumber2.getCaretPosition() == 0 )
				{
					accountNumber1.setCaretPosition( accountNumber1.getText().length() );
					accountNumber1.requestFocus();
					return;
				}
			}
		} );

		this.add( accountNumber1, BorderLayout.WEST );
		this.add( accountHyphen, BorderLayout.CENTER );
		this.add( accountNumber2, BorderLayout.EAST );
	}

	/**
	 * AccountNumber trims and parses each part as an int: both zero gives 0, and both in 1..99999
	 * gives first*100000+second, so 12345 and 678 give 1234500678; an empty field fails to parse
	 * and the result is invalid.
	 */
	public AccountNumber getAccountNumber()
	{
		return new AccountNumber( accountNumber1.getText(), accountNumber2
				.getText() );
	}

	/**
	 * Joins the parts without the hyphen, so "12" and "345" give "12345", which no longer shows
	 * where the split was.
	 */
	public String getText()
	{
		return new String( accountNumber1.getText() + accountNumber2.getText() );
	}
	
	public String getHyphenatedText()
	{
		return new String( accountNumber1.getText() + "-" + accountNumber2.getText() );
	}

	/**
	 * The first field's filter gets the second field's document as overflow; the second field's
	 * filter has none, so digits past its fifth are dropped.
	 */
	private class AccountNumberDocumentFilter
		extends DocumentFilter
	{
		protected AbstractDocument	overflow;

		AccountNumberDocumentFilter()
		{
		}

		AccountNumberDocumentFilter( AbstractDocument overflow )
		{
			this.overflow = overflow;
		}
		
		public void insertString( DocumentFilter.FilterBypass bypass, int offset, String test, AttributeSet attributes ) throws BadLocationException
		{
			// Routing inserts through replace with zero length makes typed and pasted text follow
			// the same digit and length rules.
			replace( bypass, offset, 0, test, attributes );
		}


		public void replace(
			DocumentFilter.FilterBypass bypass,
			int offset,
			int length,
			String test,
			AttributeSet attributes )
			throws BadLocationException
		{
			String realText = reduceToNumbers( test );
			// This is read before the insert: only text entered at the current end may spill into
			// the overflow document.
			boolean atEnd = offset == bypass.getDocument().getLength();
			// Characters being replaced free up room, so the space is five minus the current
			// length plus the replaced length; with "123" and a plain insert that is 2.
			int lengthToInsert = ( MAX_FIELD_LENGTH - bypass.getDocument()
					.getLength() )
					+ length;

			if( lengthToInsert > realText.length() )
			{
				lengthToInsert = realText.length();
			}

			if( lengthToInsert > 0 )
			{
				super.replace( bypass, offset, length, realText.substring( 0,
						lengthToInsert ), attributes );
			}
			// Trace: "123" plus "45678" pasted at the end inserts "45" above and passes "678" here
			// to the start of the second field; AbstractDocument.replace runs the second field's
			// own filter, which applies the five-digit cap again.
			if( atEnd && overflow != null )
			{
				overflow.replace( 0, 0, realText.substring( lengthToInsert ),
						attributes );
			}
		}

		/**
		 * Keeps only characters for which Character.isDigit is true, so "12-3a4" becomes "1234";
		 * isDigit also accepts digits from other Unicode scripts.
		 */
		protected String reduceToNumbers( String text )
		{
			String returnString = "";
			for( int i = 0; i < text.length(); i++ )
			{
				if( Character.isDigit( text.charAt( i ) ) )
				{
					returnString += text.charAt( i );
				} 
			}
			return returnString;
		}
	}
}
