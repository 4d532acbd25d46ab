/*
 * Plain data holder for an identity check result: two integer status codes and a rejection reason
 * text, each read and written through its own getter and setter with no validation, so unset
 * fields stay 0 or null.
 */
package com.wellador.org.ff.personalCenter.bean;

public class IdentityStatusInfo {
    //认证状态
    int          identityStatus;

    //修理管理认证
    int          matecStatus;

    //驳回原因
    String       auditReason;

    public int getIdentityStatus() {
        return identityStatus;
    }

    public void setIdentityStatus(int identityStatus) {
        this.identityStatus = identityStatus;
    }

    public int getMatecStatus() {
        return matecStatus;
    }

    public void setMatecStatus(int matecStatus) {
        this.matecStatus = matecStatus;
    }

    public String getAuditReason() {
        return auditReason;
    }

    public void setAuditReason(String auditReason) {
        this.auditReason = auditReason;
    }
}
