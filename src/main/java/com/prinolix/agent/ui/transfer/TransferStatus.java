/*
 * Wraps one RPC transfer-status snapshot and turns it into numbers and an HTML-fragment status
 * message for display. Null counters read as 0, and the totals feed getPercentComplete, which uses
 * bytes while a backup is in progress and file counts otherwise. getStatusMessage chooses a
 * localized label by activity status and transfer type, fills it with counts and the current file
 * path, and that path is pruned and broken into lines to fit a caller-supplied ruler. Labels are
 * looked up once when the class is initialized.
 */
package com.prinolix.agent.ui.transfer;

import com.prinolix.agent.rpc.axis.CNSTransferStatus;
import com.prinolix.agent.rpc.axis.SOAPACTIVITYSTATUS;
import com.prinolix.agent.rpc.axis.SOAPLOGINTYPE;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.util.PathPruner;
import com.prinolix.util.StringUtils;

import java.io.File;
import java.text.MessageFormat;
import java.text.NumberFormat;

/**
 * Holds information on the status messages displayed during a transfer.
 */
public class TransferStatus 
{
    /**
     * Resource keys for the status labels, resolved through UIContext into the str* fields below.
     */
    private final static String LOOKING = "progress.status.looking";
    private final static String LOOKINGCOUNT = "progress.status.lookingcount";
    private final static String PREPARING = "progress.status.preparing";
    private final static String SCANNING = "progress.status.scanning";
    private final static String BACKINGUP = "progress.status.backingup";
    private final static String RETRIEVING = "progress.status.retrieving";
    private final static String SYNCHFILES = "progress.status.synchfiles";
    private final static String SYNCHINFO = "progress.status.synchinfo";
    private final static String CANCELLING = "progress.status.cancelling";
    private final static String RECONNECTING = "progress.status.reconnecting";
    private final static String REGISTERING = "progress.status.registering";
    private final static String ENDING = "progress.status.post.processing";
    private final static String MAILFILECONS = "progress.status.constuctmail";
    
    /**
     * These static initializers call UIContext.getInstance() when the class is first loaded, so
     * UIContext must be ready before any TransferStatus is used.
     */
    private final static String strLooking =
    	UIContext.getInstance().getLabel(LOOKING);
    private final static String strLookingCount =
    	UIContext.getInstance().getLabel(LOOKINGCOUNT);
    private final static String strPreparing =
    	UIContext.getInstance().getLabel(PREPARING);
    private final static String strScanning =
    	UIContext.getInstance().getLabel(SCANNING);
    private final static String strBackingUp =
    	UIContext.getInstance().getLabel(BACKINGUP);
    private final static String strRetrieving =
    	UIContext.getInstance().getLabel(RETRIEVING);
    private final static String strSynchFiles =
    	UIContext.getInstance().getLabel(SYNCHFILES);
    private final static String strSynchInfo =
    	UIContext.getInstance().getLabel(SYNCHINFO);
    private final static String strCancelling =
    	UIContext.getInstance().getLabel(CANCELLING);
    private final static String strReconnecting =
    	UIContext.getInstance().getLabel(RECONNECTING);
    private final static String strRegistering =
    	UIContext.getInstance().getLabel(REGISTERING);
    private final static String strEnding =
    	UIContext.getInstance().getLabel(ENDING);
    private final static String strMailCons =
    	UIContext.getInstance().getLabel(MAILFILECONS);

    /**
     * The wrapped snapshot; every getter reads it, and most dereference it without a null check.
     */
    private CNSTransferStatus m_status;

    private final static int PREFERRED_MAX_PATH_SIZE = 60;
    // number of characters appended per step when wrapping long text
    private final static int CHAR_DELTA = 5;

    /**
     * Constructor.
     */
    protected TransferStatus( CNSTransferStatus status ) 
    {
        m_status = status;
    }

    /**
     * Returns an instance based on a CNSTransferStatus object.
     * @param status see CNSTransferStatus
     */
    public static TransferStatus fromCNSTransferStatus( CNSTransferStatus status ) 
    {
        return new TransferStatus( status );
    }

    /**
     * Returns the number of the current file being transfered.
     */
    public long getCurrentFileNumber() 
    {
    	// A missing file number reads as 0, which the restore message treats as still preparing.
    	if ( m_status.getNFileNumberInProgress() == null )
    		return 0;
        return m_status.getNFileNumberInProgress().longValue();
    }

    /**
     * Returns the path for the current file being transfered.
     */
    public String getCurrentFilePath() 
    {
    	// The RPC field holds the path as UTF-8 bytes, which are decoded here.
    	return StringUtils.fromUTF8ByteArray( m_status.getSFileNameInProgress() );
    }

    /**
     * Returns the pruned path for the current file being transfered.
     */
    public String getCurrentFilePrunedPath( PathPruner.StringRuler ruler ) 
    {
    	// The path is first pruned to fit the ruler using the platform separator, then any pruned
    	// text still too long is split with <br> breaks.
    	StringBuffer sb = new StringBuffer(getCurrentFilePath());
    	String sReturn = new PathPruner( ruler, File.separator ).prune( sb ).toString();
    	return insertNewlinesForHtmlLabel(sReturn, ruler);
    }
    
