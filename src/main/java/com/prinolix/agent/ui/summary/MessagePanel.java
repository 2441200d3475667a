/*
 * Shows one CNSMessage as a row: a 16x16 icon for the message type on the left and, to its right,
 * a read-only HTML pane with the message's short date above its text. The text arrives as XML
 * whose root must be "msg". processMsgText turns it into the localized message and passes it
 * through Linkifier. Links in the pane switch the cursor and open in the browser through
 * HyperlinkListenerImpl.
 */
package com.prinolix.agent.ui.summary;

import com.prinolix.agent.rpc.axis.CNSMessage;
import com.prinolix.agent.rpc.axis.MSGTYPE;
import com.prinolix.agent.ui.log.entry.LocalizableMessage;
import com.prinolix.util.BrowserLauncher;
import com.prinolix.util.Linkifier;
import com.prinolix.util.TraceLog;
import com.prinolix.util.UiUtils;
import com.prinolix.util.XmlUtils;
import com.prinolix.util.ui.ImageIconScalable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLEditorKit;

import org.w3c.dom.Element;

public class MessagePanel extends JPanel implements ComponentListener
{
   private final static Logger TRACELOG = TraceLog.getTraceLog();
   public final static String XMLMSG = "msg";
   /**
    * MessageFormat pattern whose placeholders are {0} the font name, {1} the point size and {2} an
    * HTML color. createMessagePane fills them in so the HTML text matches the panel's Swing font
    * and table text color.
    */
   private final static String TABLE_HEADER = "<table border=0 cellspacing=0 cellpadding=0 style=\"font-family:{0}; " +
                                              "font-size:{1}pt; color:{2}\">";

   /**
    * Preferred size is simply the superclass value, so the layout sizes the pane from its rendered
    * HTML.
    */
   class MessageEditorPane extends JEditorPane
   {
      @Override
      public Dimension getPreferredSize()
      {
         Dimension dim = super.getPreferredSize();
         return dim;
      }

      public MessageEditorPane()
      {
      }
   }

   public Component viewport;

   public MessagePanel( CNSMessage msg, Component viewport )
   {
      this.viewport = viewport;
      setLayout( new BorderLayout() );
      setOpaque( false );

      JLabel typeIcon = new JLabel( getMsgIcon( msg ) );
      // The 10-pixel padding spaces the icon from the edges, and TOP alignment keeps it beside the
      // first line when the text wraps to several lines.
      typeIcon.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
      typeIcon.setVerticalAlignment( JLabel.TOP );
      add( typeIcon, BorderLayout.WEST );

      JPanel msgPanel = new JPanel();
      msgPanel.setLayout( new BoxLayout( msgPanel, BoxLayout.Y_AXIS ) );
      msgPanel.setOpaque( false );

      // The outer matte border draws a 1-pixel line on the left in the look-and-feel shadow color,
      // separating icon from text. The inner empty border adds 5 pixels above and 10 on each side.
      Color lineColor = UIManager.getColor( "controlShadow" );
      Border space = BorderFactory.createEmptyBorder( 5, 10, 0, 10 );
      Border line = BorderFactory.createMatteBorder( 0, 1, 0, 0, lineColor );
      msgPanel.setBorder( BorderFactory.createCompoundBorder( line, space ) );
      
      msgPanel.setBackground( Color.blue );

      MessageEditorPane msgPane = createMessagePane( msg );
      msgPanel.add( msgPane );
      add( msgPanel, BorderLayout.CENTER );
   }

   public void componentHidden( ComponentEvent e ) {}

   public void componentShown( ComponentEvent e ) {}

   public void componentMoved( ComponentEvent e ) {}

   /**
    * Revalidating on resize lets the layout recompute the HTML pane's wrapped height for the new
    * width.
    */
   public void componentResized( ComponentEvent e )
   {
      revalidate();
   }

