package com.wellador.org.ff.wallet.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One wallet transaction of account/findAccountSerialList ("streams"): amount, time (epoch ms)
 * and note.
 */
public class WalletTransationRecord implements Serializable {

    private BigDecimal amount = BigDecimal.ZERO;
    private long createTime;
    private String note;

    /** Never null (0 when the server sent none). */
    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount == null ? BigDecimal.ZERO : amount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