    /**
     * Inserts html line breaks so that no line is too long for the ruler.
     */
    public static String insertNewlinesForHtmlLabel(String text, PathPruner.StringRuler ruler)
    {
    	// Text that already fits is returned unchanged; SimpleStringRuler never reports too long,
    	// so with it no breaks are ever added.
    	if(!ruler.isStringTooLong(text)) return text;
    	
    	String buffer = new String(text);
    	StringBuffer bufferWithLineSeparators = new StringBuffer();
    	StringBuffer currentLine = new StringBuffer();
    	// The first CHAR_DELTA characters always start the first line, whatever the ruler says
    	// about them.
    	bufferWithLineSeparators.append(text.substring(0, CHAR_DELTA));
    	currentLine.append(bufferWithLineSeparators);
    	int index = CHAR_DELTA;
    	while(index < buffer.length())
    	{
    		String nextGroup;
    		// Takes the next 5 characters, or the shorter remainder at the end of the text.
    		if(buffer.length() - index > CHAR_DELTA)
    			nextGroup = buffer.substring(index, index + CHAR_DELTA);
    		else
    			nextGroup = buffer.substring(index);
    		// A break goes before a group that would overflow the current line. Example with a
    		// ruler rejecting over 12 characters and 23 characters of text: 10 characters, <br>,
    		// 10 characters, <br>, 3 characters.
    		if(ruler.isStringTooLong(currentLine.toString() + nextGroup))
    		{
    			bufferWithLineSeparators.append("<br>");
    			currentLine.setLength(0);
    		}
    	
    		// index may pass the text length after the last short group, which ends the loop.
    		index += CHAR_DELTA;
    		bufferWithLineSeparators.append(nextGroup);
    		currentLine.append(nextGroup);
    	}
    	return bufferWithLineSeparators.toString();
    }

    /**
     * Returns the total number of files to transfer.
     */
    public long getTotalFileCount() 
    {
    	// A missing total reads as 0 even when a current file number is known.
    	if ( m_status.getNTotalNumberOfFilesToTransfer() == null )
    		return 0;
    	
    	long statusFileCount = m_status.getNTotalNumberOfFilesToTransfer().longValue();
    	
    	long currentFileNumber = getCurrentFileNumber();
    
    	// The total is never shown below the current file number; status total 8 with current file
    	// 10 yields 10.
    	if ( statusFileCount > currentFileNumber )
    	{	//if status count > current we are ok
    		return statusFileCount; 
    	} else 
    	{	//otherwise show the current file number
    		return currentFileNumber;
    	}
    }

    /**
     * Returns the total number of files scanned,
     * only good for backup.
     */
    public long getTotalFilesScannedCount() 
    {
    	if ( m_status.getNTotalNumberOfFilesScanned() == null )
    		return 0;
        return m_status.getNTotalNumberOfFilesScanned().longValue();
    }

    /**
	 * @return the total bytes to transfer
	 */
	public long getTotalBytesToTransfer() 
	{
		if ( m_status.getNTotalBytesToTransfer() == null )
    		return 0;
		return m_status.getNTotalBytesToTransfer().longValue();
	}

	/**
	 * @return the total bytes transferred
	 */
	public long getTotalBytesTransfered() 
	{
		if ( m_status.getNTotalBytesTransferred() == null )
    		return 0;
		return m_status.getNTotalBytesTransferred().longValue();
	}


	/** 
     * Returns the percentage complete, by bytes during backup and by number of files otherwise
     */
    public int getPercentComplete() 
    {
    	//check if we are in backup mode and use bytes if so
    	if ( ( m_status != null ) && getStatus().equals(SOAPACTIVITYSTATUS.eStatusInProgressBackup) )
    	{
    		// Guards the division; with nothing to transfer a backup reports 0 percent.
    		if ( getTotalBytesToTransfer() == 0 )
    			return 0;
    		// Bytes ratio scaled and truncated, so 250 of 1000 bytes gives 25.
    		return (int) ( 100.0 * ((double)getTotalBytesTransfered()/getTotalBytesToTransfer()) );
    	}
    	
		//this is for restore and status messages 
        long filesTransfered = getCurrentFileNumber()-1;
        // File n is still in progress, so n-1 files count as done; file 0 would give -1 and is
        // clamped to 0.
        if (filesTransfered < 0) 
        {
            filesTransfered = 0;
        }
        long totalFilesToTransfer = getTotalFileCount();
        int percent = 0;
        if (totalFilesToTransfer > 0) 
        {
            // Integer division truncates: file 3 of 10 gives 2 done and 20 percent.
            percent = (int) (filesTransfered * 100L / totalFilesToTransfer);
        }
        return percent;
    }

    public SOAPLOGINTYPE getType() 
    {
        return m_status.getETransferType();
    }

