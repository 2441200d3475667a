package com.prinolix.agent.ui;

/**
 * Validates account number, allows combined or partial combined account numbers
 * 
 *
 */

public class AccountNumber
{
    private boolean m_bIsValid   = false;
    /**
     * Stays 0 when nothing parsed; isInitialized treats 0 as unassigned, so a valid "00000-00000"
     * also reads as uninitialized.
     */
    private long m_nAccountNumber;
	private static final int INVALID_ACCOUNT_NUMBER = -1;
	
	/**
	 * This archaic constructor handles a 5 digit number and a 5 digit number.
	 * 
	 * @param nAccount1
	 * @param nAccount2
	 */
	public AccountNumber( String nAccount1, String nAccount2 ) 
    {
        if ( this.verifyAccountNumber( nAccount1, nAccount2 ) )
                this.m_bIsValid = true; 
    }

	/**
	 * This is a smarter constructor that determines if the the string should
	 * be chunked into 2 numbers or used as one number.  The string is split
	 * into 2 numbers only if it contains a hyphen and its length is greater
	 * than 5.  If not, then assume the string contains a single number and
	 * work with that.
	 * 
	 */
	public AccountNumber( final String nAccountNumberText )
	{
		if ( null != nAccountNumberText ) {
			StringBuffer strBuffer = new StringBuffer( nAccountNumberText );
			strBuffer.indexOf( "-" );
			// Splitting assumes the hyphen sits at index 5: "12345-67890" gives "12345" and
			// "67890". A hyphen elsewhere lands in the first part, which then fails to parse, and
			// text past index 10 is dropped.
			if ( ( strBuffer.indexOf( "-" ) != -1 ) && strBuffer.length() > 5 )
				this.m_bIsValid = verifyAccountNumber( strBuffer.substring( 0, 5 ), strBuffer.substring( 6, Math.min( strBuffer.length(), 11 ) ) );
			else {
				this.m_bIsValid = verifyAccountNumber( strBuffer.toString() );
			}
		}
	}
	
	private boolean verifyAccountNumber( final String nAccountText) 
	{
		try 
		{
			String nAccountNumberStr = nAccountText.trim();
			long nAccount = Long.parseLong( nAccountNumberStr );
			// The single-number form accepts 0 to 9999999999, at most ten digits.
			if ( nAccount < 0 || nAccount > 9999999999l ) return false;
			this.m_nAccountNumber = nAccount;
			return true;
		} 
		catch ( NumberFormatException e ) 
		{
			return false;
		}
		catch ( NullPointerException e )
		{
			return false;
		}
	}
	
    public boolean isValid()
    {
        if ( this.m_bIsValid && this.verifyCheckDigit() )
            return true;        
        return false;
    }
    

    private boolean verifyAccountNumber( String nAccount1Text, String nAccount2Text ) 
    {
        try 
        {
            String nAccount1Str = nAccount1Text.trim();
            String nAccount2Str = nAccount2Text.trim();
            int nAccount1 = Integer.parseInt( nAccount1Str );
            int nAccount2 = Integer.parseInt( nAccount2Str );

            // Both halves zero is the only case where a zero half is accepted.
            if( nAccount1 == 0 && nAccount2 == 0 )
            {
                this.m_nAccountNumber = 0;
                return true;
            }
            
            if( nAccount1 > 0 && nAccount1 < 100000 
                    && nAccount2 > 0 && nAccount2 < 100000 )
            {
                // The second half always takes five digits: 12345 and 06789 give 1234506789.
                int nMultiplier = 100000;
                this.m_nAccountNumber = (long)nAccount1 * (long)nMultiplier 
                        + (long)nAccount2;
                
                return true;
            }
            return false;
        } 
        catch ( NumberFormatException e ) 
        {
            return false;
        }
        catch ( NullPointerException e )
        {
            return false;
        }
    }

    private boolean verifyCheckDigit()
    {
    	if ( m_nAccountNumber == AccountNumber.INVALID_ACCOUNT_NUMBER )
    		return false;    	
    	// Only ten-digit numbers carry a check digit; shorter ones pass unchecked.
    	if ( m_nAccountNumber < 1000000000l )
    		return true;
    	
        String strAccount = Long.toString (this.m_nAccountNumber );
        // The check digit is the sixth digit; the other nine, at most 999999999, fit in an int.
        char cCheck = strAccount.charAt( 5 );
   
        String strAccountNumber = strAccount.substring( 0, 5 );
        strAccountNumber += strAccount.substring( 6 );

        //
        // Run Mod 10 oddweighted algorithm on account number
        int nCheck = 50;
        int nEven = 1;
     
        for ( int nAccount = Integer.parseInt( strAccountNumber); nAccount > 0; )
        {
            nCheck += (nAccount % 10) * nEven; // Modulo to get digit, * correct multiplier [-1 or 1]
            nAccount /= 10;
        
            if( 1 == nEven )
                nEven = -1;
            else
                nEven = 1;
        }
        
        nCheck %= 10;
        
        //
        // Convert input character to digit and compare to result 
        if( Character.digit( cCheck, 10 ) == nCheck )
            return true;
        
        return false;
    }
    
    /**
     * Used to determine whether a value was actually assigned or not.
     * 
     * @return
     */
    public boolean isInitialized()
    {
    	if ( this.m_nAccountNumber == 0 )
    		return false;
    	return true;
    }
}
