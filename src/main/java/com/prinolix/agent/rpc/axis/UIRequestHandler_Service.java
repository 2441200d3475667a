/*
 * Service factory for the UIRequestHandler port: it reports the port's default address and builds
 * a UIRequestHandlerPortType stub, either for that address or for a URL the caller supplies.
 */
package com.prinolix.agent.rpc.axis;

public interface UIRequestHandler_Service extends javax.xml.rpc.Service {
    public java.lang.String getUIRequestHandlerAddress();

    public com.prinolix.agent.rpc.axis.UIRequestHandlerPortType getUIRequestHandler() throws javax.xml.rpc.ServiceException;

    public com.prinolix.agent.rpc.axis.UIRequestHandlerPortType getUIRequestHandler(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