    public SOAPACTIVITYSTATUS getStatus() 
    {
        return m_status.getEStatus();
    }

    /**
     * Returns the error code if the transfer ended in error.
     */
    public long getErrorCode() 
    {
        // Throws if the snapshot carries no error code, since longValue is called on it directly.
        return m_status.getErrorCode().longValue();
    }
    
    /**
     * returns the status message as Html text without html and body tags
     * @param doubleSpaced if true, the status message will appear double spaced
     */
    public String getStatusMessage(boolean doubleSpaced, PathPruner.StringRuler ruler)
	{
		String msg = getStatusMessage(ruler);
		if (doubleSpaced)
		{
			// Doubles every break and paragraph tag so lines appear double spaced; a message
			// without tags is unchanged.
			msg = msg.replace("<br>", "<br><br>");
			msg = msg.replace("<p>", "<p><p>");
		}
		return msg;
	}
    
    public String getStatusMessage()
    {
    	// Uses a ruler that never reports overflow, so the message gets no added line breaks.
    	return getStatusMessage(new SimpleStringRuler());
    }

    /**
     * Returns the status message as Html text without html and body tags.
     */
    public String getStatusMessage(PathPruner.StringRuler ruler) 
    {
        SOAPACTIVITYSTATUS stat = m_status.getEStatus();
        SOAPLOGINTYPE type = m_status.getETransferType();
        NumberFormat nf = NumberFormat.getInstance();
        // Checks run in order and the first match wins, so an in-progress backup or scan status
        // takes precedence over the type-based checks below.
        if ( stat.equals(SOAPACTIVITYSTATUS.eStatusInProgressScanning) )
        {
        	Object[] args = { nf.format( getTotalFilesScannedCount() ) };
			return MessageFormat.format( strScanning , args );
        }
        if ( stat.equals(SOAPACTIVITYSTATUS.eStatusInProgressBackup) )
        {
        	Object[] args = { nf.format( getCurrentFileNumber() ),
        			nf.format( getTotalFileCount() ) ,
        			getCurrentFilePrunedPath(ruler),
        			nf.format( getTotalFilesScannedCount() ) 
        	};
			return MessageFormat.format( strBackingUp , args );
        }
        // A backup whose status is still unknown is looking for files; with nothing scanned yet
        // the label without a count is used.
        if ( type.equals(SOAPLOGINTYPE.eLoginBackup) &&
        		stat.equals(SOAPACTIVITYSTATUS.eStatusUnknown) )
        {
        	// getTotalFilesScannedCount is called twice and may read the snapshot again, so both
        	// calls see the same wrapped object.
        	if ( getTotalFilesScannedCount() == 0 )
        		return strLooking;
        	
        	Object[] args = { nf.format( getTotalFilesScannedCount() ) };
			return MessageFormat.format( strLookingCount , args );
        }
        if ( stat.equals(SOAPACTIVITYSTATUS.eStatusInProgressRestore) )
        {
        	// The arguments are built before the zero check, so the path is decoded and pruned
        	// even when the preparing label is returned.
        	Object[] args = { nf.format( getCurrentFileNumber() ),
        			nf.format( getTotalFileCount() ),
        			getCurrentFilePrunedPath(ruler) 
        	};
        	//check if file number is 0 , if so return preparing
        	if ( 0 == getCurrentFileNumber() )
        		return strPreparing;
        	
			return MessageFormat.format( strRetrieving, args );
        }
        if ( type.equals(SOAPLOGINTYPE.eLoginRestore) &&
        		stat.equals(SOAPACTIVITYSTATUS.eStatusUnknown) )
        {
        	return strPreparing;
        }
        if ( stat.equals(SOAPACTIVITYSTATUS.eStatusInProgressSync) )
        {
        	return strSynchInfo;
        }
        if ( stat.equals(SOAPACTIVITYSTATUS.eStatusInProgressRegister) )
        {
        	return strRegistering;
        }
        if ( stat.equals(SOAPACTIVITYSTATUS.eStatusInProgressReconnect) )
        {
        	return strReconnecting;
        }
        if ( stat.equals(SOAPACTIVITYSTATUS.eStatusInProgressCancel) )
        {
        	return strCancelling;
        }        
        if ( stat.equals( SOAPACTIVITYSTATUS.eStatusMailCons ) )
        {
        	Object[] args = { nf.format( m_status.getNMailFileInConstruct() ),
        			nf.format( m_status.getNTotalNumberOfMailFilesToConstruct() ) };
			return MessageFormat.format( strMailCons , args );
        }
        if (stat.equals(SOAPACTIVITYSTATUS.eStatusEnding))
        {
        	return strEnding;        	
        }
        
		// An unmatched status or type yields an empty message rather than null, so callers can
		// append or display it directly.
		return new String();
    }
    
    /**
     * Ruler that accepts every string; it backs the no-argument getStatusMessage.
     */
    class SimpleStringRuler implements PathPruner.StringRuler
    {
    	public boolean isStringTooLong(String str)
    	{
    		return false;
    	}
    }
    
}
