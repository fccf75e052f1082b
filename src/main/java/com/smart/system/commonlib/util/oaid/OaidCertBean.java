package com.smart.system.commonlib.util.oaid;

/** The OAID certificate that the server issues for a package and its signing certificate. */
public class OaidCertBean {

    /**
     * No setter, so this stays null unless the object is filled reflectively.
     */
    private String cert;

    public String getCert() {
        return cert;
    }
}
