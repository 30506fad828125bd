/*
 * Value object for a server endpoint made of a hostname, a service name and a port. Gson
 * serializes it through its exposed fields, and instances compare by all three values, so equal
 * instances also share a hash code.
 */
package com.garvidor.library.apiclient.models.user;

import com.google.gson.annotations.Expose;

public class BrandDomain {

    public static final String KEY = "DOMAIN";

    @Expose
    private String hostname;
    @Expose
    private String serviceName;
    @Expose
    private int port;

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    @Override
    public String toString() {
        return "BrandDomain(hostname=" + this.getHostname() + ", serviceName=" + this.getServiceName() + ", port=" + this.getPort() + ")";
    }

    public String getHostname() {

        return hostname;
    }

    public String getServiceName() {
        return serviceName;
    }

    public int getPort() {
        return port;
    }

    public BrandDomain(String hostname, String serviceName, int port) {

        this.hostname = hostname;
        this.serviceName = serviceName;
        this.port = port;
    }

    /**
     * Checks if is equivalent.
     *
     * @param obj the obj
     * @return true, if is equivalent
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BrandDomain)) {
            return false;
        }
        BrandDomain that = (BrandDomain) obj;

        // Equal only when hostname, port and service name all match; an argument that is not a
        // BrandDomain, null included, fails the instanceof check and returns false.
        return this.hostname.equals(that.getHostname()) &&
                this.port == that.getPort() &&
                this.serviceName.equals(that.getServiceName());
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, using the usual 31 multiplier, so
        // objects that are equal hash equally.
        int result = getHostname().hashCode();
        result = 31 * result + getServiceName().hashCode();
        result = 31 * result + getPort();

        return result;
    }
}
