package app.model;

import lib.transfer.core.model.Transfer;

public class PairHolder {
    public Transfer transferObject;
    public Transfer.Result kind;

    public PairHolder() {
    }

    public PairHolder(Transfer transferObject, Transfer.Result kind) {
        this.transferObject = transferObject;
        this.kind = kind;
    }
}
