/*
 * Enumerates four portal authentication kinds, each carrying a two-digit string code (11, 20, 21,
 * 30) that getValue and codeOf return.
 */
package com.fenbelor.kuaishanglib.atom.model;

public enum PortalType {

    /**
     * 运营商硬标志认证portal
     */
    TELCOMM_PORTAL("11"),

    /**
     * 商家口令认证
     */
    BUSINESS_PWD("20"),

    /**
     * 商家的Portal认证
     */
    BUSINESS_PORTAL("21"),

    /**
     * 个人portal认证
     */
    PERSONAL("30");

    private final String status;

    PortalType(String status) {
        this.status = status;
    }

    /**
     * Compares against each constant in turn and returns that constant's code, which for all four
     * equals portalType.getValue(). A null argument throws NullPointerException at the first
     * equals call.
     */
    public static String codeOf(PortalType portalType) {
        String statusCode = null;

        if (portalType.equals(TELCOMM_PORTAL)) {
            statusCode = TELCOMM_PORTAL.getValue();
        } else if (portalType.equals(BUSINESS_PWD)) {
            statusCode = BUSINESS_PWD.getValue();
        } else if (portalType.equals(BUSINESS_PORTAL)) {
            statusCode = BUSINESS_PORTAL.getValue();
        } else if (portalType.equals(PERSONAL)) {
            statusCode = PERSONAL.getValue();
        }

        return statusCode;
    }

    public String getValue() {
        return status;
    }

}
