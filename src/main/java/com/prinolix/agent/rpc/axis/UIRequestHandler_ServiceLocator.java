/*
 * Builds client stubs for the UIRequestHandler port. The no-argument getter parses the held
 * default address into a URL and passes it to the URL overload, which creates a
 * UIRequestHandlerStub bound to this service. A malformed address or an AxisFault comes back
 * wrapped in a ServiceException.
 */
package com.prinolix.agent.rpc.axis;

/**
 * Axis service of the agent's UIRequestHandler port, by default at http://localhost:16386.
 */
public class UIRequestHandler_ServiceLocator extends org.apache.axis.client.Service implements com.prinolix.agent.rpc.axis.UIRequestHandler_Service {

    public UIRequestHandler_ServiceLocator() {
    }

    // Use to get a proxy class for UIRequestHandler
    private java.lang.String UIRequestHandler_address = "http://localhost:16386";

    public java.lang.String getUIRequestHandlerAddress() {
        return UIRequestHandler_address;
    }

    public com.prinolix.agent.rpc.axis.UIRequestHandlerPortType getUIRequestHandler() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            // The default address is only parsed here, so a bad value shows up on the call and not
            // when the locator is built.
            endpoint = new java.net.URL(UIRequestHandler_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getUIRequestHandler(endpoint);
    }

    public com.prinolix.agent.rpc.axis.UIRequestHandlerPortType getUIRequestHandler(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            // Passing this locator ties the stub to this Service instance.
            return new com.prinolix.agent.rpc.axis.UIRequestHandlerStub(portAddress, this);
        }
        catch (org.apache.axis.AxisFault e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
    }
}