   private MessageEditorPane createMessagePane( CNSMessage msg )
   {
      MessageEditorPane pane = new MessageEditorPane();
      pane.setEditable( false );
      pane.setEditorKit( new HTMLEditorKit() );
      pane.addHyperlinkListener( new HyperlinkListenerImpl() );
      // Element order must match the pattern placeholders: name to {0}, size to {1}, color to {2}.
      Object[] font = { getFont().getFontName(), getFont().getSize(),
                        UiUtils.colorToHTMLColor( UIManager.getColor( "Table.foreground" ) ) };
      String tableHeader = MessageFormat.format( TABLE_HEADER, font );
      DateFormat df = DateFormat.getDateInstance( DateFormat.SHORT );
      // message date is in seconds
      String content = "<html>" + tableHeader + "<tr><td>" + df.format( new Date( msg.getDate().longValue() * 1000L ) )
                       + "<br>" + processMsgText( msg.getMessage() ) + "</td></tr></table></html>";

      // The HTML editor kit is set before setText, so the content is parsed as HTML rather than
      // shown as markup.
      pane.setText( content );
      // Screen readers get the plain text extracted from the same HTML, so the date and message
      // are read without tags.
      pane.getAccessibleContext().setAccessibleName( UiUtils.extractTextFromHTML( content ) );
      pane.setFocusable( true );

      return pane;
   }

   /**
    * If parsing, validating or converting the XML throws, the exception is logged and the empty
    * string is returned, so the pane shows only the date.
    */
   private String processMsgText( String msg )
   {
      String message = "";

      try
      {
         Element root = XmlUtils.getDocumentRoot( msg );
         XmlUtils.ensureValidElement( root, XMLMSG );
         message = Linkifier.process( LocalizableMessage.fromXml( root ).getMessage() );
      }
      catch ( Exception e )
      {
         e.printStackTrace();
         TRACELOG.severe( TraceLog.formatException( e ) );
      }

      return message;
   }

   /**
    * Chooses the look-and-feel dialog icon that matches the error, informational or warning type.
    */
   private ImageIcon getMsgIcon( CNSMessage msg )
   {
      Icon bigIcon = null;

      if ( msg.getType().equals( MSGTYPE.eErrorMsg ) )
         bigIcon = UIManager.getIcon( "OptionPane.errorIcon" );
      else if ( msg.getType().equals( MSGTYPE.eInformationalMsg ) )
         bigIcon = UIManager.getIcon( "OptionPane.informationIcon" );
      else if ( msg.getType().equals( MSGTYPE.eWarningMsg ) )
         bigIcon = UIManager.getIcon( "OptionPane.warningIcon" );

      ( (ImageIcon)bigIcon ).setDescription( null );
      // Wrapping the image in a scalable icon lets the large dialog icon be drawn at 16x16 in the
      // row.
      ImageIconScalable icon = new ImageIconScalable( ( (ImageIcon)bigIcon ).getImage() );
      icon.setScaledSize( 16, 16 );

      return icon;
   }

   /**
    * Shows a hand cursor while over a link and restores the default when leaving. On click it
    * resets the cursor and opens the link's URL in the browser.
    */
   private class HyperlinkListenerImpl implements HyperlinkListener
   {

      public void hyperlinkUpdate( HyperlinkEvent event )
      {
         JEditorPane pane = (JEditorPane)event.getSource();
         HyperlinkEvent.EventType type = event.getEventType();
         if ( type == HyperlinkEvent.EventType.ENTERED )
            pane.setCursor( Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ) );
         else if ( type == HyperlinkEvent.EventType.EXITED )
            pane.setCursor( Cursor.getDefaultCursor() );
         else if ( type == HyperlinkEvent.EventType.ACTIVATED )
         {
            pane.setCursor( Cursor.getDefaultCursor() );
            BrowserLauncher.openURL( event.getURL().toExternalForm() );
         }
      }
   }
}
