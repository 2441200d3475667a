package com.prinolix.util;

import com.prinolix.soap.SoapException;

import java.rmi.RemoteException;

/**
 * Interface used to report errors.  This may or may not have
 * a GUI associated with it but the separation of interface
 * from implementation is an excellent practice.  For example,
 * we can create a simple error context for a console or other
 * non-GUI attached object.
 */
public interface IErrorContext
{
    /**
     * Display a simple default error.
     * @param minorSource source of error (e.g. class name)
     * @param t <CODE>Throwable</CODE>.
     */
    public void displayError(String minorSource, Throwable t);

    /**
     * Displays a SOAP exception in the UI.
     * @param ex The SOAP exception to display.
     */
    public void displayError(SoapException ex);

   /**
     * Displays a RemoteException
     * @param re
     */
    void displayError(RemoteException re);

    /**
     * Display a simple error.
     * @param title <CODE>String</CODE> error title.
     * @param description <CODE>String</CODE> error.
     */
    public void displayError(String title,
                             String description);

    /**
     * Display a detailed error.
     *
     * @param title <CODE>String</CODE> error title.
     * @param description <CODE>String</CODE> error.
     * @param detail <CODE>String[]</CODE> error detail.
     */
    public void displayError(String title,
                             String description,
                             String[] detail);
}
